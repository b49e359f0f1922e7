/*
 * Static factory that builds a fresh ElectricityRepository from the tariff API, a TariffSource DAO
 * and a JSON parser each call.
 */
package app.electricity;

import json.JsonParser;

public abstract class ElectricityRepoFactory implements dagger.internal.Factory {

    public static ElectricityRepository create(ElectricityTariffApi api,
                                               TariffSource dao,
                                               JsonParser jsonParser) {
        return new ElectricityRepository(api, dao, jsonParser);
    }

}
