/*
 * Wraps a plain Runnable as a scheduler task that keeps its submission time and task mode, runs
 * the wrapped block directly, and prints all three for debugging.
 */
package app.dispatch;

import coroutines.UiStateFlow;

final class RunnableTask extends Task2 {
    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, boolean taskMode) {
        super(submissionTime, taskMode);
        this.block = block;
    }

    @Override
    public void run() {
        this.block.run();
    }

    @Override
    public String toString() {
        return "Task[" + UiStateFlow.classSimpleName(this.block) + '@' + UiStateFlow.hexAddress(this.block) + ", " + this.submissionTime + ", " + SchedulerConstants.taskModeName(this.taskMode) + ']';
    }
}
