package rooh.apps.naaz.com.offline.mediaplayer;

/**
 * Carries no data: the controller reloads the current track from its start.
 */
public class ResetEvent {
}
