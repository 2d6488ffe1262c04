/*
 * Stand-in for ExoMedia 4, which no registry serves in that version: the controls that a
 * VideoView shows over the video and that control it.
 */
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.widget.RelativeLayout;

public class VideoControls extends RelativeLayout {

    protected VideoView videoView;

    public VideoControls(Context context) {
        super(context);
    }

    public void setVideoView(VideoView videoView) {
        this.videoView = videoView;
    }
}
