/*
 * Inflates a layout chosen by the caller into ExoMedia video controls and wires one button that
 * toggles playback of the attached video view. The title and trainer texts are set from outside.
 * The button's icon is picked from two drawables given by the caller, according to whether the
 * video is playing. It is refreshed after each tap and whenever the drawables change.
 */
package de.garnotix.fitnessraum_android_base.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageButton;
import android.widget.TextView;

import com.devbrackets.android.exomedia.ui.widget.VideoControls;

import de.garnotix.fitnessraum_android_base.R;

/**
 * The player's controls: the course's title and trainer and a play/pause button.
 */
public class BaseCustomVideoControls extends VideoControls {

    private final TextView titleView;
    private final TextView trainerView;
    private final ImageButton playPauseButton;
    private Drawable playDrawable;
    private Drawable pauseDrawable;

    /**
     * @param layoutId The layout of the controls, with the views controls_title,
     *                 controls_trainer and controls_play_pause.
     */
    public BaseCustomVideoControls(Context context, int layoutId) {
        super(context);
        // The layout must be inflated into this view before the findViewById calls below, or they
        // find nothing.
        inflate(context, layoutId, this);
        titleView = findViewById(R.id.controls_title);
        trainerView = findViewById(R.id.controls_trainer);
        playPauseButton = findViewById(R.id.controls_play_pause);
        playPauseButton.setOnClickListener(view -> {
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.start();
            }
            // The icon is refreshed after the toggle, so it shows the action the next tap
            // performs: pause while playing, play while paused.
            updatePlayPauseImage();
        });
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTrainer(String trainer) {
        trainerView.setText(trainer);
    }

    public void setPlayPauseDrawables(Drawable playDrawable, Drawable pauseDrawable) {
        this.playDrawable = playDrawable;
        this.pauseDrawable = pauseDrawable;
        updatePlayPauseImage();
    }

    public void showPlayButton(boolean show) {
        playPauseButton.setVisibility(show ? VISIBLE : GONE);
    }

    private void updatePlayPauseImage() {
        // The null check lets the drawables be set before a video view is attached; until then the
        // play drawable shows.
        boolean playing = videoView != null && videoView.isPlaying();
        playPauseButton.setImageDrawable(playing ? pauseDrawable : playDrawable);
    }
}
