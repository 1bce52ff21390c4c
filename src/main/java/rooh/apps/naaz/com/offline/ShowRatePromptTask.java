/*
 * Delayed task from QuranActivity's onCreate that passes RatePromptTask to runOnUiThread, with any
 * exception caught.
 */
package rooh.apps.naaz.com.offline;

class ShowRatePromptTask implements Runnable {
    final QuranActivity activity;

    ShowRatePromptTask(QuranActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.runOnUiThread(new RatePromptTask(this));
        } catch (Exception e) {
        }
    }
}
