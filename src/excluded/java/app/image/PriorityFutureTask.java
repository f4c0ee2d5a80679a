/*
 * Wraps a PriorityTask as a FutureTask whose ordering puts the higher priority rank first, and the
 * lower sequence first when priorities are equal.
 */
package app.image;

import app.util.Priority;

import java.util.concurrent.FutureTask;

public final class PriorityFutureTask extends FutureTask implements Comparable {
    public final PriorityTask task;

    public PriorityFutureTask(PriorityTask task) {
        super(task, null);
        this.task = task;
    }

    @Override
    public final int compareTo(Object obj) {
        PriorityFutureTask priorityFutureTask = (PriorityFutureTask) obj;
        // Other minus this makes a higher rank sort earlier; this minus other makes an earlier
        // sequence sort earlier.
        return this.task.priority == priorityFutureTask.task.priority ? this.task.sequence - priorityFutureTask.task.sequence : Priority.rank(priorityFutureTask.task.priority) - Priority.rank(this.task.priority);
    }
}
