package address;

import flow.Flow2;

import io.dalvevio.android.address.model.HomeAddressDTO;
import io.dalvevio.android.repo.Repository;

import kotlin.coroutines.Continuation;

public abstract class AddressRepository extends Repository {
  public abstract Object clearAddress(Continuation continuation);

  public abstract Object saveAddress(Continuation continuation);

  public abstract Flow2 loadAllCountriesFlow(boolean forceRefresh);

  /**
   * Bridge for default arguments. Bit 0 of $mask set means forceRefresh was omitted, so it becomes
   * true. For example, mask 1 forces true whatever value was passed. A non-null last argument
   * marks an unsupported super call and throws.
   */
  public static Flow2 getAllCountries(AddressRepository $this, boolean forceRefresh, int $mask,
      Object object) {
    if (object != null) {
    throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllCountries");
    }
    if (($mask & 1) != 0) {
      forceRefresh = true;
    }
    return $this.loadAllCountriesFlow(forceRefresh);
  }

  public abstract Flow2 loadAddressFlow();

  public abstract Flow2 updateAddress(HomeAddressDTO address);

  public abstract Flow2 observeAddress();

  public abstract Flow2 observeCountry(String countryCode);
}
