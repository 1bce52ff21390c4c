package rooh.apps.naaz.com.offline.mediaplayer;

/**
 * Carries no data: the controller starts or resumes the loaded track.
 */
public class PlayEvent {
}
