/*
 * Callbacks for a status code with a tag, and for a reset.
 */
package app.ads.core;

public abstract class QueueListener {
    public abstract void onStatus(int status, String tag);

    public abstract void onReset();

}
