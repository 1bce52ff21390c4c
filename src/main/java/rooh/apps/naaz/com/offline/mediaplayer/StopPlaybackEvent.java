/*
 * Field-less marker event that PlaybackControls.release posts on the default EventBus.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class StopPlaybackEvent {
    public StopPlaybackEvent() {
    }
}
