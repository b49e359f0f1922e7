package app.car.edit

/** What a My EV button asked for; the view model runs it once and then goes back to [NoAction]. */
sealed interface MyEvAction {
    object NoAction : MyEvAction
    object PairEvAction : MyEvAction
    object RemoveCarAction : MyEvAction
    object UnpairAction : MyEvAction
    object TechSpecsAction : MyEvAction
    object ReconnectAction : MyEvAction
}
