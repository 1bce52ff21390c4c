/*
 * Holds one lazily created, shared set of executors: a single background thread for disk work, a
 * three-thread pool for network work, and an executor that posts runnables to the Android main
 * looper. The static helpers fetch that instance and hand each runnable to the matching executor.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile AppExecutors instance;

    private final Executor diskIO;

    private final Executor mainThread;

    private final Executor networkIO;

    private AppExecutors() {
        // The single-thread disk executor runs tasks one at a time in submission order; the
        // network pool runs up to three at once.
        this(Executors.newSingleThreadExecutor(),
                Executors.newFixedThreadPool(3),
                new MainThreadExecutor());
    }

    private AppExecutors(Executor diskIO, Executor networkIO, Executor mainThread) {
        this.diskIO = diskIO;
        this.networkIO = networkIO;
        this.mainThread = mainThread;
    }

    public static void runOnMainThread(@NonNull Runnable runnable) {
        getInstance().getMainThread().execute(runnable);
    }


    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public static void runOnNetworkThread(@NonNull Runnable runnable) {
        getInstance().getNetworkIO().execute(runnable);
    }

    public Executor getDiskIO() {
        return diskIO;
    }

    public Executor getMainThread() {
        return mainThread;
    }

    public Executor getNetworkIO() {
        return networkIO;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            handler.post(command);
        }
    }
}
