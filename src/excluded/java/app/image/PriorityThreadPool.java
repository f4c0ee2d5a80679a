/*
 * Runs PriorityTask work on a fixed-size pool that starts with three threads. Queued work waits in
 * a PriorityBlockingQueue, ordered by PriorityFutureTask.compareTo. submit wraps each runnable and
 * returns the wrapper as its Future. A runnable that is not a PriorityTask fails the cast with
 * ClassCastException.
 */
package app.image;

import java.util.concurrent.Future;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class PriorityThreadPool extends ThreadPoolExecutor {
    public PriorityThreadPool() {
        super(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new RejectHandler());
    }

    /**
     * Core and maximum get the same value, so the pool stays fixed at i threads.
     */
    public final void setPoolSize(int i) {
        setCorePoolSize(i);
        setMaximumPoolSize(i);
    }

    @Override
    public final Future<?> submit(Runnable runnable) {
        PriorityFutureTask priorityFutureTask = new PriorityFutureTask((PriorityTask) runnable);
        execute(priorityFutureTask);
        return priorityFutureTask;
    }
}
