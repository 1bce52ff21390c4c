/*
 * Runs surah playback as a foreground service driven by the action string of each start intent:
 * onStartCommand copies the surah number, display name and position from the extras into fields,
 * then toggles play, skips, or exits. Notification buttons send those same actions back to this
 * service through PendingIntents built from the current fields, so each rebuild of the
 * notification carries fresh extras. Sticky PlaybackStateEvent posts on EventBus report play (2),
 * pause (1) and stop (0) to subscribers. StopPlaybackEvent, or a COMPLETED player state, stops the
 * service when nothing is playing. onCreate must run before anything else, since it creates the
 * player and both RemoteViews that buildNotification fills.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.TypedValue;
import android.widget.RemoteViews;

import java.text.NumberFormat;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rooh.apps.naaz.com.offline.Prefs;
import rooh.apps.naaz.com.offline.QuranActivity;
import rooh.apps.naaz.com.offline.model.Reciter;
import rooh.apps.naaz.com.quran.offline.R;

public class ForegroundService extends Service {

    /**
     * Position read from PLAYBACK_KEY in each start intent, 0 when absent, and written back into
     * every PendingIntent built here.
     */
    private int playbackPosition;
    /**
     * Surah number as a decimal string, expected in 1..114; next, previous and the notification
     * counter parse it with Integer.parseInt, which throws on null or non-numeric text.
     */
    String surahNumber;
    String displayName;
    private Bitmap largeIcon;
    /**
     * Collapsed and expanded notification layouts, created once in onCreate and refilled by each
     * buildNotification call.
     */
    private RemoteViews smallView;
    private RemoteViews expandedView;
    private NotificationManager notificationManager;
    PlaybackController player;
    /**
     * Uses the default locale, so the counter digits follow the device locale.
     */
    private NumberFormat numberFormat = NumberFormat.getInstance();
    List<Reciter> surahList;

    /**
     * Rebuilt on each call: FLAG_UPDATE_CURRENT refreshes the extras with the current surah, name
     * and position.
     */
    private PendingIntent buildMainActivityIntent() {


        Intent startIntent = new Intent(this, QuranActivity.class);

        startIntent.putExtra("SURAH_KEY", surahNumber);
        startIntent.putExtra("DISPLAY_KEY",
                displayName);
        startIntent
                .putExtra("PLAYBACK_KEY", playbackPosition);
        startIntent.putExtra("START_PLAYBACK",
                false);

        startIntent.setAction("toolkit.apps.com.offline.foregroundservice.action.main");
        // SINGLE_TOP with REORDER_TO_FRONT brings an already running QuranActivity to the front
        // rather than stacking another copy.
        startIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);


        return PendingIntent.getActivity(this, 0, startIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * Stops only when no player exists or it is not playing, first posting a sticky state 0 so
     * later subscribers still see the stop. If the check throws, the catch still stops the
     * service.
     */
    private void stopIfIdle() {
        try {
            if (player == null || !player.isPlaying()) {

                EventBus.getDefault()
                        .postSticky(new PlaybackStateEvent(0, surahNumber));

                this.stopForeground(true);
                this.stopSelf();
            }
        }
        catch (Exception ex) {
            this.stopForeground(true);
            this.stopSelf();
        }


    }



    /**
     * All four service PendingIntents use request code 0 and stay distinct because PendingIntent
     * matching compares the action, not the extras; FLAG_UPDATE_CURRENT replaces the extras of an
     * existing match with the current fields.
     */
    private PendingIntent buildExitIntent() {


        Intent exitIntent = new Intent(this, ForegroundService.class);

        exitIntent.putExtra("SURAH_KEY", surahNumber);
        exitIntent.putExtra("DISPLAY_KEY",
                displayName);
        exitIntent
                .putExtra("PLAYBACK_KEY", playbackPosition);
        exitIntent.putExtra("START_PLAYBACK", false);

        exitIntent.setAction("toolkit.apps.com.offline.foregroundservice.action.exit");

        return PendingIntent.getService(this, 0, exitIntent, PendingIntent.FLAG_UPDATE_CURRENT);



    }

    private PendingIntent buildNextIntent() {

        Intent nextIntent = new Intent(this, ForegroundService.class);

        nextIntent.putExtra("SURAH_KEY", surahNumber);
        nextIntent.putExtra("DISPLAY_KEY",
                displayName);
        nextIntent
                .putExtra("PLAYBACK_KEY", playbackPosition);
        nextIntent.putExtra("START_PLAYBACK", false);

        nextIntent.setAction("toolkit.apps.com.offline.foregroundservice.action.next");

        return PendingIntent.getService(this, 0, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);



    }

    /**
     * Returns the following surah as a string, or null at the last one, e.g. "113" gives "114" and
     * "114" gives null.
     */
    private String nextSurahNumber() {
        int surahNumber = Integer.parseInt(this.surahNumber);


        if (surahNumber == 114) {
            return null;
        }

        return String.valueOf(surahNumber + 1);
    }

    private PendingIntent buildStartForegroundIntent() {
        Intent playIntent = new Intent(this, ForegroundService.class);

        playIntent.putExtra("SURAH_KEY", surahNumber);
        playIntent.putExtra("DISPLAY_KEY",
                displayName);
        playIntent
                .putExtra("PLAYBACK_KEY", playbackPosition);
        playIntent.putExtra("START_PLAYBACK", false);


        playIntent.setAction("toolkit.apps.com.offline.foregroundservice.action.startforeground");

        return PendingIntent.getService(this, 0, playIntent, PendingIntent.FLAG_UPDATE_CURRENT);


    }

    private PendingIntent buildPreviousIntent() {
        Intent prevIntent = new Intent(this, ForegroundService.class);

        prevIntent.putExtra("SURAH_KEY", surahNumber);
        prevIntent.putExtra("DISPLAY_KEY",
                displayName);
        prevIntent
                .putExtra("PLAYBACK_KEY", playbackPosition);
        prevIntent.putExtra("START_PLAYBACK", false);


        prevIntent.setAction("toolkit.apps.com.offline.foregroundservice.action.prev");

        return PendingIntent.getService(this, 0, prevIntent, PendingIntent.FLAG_UPDATE_CURRENT);


    }

    /**
     * Mirror of nextSurahNumber: "2" gives "1" and "1" gives null.
     */
    private String previousSurahNumber() {
        int surahNumber = Integer.parseInt(this.surahNumber);

        // Do not wrap around next/prev buttons.
        if (surahNumber == 1) {
            return null;
        }

        return String.valueOf(surahNumber - 1);
    }


    /**
     * Schedules PlayTrackTask, given this service, on the main thread; next, previous and
     * startforegroundNew route through it after surahNumber has been updated.
     */
    private void postPlaybackUpdate() {
        AppExecutors.runOnMainThread(new PlayTrackTask(this));
    }

    /**
     * Stores the surah and name, then sends a startforeground intent to this service, so the
     * request goes through onStartCommand's state switch. That action is a toggle: from
     * INITIALIZED it loads and plays, but from PLAYING it pauses.
     */
    public void startPlayback(String surahNumber, String displayName) {
        this.surahNumber = surahNumber;
        this.displayName = displayName;
        Intent startIntent = new Intent(this, ForegroundService.class);
        startIntent.setAction("toolkit.apps.com.offline.foregroundservice.action.startforeground");
        startIntent.putExtra("SURAH_KEY", surahNumber);
        startIntent.putExtra("DISPLAY_KEY", this.displayName);
        startIntent.putExtra("PLAYBACK_KEY", playbackPosition);
        startService(startIntent);
    }

    public void showForeground(boolean isPlaying) {
        // A fixed notification id makes every call replace the same foreground notification
        // instead of adding another.
        startForeground(32,
                buildNotification(isPlaying));
    }

    /**
     * Rewires all four buttons on both layouts with PendingIntents carrying the current fields. It
     * then sets the play or pause icon, the counter and the name, saves the last surah to Prefs,
     * and returns an ongoing notification. onCreate must already have created the RemoteViews.
     */
    public Notification buildNotification(boolean playing) {
        //set the onclick pending intents

        PendingIntent intent = buildStartForegroundIntent();
        smallView.setOnClickPendingIntent(R.id.play, intent);
        expandedView.setOnClickPendingIntent(R.id.play, intent);

        intent = buildNextIntent();
        smallView.setOnClickPendingIntent(R.id.next, intent);
        expandedView.setOnClickPendingIntent(R.id.next, intent);

        intent = buildPreviousIntent();
        smallView.setOnClickPendingIntent(R.id.prev, intent);
        expandedView.setOnClickPendingIntent(R.id.prev, intent);

        intent = buildExitIntent();
        smallView.setOnClickPendingIntent(R.id.status_bar_collapse, intent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_collapse, intent);

        // The button shows pause while playing and play otherwise; both icons trigger the same
        // toggle action.
        int playId = playing ? R.drawable.pause : R.drawable.play;

        expandedView.setImageViewResource(R.id.play, playId);
        smallView.setImageViewResource(R.id.play, playId);


        // Counter text such as "5 / 114" for surah "5", formatted for the default locale; when no
        // surah is set this step is skipped and the views keep their previous counter.
        if (surahNumber != null) {
            String total = numberFormat.format(114L);
            String index = numberFormat
                    .format(Integer.parseInt(surahNumber));
            String reciterSummary = index + " / " + total;

            smallView.setTextViewText(R.id.status_bar_reciter_name,
                    reciterSummary);
            expandedView.setTextViewText(R.id.status_bar_reciter_name,
                    reciterSummary);
        }


        smallView.setTextViewText(R.id.status_bar_surah_name, displayName);
        expandedView.setTextViewText(R.id.status_bar_surah_name,
                displayName);

        // On an Arabic device locale and API 16+, the expanded view gets explicit pixel sizes for
        // its surah-name and app-name text; setTextViewTextSize with a unit exists only from API
        // 16.
        if (Resources.getSystem().getConfiguration().locale
                .getLanguage().equals("ar") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            float surahNameSize = this.getResources()
                    .getDimensionPixelSize(R.dimen._20);
            float appNameSize = this.getResources()
                    .getDimensionPixelSize(R.dimen._22);

            expandedView.setTextViewTextSize(R.id.status_bar_surah_name,
                    TypedValue.COMPLEX_UNIT_PX, surahNameSize);
            expandedView.setTextViewTextSize(R.id.status_bar_app_name,
                    TypedValue.COMPLEX_UNIT_PX, appNameSize);
        }


        // Runs on every build, so Prefs holds the surah of the latest notification, null included.
        Prefs.saveLastSurahNumber(surahNumber);
        Prefs.saveLastSurahName(displayName);


        NotificationCompat.Builder builder;

        // The channel id ends with the current time in milliseconds, so each call uses a new id,
        // and on API 26+ it registers a new low-importance channel under that id.
        String NOTIFICATION_CHANNEL_ID = "rooh.apps.naaz.com.offline.mishary.mediaplayer" + System.currentTimeMillis();

        // Channels exist only from API 26; there, the builder's channel id must name a created
        // channel for the notification to appear.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            CharSequence name = NOTIFICATION_CHANNEL_ID;
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel mNotificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            mNotificationChannel.canShowBadge();
            mNotificationChannel.setShowBadge(true);
            // The manager is fetched on first need and cached; if the system returns null, no
            // channel is created.
            if (notificationManager == null) {
                notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(mNotificationChannel);
            }


        }

        // Decoded once and kept in the field for later rebuilds.
        if (largeIcon == null) {
            largeIcon = BitmapFactory.decodeResource(getResources(),
                    R.mipmap.ic_launcher);
        }


        // setOngoing keeps the notification from being swiped away; tapping it opens QuranActivity
        // through buildMainActivityIntent.
        builder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setContentTitle(displayName).setTicker(displayName)
                .setContentText(displayName)
                .setContent(smallView)
                .setCustomBigContentView(expandedView)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(largeIcon)
                .setContentIntent(buildMainActivityIntent())
                .setOngoing(true);

        return builder.build();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported.
        return null;
    }

    @Override
    public void onCreate() {
        EventBus.getDefault()
                .register(this);
        // Created here because onStartCommand calls the player on every command, before its action
        // switch.
        player = new PlaybackController(this);

        smallView = new RemoteViews(
                this.getPackageName(),
                R.layout.notif_small);
        expandedView = new RemoteViews(
                this.getPackageName(),
                R.layout.notif_expanded);


        // This exit PendingIntent has no extras and flags 0, so the collapse button works before
        // the first buildNotification. Later builds match it by action and replace its extras.
        Intent intent = new Intent(this, ForegroundService.class);
        intent.setAction("toolkit.apps.com.offline.foregroundservice.action.exit");
        PendingIntent exitPendingIntent = PendingIntent.getService(this, 0, intent, 0);
        smallView.setOnClickPendingIntent(R.id.status_bar_collapse, exitPendingIntent);
        expandedView.setOnClickPendingIntent(R.id.status_bar_collapse, exitPendingIntent);

        // Hands this service to SuraListLoader on the disk-IO executor, keeping that work off the
        // main thread.
        AppExecutors.getInstance()
                .getDiskIO().execute(new SuraListLoader(this));
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before stopping the player means no further events arrive at this service.
        EventBus.getDefault().unregister(this);
        player.stop();
    }

    /**
     * BACKGROUND mode delivers on a background thread, so stopIfIdle runs off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(StopPlaybackEvent event) {
        stopIfIdle();
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onMessageEvent(PlayerStateChangedEvent event) {
        // Only COMPLETED triggers the stop check; other state changes are ignored.
        if (event.state == PlaybackController.PlayerState.COMPLETED) {
            stopIfIdle();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // With no intent or no action, the fields are left untouched.
        if (intent == null || intent.getAction() == null) {
            return START_NOT_STICKY;
        }


        // Each command overwrites the fields from its extras: a missing SURAH_KEY sets surahNumber
        // to null, and a missing PLAYBACK_KEY resets the position to 0.
        surahNumber = intent.getStringExtra("SURAH_KEY");
        displayName = intent.getStringExtra(
                "DISPLAY_KEY");
        playbackPosition = intent.getIntExtra(
                "PLAYBACK_KEY", 0);
        // Runs for every action, exit included, before the switch.
        player.setTrackNumber(surahNumber);

        String action = intent.getAction();

        switch (action) {
            case "toolkit.apps.com.offline.foregroundservice.action.startforeground":

                // Toggle by player state. INITIALIZED shows the notification, loads the asset
                // track, and posts PlayEvent and a sticky 2. PAUSED resumes and posts 2, PLAYING
                // pauses and posts 1, and other states do nothing.
                switch (player.getState()) {
                    case INITIALIZED:
                        // Foreground is entered before loading, so the service is already
                        // foreground while the track loads.
                        showForeground(true);
                        String trackPath = PlayerUtils
                                .buildAssetPath(surahNumber);
                        player.loadTrack(trackPath);
                        EventBus.getDefault().post(new PlayEvent());
                        EventBus.getDefault()
                                .postSticky(new PlaybackStateEvent(2, surahNumber));
                        break;
                    case PAUSED:
                        player.play();
                        showForeground(true);

                        EventBus.getDefault()
                                .postSticky(new PlaybackStateEvent(2, surahNumber));
                        break;
                    case PLAYING:

                        player.pause();
                        showForeground(false);
                        EventBus.getDefault()
                                .postSticky(new PlaybackStateEvent(1, surahNumber));
                        break;
                    default:
                        break;
                }
                break;


            // Goes straight to PlayTrackTask with the surah from the extras, skipping the state
            // toggle.
            case "toolkit.apps.com.offline.foregroundservice.action.startforegroundNew":
                postPlaybackUpdate();
                break;


            case "toolkit.apps.com.offline.foregroundservice.action.next":

                String nextSurah = nextSurahNumber();

                // At the last surah nothing happens and the notification stays as it is.
                if (nextSurah == null) {
                    break;
                }
                surahNumber = nextSurah;
                postPlaybackUpdate();

                break;


            case "toolkit.apps.com.offline.foregroundservice.action.prev":


                String previousSurah = previousSurahNumber();

                // At the first surah nothing happens.
                if (previousSurah == null) {
                    break;
                }
                surahNumber = previousSurah;
                postPlaybackUpdate();

                break;


            case "toolkit.apps.com.offline.foregroundservice.action.exit":
                // Posts a sticky 0 and stops whether or not the player is playing, unlike
                // stopIfIdle.
                EventBus.getDefault()
                        .postSticky(new PlaybackStateEvent(0, surahNumber));

                this.stopForeground(true);
                this.stopSelf();


                break;
        }

        // NOT_STICKY: if the process is killed, the system does not recreate the service with a
        // null intent.
        return START_NOT_STICKY;
    }
}
