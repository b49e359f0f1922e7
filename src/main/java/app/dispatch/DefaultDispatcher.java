/*
 * Provides one shared, uncloseable dispatcher backed by a scheduler built from the scheduler
 * constants. It prints as "Dispatchers.Default" and checks parallelism requests against its core
 * pool size.
 */
package app.dispatch;

import coroutines.CoroutineContextHolder;

import parallelism.LimitedParallelism;

public final class DefaultDispatcher extends SchedulerDispatcher {
    /**
     * Sole instance; the private constructor prevents any other.
     */
    public static final DefaultDispatcher DEFAULT = new DefaultDispatcher();

    private DefaultDispatcher() {
        super(SchedulerConstants.CORE_POOL_SIZE, SchedulerConstants.MAX_POOL_SIZE, SchedulerConstants.IDLE_WORKER_KEEP_ALIVE_NS, SchedulerConstants.SCHEDULER_NAME);
    }

    @Override
    public void close() {
        // Closing always fails, so the shared scheduler stays usable for every caller.
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }

    @Override
    public CoroutineContextHolder limitedParallelism(int parallelism, String name) {
        LimitedParallelism.checkParallelism(parallelism);
        // A limit of at least the core pool size restricts nothing.
        if (parallelism >= SchedulerConstants.CORE_POOL_SIZE) {
            return LimitedParallelism.withName(this, name);
        }
        return super.limitedParallelism(parallelism, name);
    }
}
