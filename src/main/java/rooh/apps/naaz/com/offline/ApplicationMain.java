/*
 * Installs the crash handler when the process starts, before any activity runs.
 */
package rooh.apps.naaz.com.offline;

import android.app.Application;

public class ApplicationMain extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.install(this);
    }
}
