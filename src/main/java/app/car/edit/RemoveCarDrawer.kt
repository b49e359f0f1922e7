/*
 * Title, body and two button texts for the remove-car drawer, one MyEVDrawerState variant.
 */
package app.car.edit

import app.charge.state.TextResource

data class RemoveCarDrawer(
    val removeCarTitle: TextResource,
    val removeCarBody: TextResource,
    val removeCarPrimaryButtonText: TextResource,
    val removeCarSecondaryButtonText: TextResource
) : MyEVDrawerState {
    /**
     * Printed as MyEVRemoveCarDrawer rather than under the class name.
     */
    override fun toString(): String {
        return "MyEVRemoveCarDrawer(removeCarTitle=$removeCarTitle, removeCarBody=$removeCarBody, " +
            "removeCarPrimaryButtonText=$removeCarPrimaryButtonText, removeCarSecondaryButtonText=$removeCarSecondaryButtonText)"
    }
}
