/*
 * Immutable duration for a surah key; PlaybackControls uses it as the seek bar maximum.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class SuraDurationEvent {
    public final int duration;

    public final String suraKey;

    public SuraDurationEvent(int duration, String suraKey) {
        this.duration = duration;
        this.suraKey = suraKey;
    }
}
