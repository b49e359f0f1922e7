/*
 * Declared as a Dagger Factory for CarRepositoryImpl, but because it is abstract only the static
 * newInstance is usable. newInstance builds the implementation from two car APIs, a base
 * repository, a request sender, the backend API, a JSON parser, an error reporter and a
 * credentials store.
 */
package io.dalvevio.android.car.repo;

import app.data.BackendApi;
import json.JsonParser;
import logging.ErrorReporter;

public abstract class CarRepositoryFactory implements dagger.internal.Factory<CarRepositoryImpl> {

    public static CarRepositoryImpl newInstance(
      CarApi2 provideApi,
      CarApi provideSupportApi,
      CarRepositoryBase baseRepo,
      CarRequestSender sendRequest,
      BackendApi backendApi,
      JsonParser gson,
      ErrorReporter reporter,
      CarCredentialsStore credsStore) {
        return new CarRepositoryImpl(
                provideApi,
                provideSupportApi,
                baseRepo,
                sendRequest,
                backendApi,
                gson,
                reporter,
                credsStore);
    }
}
