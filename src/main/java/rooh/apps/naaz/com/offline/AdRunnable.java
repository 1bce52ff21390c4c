/*
 * Timed task that shows the interstitial only while the main screen is resumed, then reposts
 * itself to run again two minutes later.
 */
package rooh.apps.naaz.com.offline;

class AdRunnable implements Runnable {
    final InterstitialAdManager adManager;

    AdRunnable(InterstitialAdManager adManager) {
        this.adManager = adManager;
    }

    @Override
    public void run() {
        try {
            if (QuranActivity.isScreenResumed()) {
                adManager.interstitialAd.show();
            }
            // Reposts whether or not an ad was shown. If destroy has already nulled the handler,
            // this throws and the catch ends the cycle.
            adManager.handler.postDelayed(adManager.adRunnable, 2 * 60 * 1000);
        } catch (Exception e) {
        }
    }
}
