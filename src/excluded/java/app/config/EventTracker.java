/*
 * Builds event records stamped with time and session identifiers, then hands each built record to
 * a QueueWorker. createEvent fills a record from the ServiceContainer. submit numbers the record
 * and links it to the previously submitted event through pendingEvent. submit is synchronized
 * because it reads and updates both sequence and pendingEvent.
 */
package app.config;

import android.os.SystemClock;

import app.ads.core.QueueWorker;

/**
 * Records events and submits them to {@link QueueWorker}.
 */
public final class EventTracker {
    public final ServiceContainer session;

    public final QueueWorker sink;

    /**
     * Next sequence number. It starts at 1 and advances only for non-USAGES events.
     */
    public int sequence;

    /**
     * Holds the category and name of the last non-USAGES event submitted, which become the link
     * attached to the next one.
     */
    public final StoredItem pendingEvent;

    public long eventTime;

    public EventTracker(ServiceContainer session, QueueWorker sink) {
        this.sequence = 1;
        this.pendingEvent = new StoredItem();
        this.session = session;
        this.sink = sink;
    }

    /**
     * Creates an {@link EventRecord} for the given category and name, filled with the current
     * time and the session identifiers.
     */
    public final EventRecord createEvent(Category category, String name) {
        Bundle2 info = session.info();

        EventRecord event = new EventRecord();
        event.version = ServiceContainer.appVersion;
        event.category = category;
        event.name = name;
        // With the elapsed clock flag set, the main timestamp comes from Flags.elapsedTime and
        // wall time is stored separately. Otherwise wall time is the timestamp and elapsedRealtime
        // is stored alongside it.
        if (Flags.elapsedClock) {
            event.timestamp = Flags.elapsedTime();
            event.wallTime = System.currentTimeMillis();
        } else {
            event.timestamp = System.currentTimeMillis();
            event.elapsedRealtime = SystemClock.elapsedRealtime();
        }
        event.sessionId = info.sessionId;
        event.userId = info.userId;
        event.deviceId = info.deviceId;
        return event;
    }

    public final synchronized void submit(EventRecord event) {
        // USAGES events skip numbering and linking, and they do not replace the remembered
        // previous event.
        if (event.category != Category.USAGES) {
            // update event information
            event.sequence = sequence++;

            Category target = pendingEvent.target;
            if (target != null) {
                String tag = pendingEvent.tag;
                // a tag is required once a target is set
                if (tag == null) {
                    android.support.v4.media.e_2.d(target, "type", tag, "name");
                    throw null;
                }
                event.meta = new EventTag(target, tag, null, pendingEvent.properties());
            }

            // This is stored only after the link is built, so each event points to the one before
            // it rather than to itself.
            pendingEvent.target = event.category;
            pendingEvent.tag = event.name;

        }
        sink.enqueue(event.build());
    }

}
