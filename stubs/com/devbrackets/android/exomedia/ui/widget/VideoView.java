/*
 * Stand-in for ExoMedia 4, which no registry serves in that version, and no renderer: a view that
 * takes a video's address, reports it prepared at once and keeps the playback state. The tracks
 * that the videos offer are set by a test, and a test reports the end of a video.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.ExoMedia;
import com.devbrackets.android.exomedia.listener.OnCompletionListener;
import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.google.android.exoplayer2.source.TrackGroupArray;

import java.util.Map;

public class VideoView extends FrameLayout {

    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private static Map<ExoMedia.RendererType, TrackGroupArray> videoTracks;
    private int[] selectedTrack;
    private Uri videoUri;
    private boolean playing;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reports prepared on the next main-looper turn without loading anything; ExoMedia does so
     * only once its player has prepared the media.
     */
    public void setVideoURI(Uri uri) {
        videoUri = uri;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared();
            }
        });
    }

    public void setVideoPath(String path) {
        setVideoURI(Uri.parse(path));
    }

    public Uri getVideoUri() {
        return videoUri;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setControls(VideoControls controls) {
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
        controls.setVideoView(this);
    }

    /**
     * @return The tracks of the video, null while none is set.
     */
    public Map<ExoMedia.RendererType, TrackGroupArray> getAvailableTracks() {
        return videoUri == null ? null : videoTracks;
    }

    public static void setVideoTracks(Map<ExoMedia.RendererType, TrackGroupArray> tracks) {
        videoTracks = tracks;
    }

    /**
     * The renderer type is ignored here; ExoMedia selects the track for that renderer.
     */
    public void setTrack(ExoMedia.RendererType type, int groupIndex, int trackIndex) {
        selectedTrack = new int[]{groupIndex, trackIndex};
    }

    /**
     * @return the group and track index of the chosen track, null while none was chosen.
     */
    public int[] getSelectedTrack() {
        return selectedTrack;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void stopPlayback() {
        playing = false;
    }

    public void release() {
        videoUri = null;
    }

    /**
     * The video has played to its end.
     */
    public void completePlayback() {
        playing = false;
        onCompletionListener.onCompletion();
    }
}
