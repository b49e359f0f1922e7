/*
 * Builds AddressRepository2 for Dagger from a service and three DAOs, passing each one to the
 * constructor in the order received.
 */
package address;

import app.settings.SettingsDao;

public abstract class AddressRepositoryFactory implements dagger.internal.Factory<AddressRepository2> {
  public static final AddressRepository2 create(AddressService addressService,
      CountryDao countryDao, SettingsDao settingsDao, HomeAddressDao homeAddressDao) {
    return new AddressRepository2(addressService, countryDao, settingsDao, homeAddressDao);
  }
}
