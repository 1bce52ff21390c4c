/*
 * Replaces the default uncaught-exception handler, so that a crash schedules a relaunch of
 * QuranActivity and then ends the process.
 */
package rooh.apps.naaz.com.offline;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private ApplicationMain app;

    private CrashHandler(ApplicationMain app) {
        this.app = app;
    }

    public static void install(ApplicationMain app) {
        // The instanceof check keeps repeated install calls from putting a second handler in
        // place.
        if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(app));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Intent intent = new Intent(app, QuranActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(app.getBaseContext(), 0, intent, PendingIntent.FLAG_ONE_SHOT);
        AlarmManager alarmManager = (AlarmManager) app.getBaseContext().getSystemService(Context.ALARM_SERVICE);
        // The RTC alarm fires 100 ms from now without waking the device. NEW_TASK and CLEAR_TASK
        // make the relaunch start in a fresh task.
        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, pendingIntent);
        // Exits right after scheduling, so the one-shot PendingIntent starts the activity again in
        // a new process.
        System.exit(2);
    }
}
