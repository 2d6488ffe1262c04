/*
 * Binds player.xml: inflate builds the view tree, looks up the timer layout, timer text and video
 * view by ID, and passes them with the root to the private constructor, so each field is set once
 * and getRoot returns the FrameLayout root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.devbrackets.android.exomedia.ui.widget.VideoView;

import de.garnotix.fitnessraum_android_base.widget.AutoResizeTextView;

import mobilebase.R;

/**
 * View binding of player.xml.
 */
public final class PlayerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout timerLayout;

  @NonNull
  public final AutoResizeTextView timerText;

  @NonNull
  public final VideoView videoView;

  private PlayerBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout timerLayout,
      @NonNull AutoResizeTextView timerText, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.timerLayout = timerLayout;
    this.timerText = timerText;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the view is not attached anywhere, so the caller must add getRoot() to a
    // container or set it as content.
    View root = inflater.inflate(R.layout.player, null, false);
    return new PlayerBinding((FrameLayout) root, root.findViewById(R.id.timer_layout),
        root.findViewById(R.id.timer_text), root.findViewById(R.id.video_view));
  }
}
