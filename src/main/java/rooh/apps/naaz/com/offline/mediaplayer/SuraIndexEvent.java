package rooh.apps.naaz.com.offline.mediaplayer;

/**
 * An immutable event that carries a single int index.
 */
public class SuraIndexEvent {
    public final int index;

    public SuraIndexEvent(int index) {
        this.index = index;
    }
}
