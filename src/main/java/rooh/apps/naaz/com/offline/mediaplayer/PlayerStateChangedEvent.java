/*
 * Immutable pairing of a PlaybackController.PlayerState with the surah key it applies to, consumed
 * by PlaybackControls.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

public class PlayerStateChangedEvent {
    public final PlaybackController.PlayerState state;

    public final String suraKey;

    public PlayerStateChangedEvent(PlaybackController.PlayerState state, String suraKey) {
        this.state = state;
        this.suraKey = suraKey;
    }
}
