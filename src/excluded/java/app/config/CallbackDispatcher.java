/*
 * Picks, once at construction, where event callbacks will run, then posts event runnables there.
 * The target is the calling thread's looper, or the shared main handler when that looper is the
 * main one. Without a looper, it is the shared executor when built on that executor's thread, and
 * otherwise the main handler. Each post method wraps its arguments, together with this instance,
 * into a runnable and hands it to that dispatcher.
 */
package app.config;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public class CallbackDispatcher {
    public final app.image.ResponseAdapter listener;
    public final GlExecutor dispatcher;

    /**
     * Leaves listener and dispatcher null, so the post methods need an instance made with the
     * listener constructor.
     */
    public CallbackDispatcher() {
        super();
        this.listener = null;
        this.dispatcher = null;
    }

    public CallbackDispatcher(app.image.ResponseAdapter listener){
        super();
        this.listener = listener;
        //Use the looper of the calling thread, or the main handler if they call this on the main thread
        Looper looper = Looper.myLooper();
        Handler handler;
        if (looper != null) {
            if (looper == Looper.getMainLooper()) {
                 handler = ErrorLogger.getMainHandler();
            } else {
                handler = new Handler(looper);
            }
        } else {
            // A thread without a looper cannot host a Handler, so the choice moves to the executor
            // check below.
            handler = null;
        }

        if(handler != null) {
            this.dispatcher = new app.library.AdHelper(handler);
            handler.getLooper();
        }
        else {
            // Without a looper, reuse the shared executor when running on its thread
            Thread thread = Thread.currentThread();
            // A cleared or unset weak reference gives null, which never matches the current
            // thread, so the main handler is used instead.
            Reference threadReference = (WeakReference) ViewRef.threadRef.target;
            if(thread == (threadReference != null ? threadReference.get() : null)){
                this.dispatcher = ViewRef.executor;
            }else{
                handler = ErrorLogger.getMainHandler();
                this.dispatcher = new app.library.AdHelper(handler);
            }
        }
    }

    public static final DispatchLock SHARED_LOCK = new DispatchLock();

    public void postEvent(final String eventName) {
        Runnable runnable = new EventRunnable(this,eventName,1);
        this.dispatcher.post(runnable);
    }

    public void postEventPair(final String eventId, final String entityId,ResultHandler listener){
        AdContent runnable = new AdContent(this,eventId,entityId,listener);

        this.dispatcher.post(runnable);
    }

    public void postEventWithHandler(final String eventName,ResultHandler listener){
        android.support.v4.media.i_2 runnable = new android.support.v4.media.i_2(this, eventName, listener,5);

        this.dispatcher.post(runnable);
    }

    /**
     * Builds the same runnable type as postEvent; only the final argument differs, 0 here against
     * 1 there.
     */
    public void postEventDeferred(final String eventName) {
        Runnable runnable = new EventRunnable(this,eventName,0);
        this.dispatcher.post(runnable);
    }
}
