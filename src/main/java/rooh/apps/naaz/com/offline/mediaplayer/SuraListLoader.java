/*
 * Runnable that fills the service's surahList from SurahLoader on the thread running it, and does
 * nothing when the list is already loaded.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import rooh.apps.naaz.com.offline.loader.SurahLoader;

class SuraListLoader implements Runnable {

    final ForegroundService service;

    SuraListLoader(ForegroundService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if (this.service.surahList == null) {
            this.service.surahList = new SurahLoader(service).loadInBackground();
        }
    }
}
