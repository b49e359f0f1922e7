package selection

import javax.inject.Inject

/** Injected into the car success screen; the screen keeps no selection of its own in it. */
class CarSelectionStore @Inject constructor()
