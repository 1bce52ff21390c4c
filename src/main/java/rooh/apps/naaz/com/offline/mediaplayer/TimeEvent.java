/*
 * Mutable time value that PlaybackControls formats and stores as the end-time label.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class TimeEvent {
    public long time;

    public TimeEvent(long time) {
        this.time = time;
    }
}
