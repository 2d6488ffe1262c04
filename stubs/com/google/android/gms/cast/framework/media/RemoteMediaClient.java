/*
 * Stand-in for Google Play services with Cast: neither Google's services app nor a Cast device
 * runs here, and the served Cast SDK only talks to that app. It keeps what was loaded and the state
 * that the receiver (a test) reports, and tells the registered callbacks and listeners.
 */
package com.google.android.gms.cast.framework.media;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import java.util.ArrayList;
import java.util.List;

public class RemoteMediaClient {

    private final List<Callback> callbacks = new ArrayList<>();
    private final List<ProgressListener> progressListeners = new ArrayList<>();
    private MediaInfo mediaInfo;
    private int playerState = MediaStatus.PLAYER_STATE_IDLE;
    private int idleReason = MediaStatus.IDLE_REASON_NONE;

    public void registerCallback(Callback callback) {
        callbacks.add(callback);
    }

    /**
     * Ignores periodMillis; Cast calls listeners on that period while playing.
     */
    public void addProgressListener(ProgressListener listener, long periodMillis) {
        progressListeners.add(listener);
    }

    /**
     * Playing at once here; in Cast, states come later from the receiver.
     */
    public void load(MediaInfo mediaInfo) {
        this.mediaInfo = mediaInfo;
        setPlayerState(MediaStatus.PLAYER_STATE_PLAYING, MediaStatus.IDLE_REASON_NONE);
    }

    public MediaInfo getMediaInfo() {
        return mediaInfo;
    }

    public int getPlayerState() {
        return playerState;
    }

    public int getIdleReason() {
        return idleReason;
    }

    /**
     * The receiver reports its player's state.
     */
    public void setPlayerState(int playerState, int idleReason) {
        this.playerState = playerState;
        this.idleReason = idleReason;
        for (Callback callback : new ArrayList<>(callbacks)) {
            callback.onStatusUpdated();
        }
    }

    /**
     * The receiver reports how far it has played.
     */
    public void setProgress(long progressMs, long durationMs) {
        for (ProgressListener listener : progressListeners) {
            listener.onProgressUpdated(progressMs, durationMs);
        }
    }

    public abstract static class Callback {
        public void onStatusUpdated() {
        }
    }

    public interface ProgressListener {
        void onProgressUpdated(long progressMs, long durationMs);
    }
}
