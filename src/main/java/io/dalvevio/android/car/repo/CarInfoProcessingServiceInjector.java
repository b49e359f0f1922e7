/*
 * Injection entry point that fills in a CarInfoProcessingService's dependencies in one call.
 */
package io.dalvevio.android.car.repo;

public interface CarInfoProcessingServiceInjector {
    void injectService(CarInfoProcessingService service);
}
