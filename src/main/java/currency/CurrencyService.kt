/*
 * Retrofit endpoint that requests the whole currency list as a pending request.
 */
package currency

import app.data.PendingRequest
import io.dalvevio.android.currency.model.CurrencyDTO
import retrofit2.http.GET

interface CurrencyService {
    @GET("v1/localisation/currencies")
    fun getAll(): PendingRequest<List<CurrencyDTO>>
}
