package io.dalvevio.android.home.ui

import standin.BackendStandIn
import standin.BackendStandIn.Companion.obj

/** The account as setup leaves it for the home screen: one selected car of a listed model (its brand says how it preconditions), the charger online. */
fun BackendStandIn.ownsSelectedCar(id: String = "car-1", brandId: String = "BRAND_A", modelId: String = "model-a2") {
    brands.map { it.asJsonObject }.forEach { if (!it.has("preconditioningSupport")) it.addProperty("preconditioningSupport", "NOT_SUPPORTED") }
    val model = models.map { it.asJsonObject }.first { it["id"].asString == modelId }.deepCopy()
    cars[id] = obj("id" to id, "brandId" to brandId, "manufacturerId" to brandId, "modelId" to modelId, "model" to model,
        "vehicleStatus" to obj(), "canBeDeleted" to true, "deleted" to false, "ownerUserId" to user["id"].asString)
    selectedCarId = id
    if (!session.has("chargerStatus")) session.add("chargerStatus", obj("online" to true, "lastConnectDisconnect" to BackendStandIn.now()))
}
