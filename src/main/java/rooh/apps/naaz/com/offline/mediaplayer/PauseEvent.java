package rooh.apps.naaz.com.offline.mediaplayer;

/**
 * Carries no data: the controller pauses the playing track.
 */
public class PauseEvent {
}
