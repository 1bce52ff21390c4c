package rooh.apps.naaz.com.offline.mediaplayer;

/**
 * Carries no data: the controller cancels its progress updates.
 */
public class StopProgressEvent {
}
