/*
 * Builds a CoroutineScheduler from four settings when constructed and sends every dispatch to it.
 * Subclasses choose the pool sizes and name, while dispatchTask lets other dispatchers send work
 * through this same scheduler with their own blocking and yielding flags.
 */
package app.dispatch;

import coroutines.ExecutorDispatcher;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

public abstract class SchedulerDispatcher extends ExecutorDispatcher {
    private final int corePoolSize;
    private final long idleWorkerKeepAliveNs;

    private final int maxPoolSize;
    /**
     * Created once in the constructor and not reassigned here; getExecutor hands out this same
     * instance.
     */
    private CoroutineScheduler scheduler;
    private final String schedulerName;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleWorkerKeepAliveNs, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleWorkerKeepAliveNs = idleWorkerKeepAliveNs;
        this.schedulerName = schedulerName;
        // Must come after the four assignments, because createScheduler reads those fields.
        this.scheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(this.corePoolSize, this.maxPoolSize, this.idleWorkerKeepAliveNs, this.schedulerName);
    }

    public final void dispatchTask(Runnable runnable, boolean blocking, boolean yielding) {
        this.scheduler.X(runnable, blocking, yielding);
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Normal dispatch passes false for both flags; dispatchYield passes true as the third
        // argument.
        CoroutineScheduler.Y(this.scheduler, runnable, false, false, 6, null);
    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        CoroutineScheduler.Y(this.scheduler, runnable, false, true, 2, null);
    }

    @Override
    public Executor getExecutor() {
        return this.scheduler;
    }
}
