/*
 * Static factory that builds a CarInfoProcessingWorker by passing the application context and
 * WorkManager parameters straight to its constructor.
 */
package io.dalvevio.android.car.repo;

import android.content.Context;

import androidx.work.WorkerParameters;

public abstract class CarInfoProcessingWorkerFactory {

    public static CarInfoProcessingWorker newInstance(
      Context appContext,
      WorkerParameters params) {
        return new CarInfoProcessingWorker(appContext, params);
    }
}
