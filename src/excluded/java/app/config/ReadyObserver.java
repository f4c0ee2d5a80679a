/*
 * One-shot observer: on its first update it unregisters from EventHub.observable, sets the
 * worker's ready flag only when the argument equals Boolean.TRUE, and counts down the latch so a
 * waiting thread can go on.
 */
package app.config;

import app.ads.core.QueueWorker;

import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.CountDownLatch;

public final class ReadyObserver implements Observer {
    public final CountDownLatch latch;
    public final QueueWorker stats;

    public ReadyObserver(QueueWorker stats, CountDownLatch latch) {
        this.stats = stats;
        this.latch = latch;
    }

    @Override
    public void update(Observable observable, Object obj) {
        EventHub.observable.deleteObserver(this);
        stats.ready = Boolean.TRUE.equals(obj);
        latch.countDown();
    }
}
