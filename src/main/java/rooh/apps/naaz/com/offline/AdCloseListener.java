/*
 * Requests a new interstitial ad each time the shown one is closed, so the next timed show has
 * fresh content.
 */
package rooh.apps.naaz.com.offline;

import com.google.android.gms.ads.AdListener;

class AdCloseListener extends AdListener {
    final InterstitialAdManager adManager;

    AdCloseListener(InterstitialAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void onAdClosed() {
        adManager.loadAd();
    }
}
