package car.ui

import android.content.Context
import androidx.room.Room
import com.google.gson.Gson
import io.dalvevio.android.car.model.ApiSupport
import io.dalvevio.android.car.model.CarBrand
import io.dalvevio.android.repo.db.AppDatabase
import io.dalvevio.android.repo.db.PeriodGroupListConverter
import io.dalvevio.android.repo.db.TariffFilterListConverter
import io.dalvevio.android.user.model.LegalDocumentDB
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import standin.BackendStandIn
import standin.BackendStandIn.Companion.obj

/** The stand-in's brands as the car screens receive them (BRAND_A pairs through its car API, BRAND_B has none). */
val brandA = CarBrand("BRAND_A", "Brand A", "", ApiSupport.ALL_MODELS, false, false)
val brandB = CarBrand("BRAND_B", "Brand B", "", ApiSupport.NO_MODELS, false, false)

/** A car of model [modelId] in the user's account on the backend stand-in, as an earlier add left it. */
fun BackendStandIn.ownsCar(id: String, brandId: String, modelId: String) {
    val model = models.map { it.asJsonObject }.first { it["id"].asString == modelId }.deepCopy()
    cars[id] = obj("id" to id, "name" to "", "brandId" to brandId, "manufacturerId" to brandId, "modelId" to modelId,
        "model" to model, "vehicleStatus" to obj(), "canBeDeleted" to true, "deleted" to false, "ownerUserId" to "user-1")
    if (selectedCarId == null) selectedCarId = id
}

/** The legal documents onboarding (Welcome) stored in the app's database ("ohme_app.db"), from the stand-in's list. */
fun BackendStandIn.legalDocumentsStored(context: Context) {
    val db = Room.databaseBuilder(context, AppDatabase::class.java, "ohme_app.db")
        .addTypeConverter(PeriodGroupListConverter(Gson())).addTypeConverter(TariffFilterListConverter(Gson())).build()
    runBlocking {
        db.legalDocumentDao().insertAll(legalDocuments.map { it.asJsonObject }.map {
            LegalDocumentDB(it["documentType"].asString, it["documentUrl"].asString, it["countryCode"].asString,
                it["localeCode"].asString, it["fallbackDescription"].asString)
        })
    }
    db.close()
}

/** Whether the app's database ("ohme_app.db") holds the stand-in's car brands (the start fetches them). */
fun BackendStandIn.brandsStored(context: Context): Boolean {
    val db = Room.databaseBuilder(context, AppDatabase::class.java, "ohme_app.db")
        .addTypeConverter(PeriodGroupListConverter(Gson())).addTypeConverter(TariffFilterListConverter(Gson())).build()
    return runBlocking { db.carDao().observeCurrentCar().first().size == brands.size() }.also { db.close() }
}
