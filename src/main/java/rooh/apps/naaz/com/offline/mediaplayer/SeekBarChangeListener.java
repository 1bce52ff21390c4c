/*
 * Tracks user drags on the seek bar. While dragging, it records the progress and sets the
 * controls' seeking flag; on release, it clears the flag and posts a SeekEvent with the last
 * recorded value.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.widget.SeekBar;

import org.greenrobot.eventbus.EventBus;

class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final PlaybackControls player;

    int progress;

    SeekBarChangeListener(PlaybackControls player) {
        super();
        this.player = player;
        progress = 0;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Programmatic progress updates are ignored, so only user input can become a seek.
        if (fromUser) {
            this.progress = progress;
            player.seeking = true;
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        player.seeking = false;
        // If the user released without dragging, this sends the previous user value, which is 0 at
        // first.
        EventBus.getDefault().post(new SeekEvent(progress));

    }

}
