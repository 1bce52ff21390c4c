/*
 * Runnable that tints the owning controls' download circle orange with MULTIPLY and starts the
 * shared rotate animation on it; ToggleClickListener posts it through a Handler.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.graphics.PorterDuff;

class FlashHighlightTask implements Runnable {

    final ToggleClickListener listener;

    FlashHighlightTask(ToggleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.player.downloadCircle.setColorFilter(PlaybackControls.orangeColor,
                    PorterDuff.Mode.MULTIPLY);
        listener.player.downloadCircle.startAnimation(PlaybackControls.rotateAnimation);
    }
}
