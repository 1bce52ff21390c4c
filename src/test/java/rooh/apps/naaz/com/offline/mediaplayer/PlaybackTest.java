/*
 * Plays surahs end to end through the screen and ForegroundService. Robolectric only records
 * started service intents, so runStartedService plays the host: it destroys the service after a
 * recorded stop, creates or reuses it, and delivers each intent. The controller works on the event
 * bus's thread, so the tests wait on the real clock with awaitPlaying and waitFor. Cards, the
 * toggle button, next and previous, the seek bar, track completion with the repeat and shuffle
 * flags, notification buttons and audio focus are each checked against the player, the
 * notification and the player bar.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.util.DataSource;

import rooh.apps.naaz.com.offline.AppTestBase;
import rooh.apps.naaz.com.offline.Prefs;
import rooh.apps.naaz.com.offline.QuranActivity;
import rooh.apps.naaz.com.quran.offline.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaybackTest extends AppTestBase {
    /**
     * The action every start intent from the screen or the notification must carry.
     */
    private static final String START = "toolkit.apps.com.offline.foregroundservice.action.startforeground";
    private QuranActivity activity;
    /**
     * Kept across intents so one running service gets several commands; runStartedService replaces
     * it after a stop.
     */
    private ServiceController<ForegroundService> service;

    @Before
    public void identifyAssetsByOffset() {
        // Describes a data source made from an asset descriptor by its start offset, so the data
        // source of one mp3 asset can be told apart from another's.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset at " + offset);
    }

    /** Taps the card of the given surah, then hands the started service its intent, as the host does. */
    private void tapCard(int surah) {
        // Row index is surah minus one; scrolling binds the row so its holder can be clicked.
        activity.reciterList.scrollToPosition(surah - 1);
        waitFor(() -> activity.reciterList.findViewHolderForAdapterPosition(surah - 1) != null);
        activity.reciterList.findViewHolderForAdapterPosition(surah - 1).itemView.performClick();
        Intent intent = runStartedService();
        assertEquals(START, intent.getAction());
        assertEquals(String.valueOf(surah), intent.getStringExtra("SURAH_KEY"));
        awaitPlaying();
    }

    /**
     * Waits until the controller has started the player on the bus's thread and is done with it
     * (it records the state and posts after starting), as time would before the user's next step.
     */
    private void awaitPlaying() {
        // Both the media player and the controller's own state must report playing.
        waitFor(() -> service.get().player.isPlaying() && service.get().player.getState() == PlaybackController.PlayerState.PLAYING);
        sleep(50);
    }

    /**
     * Hands the next intent the app started to the service, as the host does: a stop requested
     * before it destroys the running service, and a missing service is created.
     */
    private Intent runStartedService() {
        Intent intent = nextStartedService();
        // Takes the stop record, if any, now, so a stale stop is not applied to a later intent.
        boolean stopRequested = shadowOf(app).getNextStoppedService() != null;
        if (service != null && stopRequested) {
            service.destroy();
            service = null;
        }
        // A missing or just destroyed service is created with this intent; otherwise the running
        // one receives it.
        service = service == null ? Robolectric.buildService(ForegroundService.class, intent).create() : service.withIntent(intent);
        service.startCommand(0, 1);
        return intent;
    }

    private ImageView playIcon() {
        return activity.findViewById(R.id.play);
    }

    private String notificationText(Notification notification, int id) {
        // RemoteViews only describe views, so they are inflated here to read the text.
        View view = notification.contentView.apply(app, null);
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Tapping card 3 saves 3 as the last surah, names it in the player bar, highlights its card,
     * loads mp3/003.mp3 and posts a notification with its name and 3 / 114. The icon turns to
     * pause, and the end time reads 01:00 because AppTestBase gives every track 60000 ms.
     */
    @Test
    public void tappingCardPlaysSurahWithNotification() throws Exception {
        activity = startScreen();
        tapCard(3);

        assertEquals("3", Prefs.getLastSurahNumber());
        assertEquals("Aal-E-Imran", text(activity, R.id.sura_plaing_name));
        View card = activity.reciterList.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(0xFFF9E559, ((CardView) card).getCardBackgroundColor().getDefaultColor());
        AssetFileDescriptor asset = app.getAssets().openFd("mp3/003.mp3");
        assertEquals(DataSource.toDataSource(asset.getFileDescriptor(), asset.getStartOffset(), asset.getLength()),
                shadowOf(service.get().player.mediaPlayer).getDataSource());
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        assertEquals("Aal-E-Imran", notificationText(notification, R.id.status_bar_surah_name));
        assertEquals("3 / 114", notificationText(notification, R.id.status_bar_reciter_name));
        waitFor(() -> imageOf(playIcon()) == R.drawable.pause);
        assertEquals("01:00", text(activity, R.id.end_time));
    }

    /**
     * The toggle button starts Al-Fatiha when nothing is playing, then pauses and resumes it.
     * While paused the icon shows play, the start time is animated, the sticky PlaybackStateEvent
     * holds state 1, and a state request is answered with 1.
     */
    @Test
    public void toggleButtonStartsPausesAndResumes() {
        activity = startScreen();
        activity.findViewById(R.id.download_circle).performClick();
        assertEquals("Al-Fatiha", runStartedService().getStringExtra("DISPLAY_KEY"));
        awaitPlaying();
        waitFor(() -> imageOf(playIcon()) == R.drawable.pause);
        assertEquals("Al-Fatiha", text(activity, R.id.sura_plaing_name));

        activity.findViewById(R.id.download_circle).performClick();
        runStartedService();
        waitFor(() -> imageOf(playIcon()) == R.drawable.play);
        assertFalse(service.get().player.isPlaying());
        assertNotNull(activity.findViewById(R.id.start_time).getAnimation());
        assertEquals(1, EventBus.getDefault().getStickyEvent(PlaybackStateEvent.class).state);
        // The answer comes through the bus, so the reply is read only after waitFor sees it set.
        StateReply reply = new StateReply();
        EventBus.getDefault().register(reply);
        EventBus.getDefault().post(new PlayerStateRequestEvent());
        waitFor(() -> reply.state != null);
        assertEquals(1, (int) reply.state);

        activity.findViewById(R.id.download_circle).performClick();
        runStartedService();
        awaitPlaying();
        waitFor(() -> imageOf(playIcon()) == R.drawable.pause);
    }

    /**
     * Next and previous move exactly one surah, from 5 to 6 and back, updating the player bar and
     * the list's current surah. Setting suraNumber to the bounds directly shows that next at 114
     * and previous at 1 start no service.
     */
    @Test
    public void nextAndPreviousMoveOneSurahWithinBounds() {
        activity = startScreen();
        tapCard(5);
        activity.findViewById(R.id.next).performClick();
        assertEquals("6", runStartedService().getStringExtra("SURAH_KEY"));
        awaitPlaying();
        waitFor(() -> "Al-An'am".equals(text(activity, R.id.sura_plaing_name)));
        assertEquals("6", activity.adapter.currentSurah);
        activity.findViewById(R.id.prev).performClick();
        assertEquals("5", runStartedService().getStringExtra("SURAH_KEY"));
        awaitPlaying();
        waitFor(() -> "Al-Ma'idah".equals(text(activity, R.id.sura_plaing_name)));

        activity.playerController.suraNumber = "114";
        activity.findViewById(R.id.next).performClick();
        activity.playerController.suraNumber = "1";
        activity.findViewById(R.id.prev).performClick();
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * The listener gets the same order of calls a real drag makes: start tracking, a user change
     * to 30000 ms, stop tracking. The player must then be at 30000 ms or later in the 60000 ms
     * track.
     */
    @Test
    public void seekBarDragSeeksPlayingTrack() {
        activity = startScreen();
        tapCard(2);
        SeekBar seekBar = activity.findViewById(R.id.seekbar);
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        listener.onProgressChanged(seekBar, 30000, true);
        listener.onStopTrackingTouch(seekBar);
        waitFor(() -> service.get().player.mediaPlayer.getCurrentPosition() >= 30000);
    }

    /**
     * With neither flag set, the end of surah 7 starts 8. With repeat on, surah 8 plays again
     * without a new service start. With shuffle on, some surah from 1 to 114 starts and becomes
     * current. At 114 with neither flag, the service stops itself and the player bar resets to
     * play, 00:00 and progress 0.
     */
    @Test
    public void trackEndRepeatsShufflesOrMovesOn() {
        activity = startScreen();
        tapCard(7);
        // Simulates the track reaching its end.
        shadowOf(service.get().player.mediaPlayer).invokeCompletionListener();
        assertEquals("8", runStartedService().getStringExtra("SURAH_KEY"));
        awaitPlaying();
        assertEquals("Al-Anfal", text(activity, R.id.sura_plaing_name));
        assertEquals("8", activity.adapter.currentSurah);

        Prefs.saveRepeat(true);
        shadowOf(service.get().player.mediaPlayer).invokeCompletionListener();
        awaitPlaying();
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Al-Anfal", text(activity, R.id.sura_plaing_name));

        Prefs.saveRepeat(false);
        Prefs.saveShuffle(true);
        shadowOf(service.get().player.mediaPlayer).invokeCompletionListener();
        int random = Integer.parseInt(runStartedService().getStringExtra("SURAH_KEY"));
        assertTrue(random >= 1 && random <= 114);
        assertEquals(String.valueOf(random), activity.adapter.currentSurah);

        Prefs.saveShuffle(false);
        tapCard(114);
        shadowOf(service.get().player.mediaPlayer).invokeCompletionListener();
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        waitFor(() -> imageOf(playIcon()) == R.drawable.play);
        assertEquals("00:00", text(activity, R.id.start_time));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.seekbar)).getProgress());
    }

    /**
     * The notification's next and previous buttons move between surahs 10 and 11, and the
     * notification text and content intent follow the playing surah. Its play button pauses, after
     * which the content intent opens QuranActivity, and presses play again to resume; collapse
     * stops the service and resets the player bar.
     */
    @Test
    public void notificationButtonsDriveTheService() {
        activity = startScreen();
        tapCard(10);
        clickInNotification(R.id.next);
        runStartedService();
        awaitPlaying();
        waitFor(() -> "Hud".equals(text(activity, R.id.sura_plaing_name)));
        assertEquals("11 / 114", notificationText(shadowOf(service.get()).getLastForegroundNotification(), R.id.status_bar_reciter_name));
        Intent content = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals("11", content.getStringExtra("SURAH_KEY"));
        assertEquals("Hud", content.getStringExtra("DISPLAY_KEY"));

        clickInNotification(R.id.prev);
        runStartedService();
        awaitPlaying();
        waitFor(() -> "Yunus".equals(text(activity, R.id.sura_plaing_name)));

        clickInNotification(R.id.play);
        runStartedService();
        waitFor(() -> !service.get().player.isPlaying() && imageOf(playIcon()) == R.drawable.play);

        content = shadowOf(shadowOf(service.get()).getLastForegroundNotification().contentIntent).getSavedIntent();
        assertEquals(QuranActivity.class.getName(), content.getComponent().getClassName());

        clickInNotification(R.id.play);
        runStartedService();
        waitFor(() -> imageOf(playIcon()) == R.drawable.pause);
        clickInNotification(R.id.status_bar_collapse);
        runStartedService();
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        waitFor(() -> imageOf(playIcon()) == R.drawable.play && "00:00".equals(text(activity, R.id.start_time)));
    }

    /** Records the state that the controller answers to a state request. */
    public static class StateReply {
        /**
         * Volatile because the reply is written on the bus's delivery thread while the test thread
         * polls it.
         */
        volatile Integer state;

        @Subscribe
        public void onReply(PlaybackStateEvent event) {
            state = event.state;
        }
    }

    /**
     * Uses the expanded layout; clicking a button there records a started service intent, which
     * the caller then hands to the service.
     */
    private void clickInNotification(int id) {
        Notification notification = shadowOf(service.get()).getLastForegroundNotification();
        notification.bigContentView.apply(app, null).findViewById(id).performClick();
    }

    /**
     * A transient loss pauses and a gain resumes; a loss that allows ducking lowers the volume to
     * 0.1 until the next gain restores 1.0; a permanent loss makes the service stop itself.
     */
    @Test
    public void audioFocusPausesDucksAndStops() {
        activity = startScreen();
        tapCard(12);
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // The listener the service passed when it requested focus, called directly to simulate
        // each focus change.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(audioManager).getLastAudioFocusRequest().listener;

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertFalse(service.get().player.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(service.get().player.isPlaying());

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        assertEquals(0.1f, shadowOf(service.get().player.mediaPlayer).getLeftVolume(), 0.001f);
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertEquals(1.0f, shadowOf(service.get().player.mediaPlayer).getLeftVolume(), 0.001f);

        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
