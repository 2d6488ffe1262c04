package mobilebase;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.framework.CastState;

import de.garnotix.fitnessraum_android_base.helper.DaggerBridge;
import de.garnotix.fitnessraum_android_base.models.Video;
import de.garnotix.fitnessraum_android_base.service.VideoService;
import de.garnotix.fitnessraum_android_mobile_base.PlayerActivity;
import de.garnotix.fitnessraum_android_mobile_base.cast.CastBridge;

import java.util.function.Consumer;

/**
 * What the player does with the cast context, the cast state and the video loaded for casting.
 */
public class PlayerCallbacks implements Consumer<Object> {

    /**
     * The remote player reports progress once a second, which drives the countdown.
     */
    private static final long PROGRESS_INTERVAL_MS = 1000;

    private final PlayerActivity activity;
    private final int type;

    public PlayerCallbacks(PlayerActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void accept(Object value) {
        // What value holds depends on the type: ignored for 0, an Integer cast state for 1, a
        // Video for 4, an Integer for 5.
        switch (type) {
            case 0:
                // The cast context: the bridge is attached and both polls start, also after the
                // view model that a rotated player keeps was told to stop.
                CastBridge.getInstance().attach(activity);
                activity.playerViewModel.setStopCheckingCastStatus(false);
                activity.updateMediaButtonVisibility();
                activity.refreshCastStatus();
                break;

            case 1:
                // The cast state: once a session is connected, the course plays on the remote
                // player and the poll stops.
                if ((Integer) value == CastState.CONNECTED) {
                    activity.loadCourseVideo();
                    // Kept in the view model, so a rotated player does not poll again.
                    activity.playerViewModel.setStopCheckingCastStatus(true);
                }
                break;

            case 4:
                // The video: the chosen source is sent to the remote player.
                String muxed = VideoService.getInstance()
                        .findVideoSource(((Video) value).getSources(),
                                DaggerBridge.getPreferencesService().getStreamingType())
                        .getMuxed();
                // Without a remote client nothing is loaded, but the loading indicator is still
                // hidden.
                activity.getRemoteMediaClient().ifPresent(client -> {
                    // The callback and listener are registered on every load, on whichever client
                    // is current.
                    client.registerCallback(activity.new CastStatusCallback());
                    client.addProgressListener(activity.progressListener, PROGRESS_INTERVAL_MS);
                    // Only the muxed source's URL is sent; no content type or metadata is set.
                    client.load(new MediaInfo.Builder(muxed).build());
                });
                activity.setLoadingVisible(false);
                break;

            case 5:
                // The video could not be loaded.
                activity.setLoadingVisible(false);
                // The value must be an Integer here.
                DaggerBridge.getDialogService().showError(activity, (Integer) value);
                break;

            default:
                break;
        }
    }
}
