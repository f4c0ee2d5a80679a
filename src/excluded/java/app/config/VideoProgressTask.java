/*
 * Runnable whose type selects one step of video playback reporting for an AdUnit. Type 1 waits for
 * playback to begin and reports videoStart. Type 2 reports progress and re-posts
 * player.progressRunnable every 500 ms. Any other type reports a timeout error. Events go to the
 * player's reporter only when one is set.
 */
package app.config;

import ads.AdEventReporter;
import ads.AdUnit;

import java.util.HashMap;

public final class VideoProgressTask implements Runnable {
    public final int type;

    public final AdUnit player;

    public VideoProgressTask(AdUnit player, int type) {
        this.type = type;
        this.player = player;
    }

    @Override
    public final void run() {
        AdEventReporter reporter;
        HashMap event;
        switch (type) {
            case 1:
                // Playback counts as started once the position leaves 0. Until then the check is
                // retried every 200 ms through startRunnable, and a released player gets
                // pendingStop set instead.
                if (player.videoView.getCurrentPosition() != 0) {
                    if (!player.progressStarted) {
                        player.progressStarted = true;
                    }
                    reporter = player.reporter;
                    int position = player.savedPosition;
                    event = new HashMap<>();
                    event.put("videoEventName", "videoStart");
                    // The start event reports savedPosition rather than the view's current
                    // position.
                    event.put("currentTime", position);
                    if (reporter != null) {
                        reporter.send("videoEvent", event);
                    }
                    // progressRunnable is run directly rather than posted, so the first progress
                    // step follows the start event at once.
                    player.progressRunnable.run();
                } else if (!player.released) {
                    player.handler.postDelayed(player.startRunnable, 200L);
                } else {
                    player.pendingStop = true;
                }
                return;
            case 2:
                reporter = player.reporter;
                if (reporter != null) {
                    int position = player.videoView.getCurrentPosition();
                    event = androidx.fragment.app.i_2.q("videoEventName", "videoProgress");
                    event.put("currentTime", position);
                    reporter.send("videoEvent", event);
                }
                // The post happens whether or not a reporter is set, so the 500 ms loop does not
                // end here.
                player.handler.postDelayed(player.progressRunnable, 500L);
                return;
            default:
                reporter = player.reporter;
                if (reporter != null) {
                    event = new HashMap<>();
                    event.put("videoEventName", "videoError");
                    event.put("error", "MEDIA_ERROR_TIMED_OUT");
                    reporter.send("videoEvent", event);
                }
        }
    }
}
