/*
 * Runnable that plays the surah at a 1-based index: it looks up the list entry, saves the surah
 * number and the entry's name to Prefs, then asks the activity's controller to play.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import rooh.apps.naaz.com.offline.Prefs;
import rooh.apps.naaz.com.offline.model.Reciter;

class PlayItemTask implements Runnable {

    final PlaybackControls player;

    final int index;

    PlayItemTask(PlaybackControls player, int index) {
        this.player = player;
        this.index = index;
    }

    @Override
    public void run() {

        // Index 1 reads element 0; an index outside 1..size throws IndexOutOfBoundsException.
        Reciter reciter = player.surahList.get(index - 1);


        Prefs.saveLastSurahNumber(player.suraNumber);
        Prefs.saveLastSurahName(reciter.getName());

        player.activity.playerController.playSura(player.suraNumber, reciter.getName());


    }
}
