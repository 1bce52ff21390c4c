/*
 * Runnable that plays the service's current surah, then moves the service to the foreground and
 * announces playback on EventBus.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import org.greenrobot.eventbus.EventBus;

import rooh.apps.naaz.com.offline.loader.SurahLoader;

class PlayTrackTask implements Runnable {
    final ForegroundService service;

    PlayTrackTask(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (service.surahList == null) {
            service.surahList = new SurahLoader(service).loadInBackground();
        }
        // surahNumber is 1-based, so "2" reads index 1; non-numeric input throws
        // NumberFormatException.
        service.displayName = service.surahList.get(Integer.parseInt(service.surahNumber) - 1).getName();
        service.player.playById(service.surahNumber);
        service.showForeground(true);
        EventBus.getDefault().post(new PlayEvent());
        // Sticky, so controls that register later still receive state 2 for this surah.
        EventBus.getDefault().postSticky(new PlaybackStateEvent(2, service.surahNumber));
    }
}
