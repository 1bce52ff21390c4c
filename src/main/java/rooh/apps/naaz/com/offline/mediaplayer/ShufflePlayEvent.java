/*
 * Carries a 1-based surah number string that PlaybackControls selects on shuffle.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class ShufflePlayEvent {
    public final String suraNumber;

    public ShufflePlayEvent(String suraNumber) {
        this.suraNumber = suraNumber;
    }
}
