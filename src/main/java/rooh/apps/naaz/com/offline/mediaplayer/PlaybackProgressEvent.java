/*
 * Immutable progress snapshot: duration and position in milliseconds as read from MediaPlayer,
 * tagged with the surah key they belong to.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class PlaybackProgressEvent {
    public final long duration;

    public final int position;

    public final String suraKey;

    public PlaybackProgressEvent(long duration, int position, String suraKey) {
        this.duration = duration;
        this.position = position;
        this.suraKey = suraKey;
    }
}
