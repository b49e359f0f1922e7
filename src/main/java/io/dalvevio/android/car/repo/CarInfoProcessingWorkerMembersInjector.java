/*
 * Static setters that assign the car repository, error reporter and user repository directly to a
 * CarInfoProcessingWorker's fields; each call sets one field and checks nothing.
 */
package io.dalvevio.android.car.repo;

import app.account.UserRepository;
import logging.ErrorReporter;

public abstract class CarInfoProcessingWorkerMembersInjector {

    public static void injectCarRepo(CarInfoProcessingWorker instance, CarRepository carRepo) {
        instance.carRepo = carRepo;
    }

    public static void injectReporter(CarInfoProcessingWorker instance, ErrorReporter reporter) {
        instance.reporter = reporter;
    }

    public static void injectRepository(CarInfoProcessingWorker instance, UserRepository repository) {
        instance.repository = repository;
    }
}
