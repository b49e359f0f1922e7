package app.car.edit

/**
 * What the My EV screen's bottom drawer shows: the view model holds one of the markers below,
 * and the screen gets the matching drawer contents (RemoveCarDrawer, UnpairDrawer).
 */
interface MyEVDrawerState

/** No drawer open. */
object DrawerHidden : MyEVDrawerState

/** The "remove car" drawer is asked for. */
object RemoveCarDrawerOpen : MyEVDrawerState

/** The "unpair car" drawer is asked for. */
object UnpairDrawerOpen : MyEVDrawerState
