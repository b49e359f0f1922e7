/*
 * Static setters that write the car repository, error reporter and user repository straight into a
 * CarInfoProcessingService's fields, one field per call, with no null checks.
 */
package io.dalvevio.android.car.repo;

import app.account.UserRepository;
import logging.ErrorReporter;

public abstract class CarInfoProcessingServiceMembersInjector {

    public static void injectCarRepo(CarInfoProcessingService instance, CarRepository carRepo) {
        instance.carRepo = carRepo;
    }

    public static void injectReporter(CarInfoProcessingService instance, ErrorReporter reporter) {
        instance.reporter = reporter;
    }

    public static void injectRepository(CarInfoProcessingService instance, UserRepository repository) {
        instance.repository = repository;
    }
}
