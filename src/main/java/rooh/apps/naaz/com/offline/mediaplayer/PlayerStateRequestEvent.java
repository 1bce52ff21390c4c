package rooh.apps.naaz.com.offline.mediaplayer;

/**
 * Carries no data: the controller answers with a PlaybackStateEvent.
 */
public class PlayerStateRequestEvent {
}
