package rooh.apps.naaz.com.offline.mediaplayer;

/**
 * The position in milliseconds that the player seeks to.
 */
public class SeekEvent {
    public final int position;

    public SeekEvent(int position) {
        this.position = position;
    }
}
