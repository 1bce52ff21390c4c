/*
 * Owns the interstitial ad and a timer on the handler's thread. It loads the first ad, reloads
 * after each close through AdCloseListener, and lets AdRunnable try to show the ad every two
 * minutes. destroy stops the timer.
 */
package rooh.apps.naaz.com.offline;

import android.os.Handler;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class InterstitialAdManager {

    private QuranActivity activity;
    Runnable adRunnable;
    InterstitialAd interstitialAd;
    Handler handler;

    public InterstitialAdManager(QuranActivity activity) {
        // handler is always null in a new instance, so this setup runs on every construction. The
        // Handler binds to the constructing thread's looper.
        if (handler == null) {
            handler = new Handler();
            this.activity = activity;
            adRunnable = new AdRunnable(this);
            loadInterstitial();
        }
    }

    final void loadAd() {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
        }
    }

    private void loadInterstitial() {
        try {
            interstitialAd = new InterstitialAd(activity);
            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

            loadAd();

            interstitialAd.setAdListener(new AdCloseListener(this));
            // The first show is attempted 120000 ms (2 × 60 × 1000) after setup.
            handler.postDelayed(adRunnable, 2 * 60 * 1000);
        } catch (Exception e) {
        }
    }

    public void destroy() {
        try {
            // Removing the pending run stops the two-minute cycle.
            handler.removeCallbacks(adRunnable);
            adRunnable = null;
            handler = null;
        } catch (Exception e) {
        }
    }
}
