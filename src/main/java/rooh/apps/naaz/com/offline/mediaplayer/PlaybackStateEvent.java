/*
 * Mutable state code and surah key; PlaybackControls acts on codes 2 and 0.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class PlaybackStateEvent {
    public int state;
    public String suraKey;

    public PlaybackStateEvent(int state, String suraKey) {
        this.state = state;
        this.suraKey = suraKey;
    }
}
