/*
 * One Runnable whose job is picked by the constructor used: mode 0 builds an ad unit's views and
 * loads its content, mode 1 keeps retrying a connection through a ConnectionManager with backoff,
 * and mode 2 starts its own thread that sends queued events in batches. The fields target, owner
 * and lock hold different types in each mode, so enqueue, wake and awaitWork work only in mode 2,
 * where they cast to DiskQueue. In that mode enqueue and wake signal the worker by notifying the
 * queue object, and awaitWork is where the worker thread sleeps between sends.
 */
package app.ads.core;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.VideoView;

import com.android.billingclient.api.c_2;
import com.onesignal.r3_2;
import com.tapjoy.TJAdUnitActivity;

import java.io.File;
import java.util.Hashtable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import app.copy.ConnectivityReceiver;
import app.config.AdvertisingIdState;
import app.config.AppEvent;
import app.config.Config;
import app.config.DiskQueue;
import app.config.Category;
import app.config.EventSender;
import app.config.ReadyObserver;
import app.config.ConnectionManager;
import app.config.Flags;
import app.config.EventBatch;
import app.config.Session;
import app.config.Connector;
import app.config.EventHub;
import s7.Logger2;

public final class QueueWorker implements Runnable {
    /**
     * The Context in mode 0, the Context taken from the connection parameters in mode 1 (set
     * inside run), and the DiskQueue of pending events in mode 2.
     */
    public Object target;
    /**
     * AdUnit in mode 0 and ConnectionManager in mode 1; in mode 2 it is the EventSender and stays
     * null until assigned, and while null events are only flushed to disk.
     */
    public Object owner;
    /**
     * AdContent in mode 0, the ConnectivityReceiver in mode 1, and in mode 2 the same DiskQueue as
     * target, whose monitor wake and awaitWork use.
     */
    public final Object lock;
    /**
     * In mode 2, true means send now without the one-minute holdback; wake sets it and awaitWork
     * clears it. In mode 1 run reads it after the latch opens to decide whether the attempt
     * worked.
     */
    public boolean ready;

    /**
     * 0 and 1 pick their branches in run; any other value runs the event queue loop.
     */
    public final int mode;

    /**
     * Mode 1 does not start a thread, so the caller must run this itself.
     */
    public QueueWorker(ConnectionManager connectionManager) {
        this.mode = 1;
        this.owner = connectionManager;
        this.lock = new ConnectivityReceiver(this);
    }

    /**
     * Mode 2 uses one DiskQueue as both store and monitor.
     */
    public QueueWorker(File file) {
        this.mode = 2;
        this.target = new DiskQueue(file);
        this.lock = this.target;
        ((DiskQueue) this.lock).size();
        // The thread starts before the constructor returns, so the loop first runs with owner
        // still null.
        Thread thread = new Thread(this, "5Rocks");
        thread.start();
    }

    /**
     * Views are only built when run executes on the main thread.
     */
    public QueueWorker(AdUnit adUnit, Context context, AdContent adContent, boolean ready) {
        this.mode = 0;
        this.owner = adUnit;
        this.target = context;
        this.lock = adContent;
        this.ready = ready;
    }

    /**
     * With j > 0 the worker waits up to j ms whatever the queue holds, e.g. 40000 from the
     * holdback. With j <= 0 it waits with no timeout only when there is no sender or the queue is
     * empty, and otherwise returns at once.
     */
    public final void awaitWork(long j) throws InterruptedException {
        if (j > 0) {
            synchronized ((DiskQueue) this.lock) {
                ready = false;
                ((DiskQueue) this.lock).wait(j);
            }
            return;
        }
        synchronized ((DiskQueue) this.lock) {
            ready = false;
            EventSender eventSender = (EventSender) this.owner;
            // The check happens under the same monitor wake uses, so an event enqueued before it
            // is seen here, and one enqueued after it wakes this wait.
            if (eventSender == null || ((DiskQueue) this.target).isEmpty()) {
                ((DiskQueue) this.lock).wait();
            }
        }
    }

    /**
     * Appends under the queue's own lock, then signals the worker. If the first add fails the
     * queue is reset and the add retried once; a second failure drops the event silently.
     */
    public final void enqueue(final AppEvent appEvent) {
        try {
            DiskQueue diskQueue = ((DiskQueue) this.target);
            synchronized (diskQueue.lock) {
                try {
                    diskQueue.delegate.add(appEvent);
                } catch (Exception exception) {
                    // Clears the store before the single retry.
                    diskQueue.reset();
                    try {
                        diskQueue.delegate.add(appEvent);
                    } catch (Exception exception2) {
                        //ignore...
                    }
                }
            }
        } catch (Exception exception) {
            // Any other failure returns without signalling the worker.
            return;
        }
        // With no sender the event is only flushed to disk.
        if ((EventSender) this.owner == null) {
            ((DiskQueue) this.target).flush();
        } else if (Config.immediateDispatch || appEvent.category != Category.CUSTOM) {
            // Any event that is not CUSTOM, or any event when immediateDispatch is set, skips the
            // holdback. CUSTOM events otherwise wake the worker with ready false, so they may wait
            // up to a minute.
            wake(true);
        } else {
            wake(false);
        }
    }

    /**
     * A single worker thread waits on this monitor, so notify is enough to reach it.
     */
    public final void wake(final boolean ready) {
        synchronized ((DiskQueue) this.lock) {
            this.ready = ready;
            ((DiskQueue) this.lock).notify();
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // The same code goes into both content-loading error reports.
                ErrorCode errorCode = ErrorCode.SDK_ERROR;
                AdUnit adUnit = (AdUnit) this.owner;
                Context context = (Context) this.target;
                boolean unitReady;
                // The block yields unitReady; leaving through break makes it false.
                construct: {
                    // Views are built at most once per AdUnit, only on the main thread and only
                    // with a context. Otherwise unitReady just mirrors constructed, so an unbuilt
                    // unit run off the main thread loads nothing.
                    if (Looper.myLooper() == Looper.getMainLooper() && !adUnit.constructed && context != null) {
                        Logger2.log("TJAdUnit", "Constructing ad unit", 3);
                        adUnit.constructed = true;
                        try {
                            adUnit.backgroundView = new View(context);
                            adUnit.webView = new r3_2(context, 1);
                            adUnit.webView.setWebViewClient(adUnit.webViewClient);
                            adUnit.webView.setWebChromeClient(adUnit.webChromeClient);
                        } catch (Exception exception) {
                            // A failure while creating the web view logs at level 5 and stops
                            // before any content loads.
                            Logger2.log("TJAdUnit", exception.getMessage(), 5);
                            unitReady = false;
                            break construct;
                        }
                        adUnit.videoView = new VideoView(context);
                        adUnit.videoView.setOnCompletionListener(adUnit);
                        adUnit.videoView.setOnErrorListener(adUnit);
                        adUnit.videoView.setOnPreparedListener(adUnit);
                        // 4 is View.INVISIBLE, so the video view is laid out but hidden.
                        adUnit.videoView.setVisibility(4);
                        adUnit.listener = new AdUnitListener(adUnit, 1);
                        adUnit.bridge = new AdUnitBridge(adUnit.listener);
                        // activity is only set when the context is a TJAdUnitActivity.
                        if (context instanceof TJAdUnitActivity) {
                            adUnit.activity = (TJAdUnitActivity) context;
                        }
                    }
                    unitReady = adUnit.constructed;
                }
                if (!unitReady) {
                    return;
                }
                Logger2.log("TJAdUnit", "Loading ad unit content", 4);
                ((AdUnit) this.owner).contentLoaded = true;
                try {
                    // A non-empty url wins over inline HTML. usePost picks a POST with a null
                    // body; inline HTML needs both baseUrl and html non-null.
                    if (!TextUtils.isEmpty(((AdContent) this.lock).url)) {
                        if (((AdContent) this.lock).usePost) {
                            ((AdUnit) this.owner).webView.postUrl(((AdContent) this.lock).url, null);
                        } else {
                            ((AdUnit) this.owner).webView.loadUrl(((AdContent) this.lock).url);
                        }
                    } else if (((AdContent) this.lock).baseUrl == null || ((AdContent) this.lock).html == null) {
                        Logger2.logError(
                                "TJAdUnit",
                                new android.support.v4.media.n_2(28, errorCode, "Error loading ad unit content"));
                        ((AdUnit) this.owner).contentLoaded = false;
                    } else {
                        ((AdUnit) this.owner).webView.loadDataWithBaseURL(((AdContent) this.lock).baseUrl, ((AdContent) this.lock).html, "text/html", "utf-8", null);
                    }
                } catch (Exception exception2) {
                    Logger2.logError(
                                "TJAdUnit",
                                new android.support.v4.media.n_2(28, errorCode, "Error loading ad unit content"));
                    ((AdUnit) this.owner).contentLoaded = false;
                }
                return;
            }
            case 1: {
                ((ConnectionManager) this.owner).setState(3);
                ConnectionManager connectionManager = (ConnectionManager) this.owner;
                // A pending parameter set from another thread replaces current under the manager
                // lock, so the swap and the read happen together.
                connectionManager.lock.lock();
                c_2 params;
                try {
                    c_2 pending = connectionManager.pending;
                    if (pending != null) {
                        connectionManager.current = pending;
                        connectionManager.pending = null;
                    }
                    params = connectionManager.current;
                } finally {
                    connectionManager.lock.unlock();
                }
                // This Context is kept in target so the finally block unregisters the receiver
                // from the same Context it was registered on.
                this.target = (Context) params.c;
                IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
                Context context2 = (Context) this.target;
                ConnectivityReceiver connectivityReceiver = (ConnectivityReceiver) this.lock;
                context2.registerReceiver(connectivityReceiver, intentFilter);
                try {
                    while (true) {
                        // A latch cannot be reset, so each attempt gets a fresh one and a fresh
                        // observer.
                        CountDownLatch countDownLatch = new CountDownLatch(1);
                        EventHub.observable.addObserver(new ReadyObserver(this, countDownLatch));
                        ConnectionManager manager = (ConnectionManager) this.owner;
                        manager.lock.lock();
                        c_2 connectParams;
                        try {
                            c_2 pending = manager.pending;
                            if (pending != null) {
                                manager.current = pending;
                                manager.pending = null;
                            }
                            connectParams = manager.current;
                        } finally {
                            manager.lock.unlock();
                        }
                        // A failed connect call ends the loop at once with code 1 and no retry.
                        if (!Connector.connect(((ConnectionManager) this.owner).connection, (Context) connectParams.c, (String) connectParams.b, (Hashtable) connectParams.d, null)) {
                            ConnectionManager.reportFailure(((ConnectionManager) this.owner), 1, "Failed to connect");
                            break;
                        }
                        try {
                            // An interrupt ends the wait early and the result is still read from
                            // ready.
                            countDownLatch.await();
                        } catch (InterruptedException e) {
                            //ignore
                        }
                        if (this.ready) {
                            ((ConnectionManager) this.owner).setState(5);
                            ((ConnectionManager) this.owner).onConnected();
                            break;
                        }
                        // The wait uses the old delay and the stored delay grows fourfold up to
                        // one hour. Example: 0 gives a 1 s wait and stores 4000, then a 4 s wait
                        // storing 16000; 900000 gives a 15 min wait and stores 3600000.
                        ConnectionManager.reportFailure(((ConnectionManager) this.owner), 3, "Failed to connect");
                        // Exponential backoff, capped at one hour
                        long max = Math.max(((ConnectionManager) this.owner).retryDelay, (long) 1000);
                        ((ConnectionManager) this.owner).retryDelay = Math.min(((long) 4) * max, (long) 3600000);
                        ConnectionManager waitingManager = (ConnectionManager) this.owner;
                        ReentrantLock managerLock = waitingManager.lock;
                        managerLock.lock();
                        try {
                            waitingManager.setState(4);
                            // A signal before the timeout means retry now and resets the delay, so
                            // the next failure waits only 1 s.
                            if (waitingManager.condition.await(max, TimeUnit.MILLISECONDS)) {
                                waitingManager.retryDelay = 1000;
                            }
                        } catch (InterruptedException e) {
                            //ignore
                        } finally {
                            // The state returns to 3 even when the wait is interrupted.
                            waitingManager.setState(3);
                            managerLock.unlock();
                        }
                    }
                } finally {
                    ((Context) this.target).unregisterReceiver((ConnectivityReceiver) this.lock);
                    // The worker field is cleared only if it still points here, so a newer worker
                    // is left alone. State 5 after success is kept; state 3 after a connect
                    // failure becomes 1.
                    ConnectionManager owningManager = (ConnectionManager) this.owner;
                    if (owningManager.worker == this) {
                        owningManager.worker = null;
                    }
                    if (owningManager.state == 3) {
                        ((ConnectionManager) this.owner).setState(1);
                    }
                }
                return;
            }
            default:
                try {
                    // Each round restarts with no delay, so a wake during a timed wait, even the
                    // 5-minute one after a send error, leads to a prompt new attempt.
                    nextRound:
                    while (true) {
                        long j = 0;
                        while (true) {
                            EventBatch eventBatch;
                            while (true) {
                                // Sending needs a sender, a non-empty queue and no pending delay;
                                // otherwise control falls to flush and wait.
                                if ((EventSender) this.owner != null && ((DiskQueue) this.target).size() > 0 && j <= 0) {
                                    // Caps the backlog at 10000, e.g. 10250 entries gives
                                    // remove(250), the same call that drops a sent batch from the
                                    // head.
                                    if (((DiskQueue) this.target).size() > 10000) {
                                        DiskQueue overfullQueue = (DiskQueue) this.target;
                                        overfullQueue.remove(overfullQueue.size() - 10000);
                                    }
                                    AppEvent appEvent;
                                    DiskQueue diskQueue = ((DiskQueue) this.target);
                                    // Peeks the head under the queue lock; a read failure resets
                                    // the queue, and the null event then leads to flush and wait.
                                    synchronized (diskQueue.lock) {
                                        try {
                                            appEvent = (AppEvent) diskQueue.delegate.get(0);
                                        } catch (Exception exception) {
                                            diskQueue.reset();
                                            appEvent = null;
                                        }
                                    }
                                    if (appEvent != null) {
                                        Session session = appEvent.session;
                                        // Waits at most 3 s for each latch; a timeout does not
                                        // block sending.
                                        if (session != null && session.identifier == null) {
                                            AdvertisingIdState.identifierLatch.await(3, TimeUnit.SECONDS);
                                        }
                                        if (!Flags.initialized) {
                                            AdvertisingIdState.initLatch.await(3, TimeUnit.SECONDS);
                                        }
                                        // Hold back non-urgent events for up to a minute after they were queued
                                        if (ready || appEvent.category == Category.APP || ((DiskQueue) this.target).size() >= 100 || appEvent.time > System.currentTimeMillis()) {
                                            j = 0;
                                        } else {
                                            j = Math.min(Math.max((appEvent.time + 60000) - System.currentTimeMillis(), 0), 60000);
                                        }
                                        if (j <= 0) {
                                            // Batch up to 100 consecutive events of the same category
                                            eventBatch = new EventBatch();
                                            Category category = eventBatch.category;
                                            if (category == null) {
                                                eventBatch.category = appEvent.category;
                                                eventBatch.payload.events.add(appEvent);
                                            } else if (appEvent.category == category) {
                                                eventBatch.payload.events.add(appEvent);
                                            }
                                            // Adds at most 99 more events and stops at the first
                                            // null or the first change of category, e.g. CUSTOM,
                                            // CUSTOM, APP yields a batch of two.
                                            for (int i = 1; i < 100 && i < ((DiskQueue) this.target).size(); i++) {
                                                AppEvent appEvent3 = ((DiskQueue) this.target).get(i);
                                                if (appEvent3 == null) {
                                                    break;
                                                }
                                                Category batchCategory = eventBatch.category;
                                                boolean added;
                                                if (batchCategory == null) {
                                                    eventBatch.category = appEvent3.category;
                                                    eventBatch.payload.events.add(appEvent3);
                                                    added = true;
                                                } else if (appEvent3.category != batchCategory) {
                                                    added = false;
                                                } else {
                                                    eventBatch.payload.events.add(appEvent3);
                                                    added = true;
                                                }
                                                if (!added) {
                                                    break;
                                                }
                                            }
                                            // Leaves the peek loop with a batch ready to send.
                                            break;
                                        }
                                        // A positive j fails the loop condition and leads to flush
                                        // and a timed wait.
                                        continue;
                                    }
                                }
                                ((DiskQueue) this.target).flush();
                                // Flushing before sleeping writes queued events to disk.
                                awaitWork(j);
                                continue nextRound;
                            }
                            // After a successful send as many events as the batch held leave the
                            // head of the queue. On failure nothing is removed and j = 300000
                            // makes the next pass wait 5 minutes before retrying the same events.
                            try {
                                eventBatch.payload.events.items.size();
                                ((EventSender) this.owner).send(eventBatch);
                                ((DiskQueue) this.target).remove(eventBatch.payload.events.items.size());
                                eventBatch.payload.events.items.size();
                            } catch (Exception exception) {
                                eventBatch.payload.events.items.size();
                                j = 300000;
                            }
                        }
                    }
                } catch (Exception exception) {
                    // Any exception that reaches here, including an interrupt during a latch or
                    // wait, ends the worker thread for good.
                    return;
                }
        }
    }

}
