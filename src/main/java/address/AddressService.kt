/*
 * Declares the Retrofit endpoints for the country list and the current user's home address, each
 * returning a PendingRequest.
 */
package address

import app.data.PendingRequest
import io.dalvevio.android.address.model.CountryDTO
import io.dalvevio.android.address.model.HomeAddressDTO
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface AddressService {
    @GET("v1/localisation/countries")
    fun getAllCountries(@Query("localeCode") localeCode: String?, @Query("helpCentreAppView") helpCentreAppView: Boolean = true): PendingRequest<List<CountryDTO>>

    @GET("v1/users/me/addresses/home")
    fun getHomeAddress(): PendingRequest<HomeAddressDTO>

    @POST("v1/users/me/addresses/home")
    fun saveHomeAddress(@Body address: HomeAddressDTO): PendingRequest<Unit>
}
