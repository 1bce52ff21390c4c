package rooh.apps.naaz.com.offline.mediaplayer;

/**
 * Carries no data: the controller adds a progress schedule.
 */
public class StartProgressEvent {
}
