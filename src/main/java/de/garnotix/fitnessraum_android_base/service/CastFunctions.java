/*
 * Holds Cast framework getters as Function constants, so callers can walk from a CastContext to
 * the player state through Optional.map. There a null result, such as no current session, empties
 * the chain instead of throwing.
 */
package de.garnotix.fitnessraum_android_base.service;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;

import java.util.function.Function;

/**
 * The getters of the Cast framework, for Optional chains.
 */
public class CastFunctions {

    public static final Function<CastContext, SessionManager> getSessionManager =
            CastContext::getSessionManager;
    /**
     * getCastState returns an int, which the Function boxes to Integer.
     */
    public static final Function<CastContext, Integer> getCastState = CastContext::getCastState;
    public static final Function<SessionManager, CastSession> getCurrentSession =
            SessionManager::getCurrentSession;
    public static final Function<CastSession, RemoteMediaClient> getRemoteMediaClient =
            CastSession::getRemoteMediaClient;
    public static final Function<RemoteMediaClient, Integer> getPlayerState =
            RemoteMediaClient::getPlayerState;
}
