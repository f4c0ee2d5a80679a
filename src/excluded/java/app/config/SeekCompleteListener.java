/*
 * Passes a finished MediaPlayer seek on to the owning video state. It cancels the state's pending
 * seek runnable on the handler. It then gives the seek start, end and flags, fixed at
 * construction, to the state's SeekPlayer.
 */
package app.config;

import android.media.MediaPlayer;

import core.SeekPlayer;
import core.VideoState;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final VideoState owner;
    public final int seekStart;
    public final int seekEnd;
    public final int seekFlags;

    public SeekCompleteListener(VideoState owner, int seekStart, int seekEnd, int seekFlags) {
        this.owner = owner;
        this.seekStart = seekStart;
        this.seekEnd = seekEnd;
        this.seekFlags = seekFlags;
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        VideoState state = this.owner;
        // Removing the pending runnable first stops it from still firing after the seek has
        // already completed.
        state.handler.removeCallbacks(state.seekRunnable);
        SeekPlayer seekPlayer = state.player;
        int end = this.seekEnd;
        int flags = this.seekFlags;
        seekPlayer.onSeek(this.seekStart, end, flags);
    }
}
