/*
 * Keeps rating-prompt state in a private SharedPreferences file: a first-launch timestamp written
 * once on construction, a launch counter and a show flag. shouldShowPrompt combines a time test, a
 * launch-count test and that flag. Callers raise the counter after checking, reset it to zero, or
 * switch the prompt off with disablePrompt. Every method reopens the same file, and writes use
 * apply, which saves to disk asynchronously.
 */
package rooh.apps.naaz.com.offline.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public class AppRaterPrefs {
    private static final String KEY_COUNTER = "com.kila.apprater_dialog.lars.launches";
    private static final String KEY_DAY = "com.kila.apprater_dialog.lars.days";
    private static final String KEY_SHOW = "com.kila.apprater_dialog.lars.show";
    private static final String PREFERENCES_NAME = "com.kila.apprater_dialog.lars.prefs";
    private final Context context;

    AppRaterPrefs(Context context) {
        this.context = context;
        initFirstLaunch();
    }

    @Deprecated
    private boolean hasDaysElapsed(int days) {
        long start = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(KEY_DAY, -1);
        // The product is computed in int, so days must stay at or below 24. 24 days is
        // 2,073,600,000 ms, which fits; 25 days overflows.
        return start != -1 && System.currentTimeMillis() >= start + days * 24 * 60 * 60 * 1000;
    }

    private boolean matchesLaunchInterval(int minLaunches, int launchStep) {
        long launches = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(KEY_COUNTER, 0);
        // Counts qualify from minLaunches onward in steps of launchStep: with 3 and 2, the counts
        // are 3, 5, 7 and so on. launchStep must be nonzero.
        return launches >= minLaunches && (launches - minLaunches) % launchStep == 0;
    }

    private boolean hasTimeElapsed(TimeUnit timeUnit, long interval) {
        long start = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(KEY_DAY, -1);
        // The interval is converted to milliseconds and added to the first-launch time; for
        // example, 3 days adds 259,200,000.
        return start != -1 && System.currentTimeMillis() >= start + TimeUnit.MILLISECONDS.convert(interval, timeUnit);
    }

    private void initFirstLaunch() {
        SharedPreferences sharedPreferences = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // -1 marks an unset timestamp, so only the first construction stores the current time and
        // later ones keep it.
        if (sharedPreferences.getLong(KEY_DAY, -1) == -1) {
            sharedPreferences.edit().putLong(KEY_DAY, System.currentTimeMillis()).apply();
        }
    }

    private boolean isShowEnabled() {
        // Defaults to true, so the prompt is allowed until disablePrompt writes false.
        return this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getBoolean(KEY_SHOW, true);
    }

    void disablePrompt() {
        // Once false, isShowEnabled makes shouldShowPrompt fail whatever the time or launch count;
        // nothing here sets it back to true.
        this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_SHOW, false).apply();
    }

    boolean shouldShowPrompt(int minDays, TimeUnit timeUnit, long interval, int minLaunches, int launchStep) {
        // A non-null unit selects the TimeUnit interval test; otherwise the minDays test is used.
        if (timeUnit != null) {
            return hasTimeElapsed(timeUnit, interval) && matchesLaunchInterval(minLaunches, launchStep) && isShowEnabled();
        }
        return hasDaysElapsed(minDays) && matchesLaunchInterval(minLaunches, launchStep) && isShowEnabled();
    }

    void incrementLaunches() {
        // A missing counter reads as 0, so the first increment stores 1.
        long launches = this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getLong(KEY_COUNTER, 0) + 1;
        this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_COUNTER, launches).apply();
    }

    public void resetLaunches() {
        // After a reset the launch test fails again until the count climbs back to minLaunches.
        this.context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putLong(KEY_COUNTER, 0).apply();
    }
}
