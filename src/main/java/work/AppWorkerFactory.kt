package work

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import dagger.android.DispatchingAndroidInjector
import javax.inject.Inject

/**
 * WorkManager's worker factory (OhmeApp's Configuration.Provider hands it over): builds a worker
 * with its (Context, WorkerParameters) constructor, as WorkManager's default factory does, and then
 * lets the app's object graph inject its @Inject members, where the graph has an injector for it.
 */
class AppWorkerFactory @Inject constructor(
    private val androidInjector: DispatchingAndroidInjector<Any>
) : WorkerFactory() {

    override fun createWorker(
        appContext: Context,
        workerClassName: String,
        workerParameters: WorkerParameters
    ): ListenableWorker? {
        val worker = Class.forName(workerClassName)
            .asSubclass(ListenableWorker::class.java)
            .getDeclaredConstructor(Context::class.java, WorkerParameters::class.java)
            .newInstance(appContext, workerParameters)
        androidInjector.maybeInject(worker)
        return worker
    }
}
