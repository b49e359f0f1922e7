/*
 * Declares the address data operations a concrete repository must supply: clearing and saving the
 * home address, loading countries and the address as streams of Resource values, updating the
 * address, and observing the stored address and a single country. The only logic here is the
 * default-argument path for fetching countries, which forces a refresh unless a caller passes
 * false.
 */
package address;

import kotlinx.coroutines.flow.Flow;

import app.charge.state.ViewState;
import io.dalvevio.android.address.model.Country;
import io.dalvevio.android.address.model.HomeAddressDB;
import io.dalvevio.android.repo.Resource;
import java.util.List;
import kotlin.Unit;

import io.dalvevio.android.address.model.HomeAddressDTO;
import io.dalvevio.android.repo.Repository;

import kotlin.coroutines.Continuation;

public abstract class AddressRepository extends Repository {
  public abstract Object clearAddress(Continuation<? super Unit> continuation);

  public abstract Object saveAddress(Continuation<? super ViewState> continuation);

  public abstract Flow<Resource<List<Country>>> loadAllCountriesFlow(boolean forceRefresh);

  /** The countries, fetched again (the default of forceRefresh). */
  public Flow<Resource<List<Country>>> getAllCountries() {
    return loadAllCountriesFlow(true);
  }

  /**
   * Entry point for calls that leave out forceRefresh. Bit 1 of $mask marks the argument as
   * omitted and sets it to true, so a mask of 1 yields loadAllCountriesFlow(true) and a mask of 0
   * keeps the passed value. A non-null object is rejected before the mask is read.
   */
  public static Flow<Resource<List<Country>>> getAllCountries(AddressRepository $this, boolean forceRefresh, int $mask,
      Object object) {
    if (object != null) {
    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllCountries");
    }
    if (($mask & 1) != 0) {
      forceRefresh = true;
    }
    return $this.loadAllCountriesFlow(forceRefresh);
  }

  public abstract Flow<Resource<HomeAddressDTO>> loadAddressFlow();

  public abstract Flow<Resource<Unit>> updateAddress(HomeAddressDTO address);

  public abstract Flow<HomeAddressDB> observeAddress();

  public abstract Flow<Country> observeCountry(String countryCode);
}
