package rooh.apps.naaz.com.offline.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

/**
 * Stores the rate-prompt state in its own preferences file: start time, launch count and enabled
 * flag. Each instance records the start time if none exists.
 */
public class AppRaterPrefs {
    private static final String KEY_COUNTER = "com.kila.apprater_dialog.lars.launches";
    private static final String KEY_DAY = "com.kila.apprater_dialog.lars.days";
    private static final String KEY_SHOW = "com.kila.apprater_dialog.lars.show";
    private static final String PREFERENCES_NAME = "com.kila.apprater_dialog.lars.prefs";
    private final Context context;

    AppRaterPrefs(Context context2) {
        this.context = context2;
        initFirstLaunch();
    }

    @Deprecated
    private boolean hasDaysElapsed(int i) {
        Context context2 = this.context;
        long j = context2.getSharedPreferences(PREFERENCES_NAME, 0).getLong(KEY_DAY, -1);
        // The product is computed in int, so i must stay at or below 24. 24 days is 2,073,600,000
        // ms, which fits; 25 days overflows.
        return j != -1 && System.currentTimeMillis() >= j + i * 24 * 60 * 60 * 1000;
    }

    private boolean matchesLaunchInterval(int i, int i2) {
        Context context2 = this.context;
        long j = context2.getSharedPreferences(PREFERENCES_NAME, 0).getLong(KEY_COUNTER, 0);
        // Counts qualify from i onward in steps of i2: with i=3 and i2=2, the counts are 3, 5, 7
        // and so on. i2 must be nonzero.
        return j >= ((long) i) && (j - ((long) i)) % ((long) i2) == 0;
    }

    private boolean hasTimeElapsed(TimeUnit timeUnit, long j) {
        Context context2 = this.context;
        long j2 = context2.getSharedPreferences(PREFERENCES_NAME, 0).getLong(KEY_DAY, -1);
        // Compares now against start plus the interval. For example, 7 DAYS adds 604,800,000 ms.
        return j2 != -1 && System.currentTimeMillis() >= j2 + TimeUnit.MILLISECONDS.convert(j, timeUnit);
    }

    private void initFirstLaunch() {
        Context context2 = this.context;
        SharedPreferences sharedPreferences = context2.getSharedPreferences(PREFERENCES_NAME, 0);
        // -1 marks a missing start time. Only the first write happens; later calls keep the stored
        // value.
        if (sharedPreferences.getLong(KEY_DAY, -1) == -1) {
            sharedPreferences.edit().putLong(KEY_DAY, System.currentTimeMillis()).apply();
        }
    }

    private boolean isShowEnabled() {
        Context context2 = this.context;
        // Returns true until disablePrompt has run.
        return context2.getSharedPreferences(PREFERENCES_NAME, 0).getBoolean(KEY_SHOW, true);
    }

    void disablePrompt() {
        Context context2 = this.context;
        context2.getSharedPreferences(PREFERENCES_NAME, 0).edit().putBoolean(KEY_SHOW, false).apply();
    }

    /**
     * All three conditions must hold. A non-null timeUnit selects the interval check over the day
     * check.
     */
    boolean shouldShowPrompt(int i, TimeUnit timeUnit, long j, int i2, int i3) {
        if (timeUnit != null) {
            return hasTimeElapsed(timeUnit, j) && matchesLaunchInterval(i2, i3) && isShowEnabled();
        }
        return hasDaysElapsed(i) && matchesLaunchInterval(i2, i3) && isShowEnabled();
    }

    void incrementLaunches() {
        Context context2 = this.context;
        long j = context2.getSharedPreferences(PREFERENCES_NAME, 0).getLong(KEY_COUNTER, 0) + 1;
        Context context3 = this.context;
        context3.getSharedPreferences(PREFERENCES_NAME, 0).edit().putLong(KEY_COUNTER, j).apply();
    }

    /**
     * Only the count is reset. The start time and the enabled flag stay as they are.
     */
    public void resetLaunches() {
        Context context2 = this.context;
        context2.getSharedPreferences(PREFERENCES_NAME, 0).edit().putLong(KEY_COUNTER, 0).apply();
    }
}
