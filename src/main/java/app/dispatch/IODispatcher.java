/*
 * Sends all work to the scheduler owned by DefaultDispatcher.DEFAULT instead of running a pool of
 * its own, always passing the blocking flag as true. It checks parallelism requests against the
 * maximum pool size rather than the core size.
 */
package app.dispatch;

import coroutines.CoroutineContextHolder;

import kotlin.coroutines.CoroutineContext;

import parallelism.LimitedParallelism;

final class IODispatcher extends CoroutineContextHolder {
    /**
     * Single shared instance, created once when the class loads.
     */
    public static final IODispatcher IO = new IODispatcher();

    private IODispatcher() {
    }

    @Override
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        // Regular dispatch passes yielding as false; dispatchYield differs only by passing true.
        DefaultDispatcher.DEFAULT.dispatchTask(runnable, true, false);
    }

    @Override
    public void dispatchYield(CoroutineContext coroutineContext, Runnable runnable) {
        DefaultDispatcher.DEFAULT.dispatchTask(runnable, true, true);
    }

    @Override
    public String toString() {
        return "Dispatchers.IO";
    }

    @Override
    public CoroutineContextHolder limitedParallelism(int parallelism, String name) {
        LimitedParallelism.checkParallelism(parallelism);
        // A limit of at least the maximum pool size restricts nothing.
        if (parallelism >= SchedulerConstants.MAX_POOL_SIZE) {
            return LimitedParallelism.withName(this, name);
        }
        return super.limitedParallelism(parallelism, name);
    }
}
