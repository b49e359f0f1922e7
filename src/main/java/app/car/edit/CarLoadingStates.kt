package app.car.edit

/** The car screens' states before their data has arrived. */
object PairEVLoading : PairEVState()

object ReconnectLoading : ReconnectViewState()

object MyEVsLoading : MyEVsState()

object SignInToCarLoading : SignInToCarState()

object SelectCarModelLoading : SelectCarModelState()
