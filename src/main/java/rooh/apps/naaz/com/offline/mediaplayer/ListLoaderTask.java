/*
 * Runnable that fills the shared surah list on the PlaybackControls object, loading it through
 * SurahLoader only while that list is still null, so repeated runs load at most once.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import rooh.apps.naaz.com.offline.loader.SurahLoader;

class ListLoaderTask implements Runnable {
    final PlaybackControls pc;
    ListLoaderTask(PlaybackControls playbackControls) {
        this.pc = playbackControls;
    }

    @Override
    public void run() {
        if (pc.surahList == null) {
            pc.surahList = new SurahLoader(pc.activity).loadInBackground();
        }
    }
}
