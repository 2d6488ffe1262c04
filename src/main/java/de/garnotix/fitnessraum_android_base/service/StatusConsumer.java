package de.garnotix.fitnessraum_android_base.service;

import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import de.garnotix.fitnessraum_android_mobile_base.PlayerActivity;

import java.lang.reflect.Field;
import java.util.function.Consumer;

/**
 * Takes the state of the remote player for a status callback of the player.
 */
public class StatusConsumer implements Consumer<Integer> {

    private final RemoteMediaClient.Callback callback;
    private final int type;

    public StatusConsumer(RemoteMediaClient.Callback callback, int type) {
        this.callback = callback;
        this.type = type;
    }

    @Override
    public void accept(Integer playerState) {
        // Only type 1 is handled; any other type ignores the state.
        switch (type) {
            case 1:
                // A remote player that went idle because the video ended completes the course.
                PlayerActivity activity = enclosingPlayer(callback);
                // With no remote client, finished stays false and the course is not completed.
                boolean finished = activity.getRemoteMediaClient()
                        .map(client -> client.getIdleReason() == MediaStatus.IDLE_REASON_FINISHED)
                        .orElse(false);
                // Idle alone is not enough, because a player also goes idle after a stop, an error
                // or an interruption. playerState is unboxed here, so a null state throws.
                if (playerState == MediaStatus.PLAYER_STATE_IDLE && finished) {
                    activity.complete();
                }
                break;

            default:
                break;
        }
    }

    /**
     * The callback is an inner class of the player, which it holds as its enclosing instance.
     */
    private static PlayerActivity enclosingPlayer(Object callback) {
        try {
            // "this$0" is the field in which a non-static inner class holds its enclosing
            // instance; a lambda, static or top-level callback has no such field and ends in
            // IllegalStateException.
            Field enclosing = callback.getClass().getDeclaredField("this$0");
            // The field is not public, so reflection needs access before reading it.
            enclosing.setAccessible(true);
            // An enclosing instance that is not a PlayerActivity throws ClassCastException, which
            // is not caught here.
            return (PlayerActivity) enclosing.get(callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
