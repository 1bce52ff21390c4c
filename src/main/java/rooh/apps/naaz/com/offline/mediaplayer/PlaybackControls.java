/*
 * Drives the player bar of QuranActivity. It binds the seek bar, time labels, title and buttons,
 * and it starts or restarts ForegroundService with intents that carry the surah number, display
 * name and playback mode. It then mirrors playback from EventBus events. Most handlers store the
 * event's surah key in activeSurah and, apart from next and previous changes, act only on events
 * for suraNumber. The constructor registers last because sticky events arrive during registration,
 * and release unregisters.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rooh.apps.naaz.com.offline.Prefs;
import rooh.apps.naaz.com.offline.QuranActivity;
import rooh.apps.naaz.com.offline.a.SurahAdapter;
import rooh.apps.naaz.com.offline.loader.SurahLoader;
import rooh.apps.naaz.com.offline.model.Reciter;
import rooh.apps.naaz.com.quran.offline.R;

public class PlaybackControls {

    final QuranActivity activity;
    final SeekBar seekBar;
    final TextView startTimeText;
    final TextView suraNameText;
    final ImageView downloadCircle;
    private final View nextButton;
    private final View prevButton;
    private final ImageView playButton;
    private final TextView endTimeText;
    static final Animation rotateAnimation;
    private static final Animation fadeAnimation;
    public static final int whiteColor;
    public static final int orangeColor;
    /**
     * Surah key of the latest playback event; startPlaybackService reads it. It stays null until
     * such an event arrives.
     */
    private volatile String activeSurah;
    private int playbackMode;
    private String suraDisplayName;
    String suraNumber;
    /**
     * Loaded lazily by selectSura or playSuraAt. The list index is the surah number minus one.
     */
    List<Reciter> surahList;
    /**
     * While true, progress events leave the seek bar and start label unchanged.
     */
    boolean seeking;
    boolean playing;

    static {
        // One full clockwise turn about the view's center every 1000 ms, repeating without end.
        rotateAnimation = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setRepeatMode(Animation.RESTART);
        rotateAnimation.setInterpolator(new LinearInterpolator());
        rotateAnimation.setDuration(1000);

        // Fades in over 500 ms after a 20 ms offset, then reverses. The label therefore blinks
        // about once per second; it is started on the start-time label when playback is paused.
        fadeAnimation = new AlphaAnimation(0.0f, 1.0f);
        fadeAnimation.setDuration(500);
        fadeAnimation.setStartOffset(20);
        fadeAnimation.setRepeatMode(Animation.REVERSE);
        fadeAnimation.setRepeatCount(Animation.INFINITE);

        whiteColor = Color.parseColor("#ffffff");
        orangeColor = Color.parseColor("#EE6630");
    }

    public PlaybackControls(QuranActivity activity, View view, String suraNumber, String suraDisplayName) {
        this.nextButton = view.findViewById(R.id.next);
        this.prevButton = view.findViewById(R.id.prev);
        this.seekBar = view.findViewById(R.id.seekbar);
        this.startTimeText = view.findViewById(R.id.start_time);
        this.startTimeText.setText(PlayerUtils.formatDuration(0));
        this.endTimeText = view.findViewById(R.id.end_time);
        this.suraNameText = view.findViewById(R.id.sura_plaing_name);
        this.downloadCircle = view.findViewById(R.id.download_circle);
        this.playButton = view.findViewById(R.id.play);
        this.activity = activity;
        this.suraNumber = suraNumber;
        this.suraDisplayName = suraDisplayName;
        this.playing = false;

        // Queued on the single disk thread, so it may finish after the constructor returns.
        AppExecutors.getInstance()
                .getDiskIO()
                .execute(new ListLoaderTask(this));
        this.setListeners();
        /**
         * if there is no saved item show 1st surah name by default
         * */
        if (suraDisplayName.equals("")) {
            suraDisplayName = new SurahLoader(activity).loadInBackground().get(0).getName();
            Prefs.saveLastSurahName(suraDisplayName);
            this.suraDisplayName = suraDisplayName;
        }
        // Shows the end time saved by onDurationEvent, so the last known length appears before any
        // event arrives.
        this.endTimeText.setText(Prefs.getLastSurahEndTime());
        this.suraNameText.setText(suraDisplayName);

        // Sticky events delivered here read the views and suraNumber set above.
        EventBus.getDefault().register(this);
    }

    /**
     * Moves the selection to a 1-based surah: it persists the number and name, updates the title,
     * highlights the adapter row and scrolls to it. For example, 7 reads list index 6 and scrolls
     * to position 6.
     */
    private void selectSura(int suraNumber) {

        if (this.surahList == null) {
            this.surahList = new SurahLoader(activity).loadInBackground();
        }

        this.suraNumber = String.valueOf(suraNumber);
        Reciter item = this.surahList.get(suraNumber - 1);
        Prefs.saveLastSurahNumber(this.suraNumber);
        Prefs.saveLastSurahName(item.getName());
        this.suraNameText.setText(item.getName());
        SurahAdapter adapter = activity.adapter;
        adapter.currentSurah = this.suraNumber;
        adapter.notifyDataSetChanged();
        activity.scrollToPosition(suraNumber - 1);
    }

    /**
     * Runs PlayItemTask on the network pool without waiting. It highlights the row for the current
     * suraNumber field and scrolls to index - 1.
     */
    final void playSuraAt(int index) {
        if (this.surahList == null) {
            this.surahList = new SurahLoader(activity).loadInBackground();
        }
        AppExecutors.runOnNetworkThread(new PlayItemTask(this, index));
        SurahAdapter adapter = this.activity.adapter;
        adapter.currentSurah = this.suraNumber;
        adapter.notifyDataSetChanged();
        this.activity.scrollToPosition(index - 1);
    }

    final void startPlaybackService() {
        /**
         * --- stop service if it is running ---
         * */
        if (PlayerUtils.isServiceRunning(this.activity) && !suraNumber.equals(activeSurah)) {
            Intent playIntent = new Intent(activity, ForegroundService.class);
            activity.stopService(playIntent);
        }
        Intent playIntent = new Intent(activity, ForegroundService.class);
        playIntent.setAction("toolkit.apps.com.offline.foregroundservice.action.startforeground");
        playIntent.putExtra("SURAH_KEY", suraNumber);
        playIntent.putExtra("DISPLAY_KEY", suraDisplayName);
        playIntent.putExtra("PLAYBACK_KEY", playbackMode);
        this.suraNameText.setText(suraDisplayName);
        activity.startService(playIntent);
    }

    private void setListeners() {
        this.downloadCircle.setOnClickListener(new ToggleClickListener(this));

        /**
         * seekBar change listener:
         * */
        this.seekBar.setOnSeekBarChangeListener(new SeekBarChangeListener(this));

        this.prevButton.setOnClickListener(new PreviousClickListener(this));

        this.nextButton.setOnClickListener(new NextClickListener(this));
    }

    /**
     * Always stops the service before starting it, so playback restarts even for the same surah.
     * stopService matches by component, so the action and extras do not matter to it.
     */
    public void playSura(String suraNumber, String suraDisplayName) {
        this.suraNumber = suraNumber;
        this.suraDisplayName = suraDisplayName;
        Intent playIntent = new Intent(activity, ForegroundService.class);
        playIntent.setAction("toolkit.apps.com.offline.foregroundservice.action.startforeground");
        playIntent.putExtra("SURAH_KEY", suraNumber);
        playIntent.putExtra("DISPLAY_KEY", suraDisplayName);
        playIntent.putExtra("PLAYBACK_KEY", playbackMode);
        activity.stopService(playIntent);

        // Posted to the main looper, so the task runs on the main thread whatever thread calls
        // playSura.
        new Handler(Looper.getMainLooper()).post(new ResetTimeAndTitleTask(this, suraDisplayName));
        activity.startService(playIntent);
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Unregisters before posting StopPlaybackEvent. Exceptions from either call are ignored.
     */
    public void release() {
        try {
            EventBus.getDefault().unregister(this);
            EventBus.getDefault().post(new StopPlaybackEvent());
        } catch (Exception ignore) {

        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * Sticky, so a new instance receives the last state when it registers. suraKey must not be
     * null. State 2 with the service running restores the pause icon, plus the seek bar and start
     * time from sticky duration and progress events. State 0 posts ResetProgressTask after 200 ms.
     * Any other state only clears playing.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getIsPlayingResponse(PlaybackStateEvent playbackState) {
        activeSurah = playbackState.suraKey;
        if (!activeSurah.equals(suraNumber)) {
            return;
        }

        if (PlayerUtils.isServiceRunning(this.activity) && playbackState.state == 2) {
            this.playing = true;
            this.playButton.setImageResource(R.drawable.pause);
            try {
                SuraDurationEvent durationEvent = EventBus.getDefault().getStickyEvent(SuraDurationEvent.class);
                if (durationEvent != null) {
                    this.seekBar.setMax(durationEvent.duration);
                }

                PlaybackProgressEvent progressEvent = EventBus.getDefault().getStickyEvent(PlaybackProgressEvent.class);
                if (progressEvent != null) {
                    // The animated setProgress overload exists only from API 24; older versions
                    // jump without animation.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        this.seekBar.setProgress(progressEvent.position, true);
                    } else {
                        this.seekBar.setProgress(progressEvent.position);
                    }

                    String startTime = PlayerUtils.formatDuration(progressEvent.position);
                    this.startTimeText.setText(startTime);
                }
            } catch (Exception ignore) {

            }
        } else if (playbackState.state == 0) {
            new Handler(Looper.getMainLooper()).postDelayed(new ResetProgressTask(this), 200);
            this.playing = false;
            // Adapter rows are 0-based, so surah "3" refreshes row 2.
            this.activity.adapter.notifyItemChanged((Integer.parseInt(suraNumber) - 1));
            this.playButton.setImageResource(R.drawable.play);
        } else {
            this.playing = false;
        }
    }

    /**
     * Not filtered by surah: every TimeEvent updates the end label and is persisted for the next
     * construction.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onDurationEvent(TimeEvent timeEvent) {
        String endTime = PlayerUtils.formatDuration(timeEvent.time);
        this.endTimeText.setText(endTime);
        Prefs.saveLastSurahEndTime(endTime);
    }

    /**
     * Sets the seek bar range only for the selected surah.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SuraDurationEvent suraDurationEvent) {
        activeSurah = suraDurationEvent.suraKey;
        if (!activeSurah.equals(suraNumber)) {
            return;
        }
        this.seekBar.setMax(suraDurationEvent.duration);
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread even when the event is posted there, keeping
     * progress updates in order. Exceptions are ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN_ORDERED)
    public void onMessageEvent(PlaybackProgressEvent event) {
        try {
            activeSurah = event.suraKey;
            if (!event.suraKey.equals(suraNumber)) {
                return;
            }

            if (!seeking) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    this.seekBar.setProgress(event.position, true);
                } else {
                    this.seekBar.setProgress(event.position);
                }
                String startTime = PlayerUtils.formatDuration(event.position);
                startTimeText.setText(startTime);
            }
        } catch (Exception ignore) {

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayerStateChangedEvent event) {
        activeSurah = event.suraKey;
        // Next and previous are handled before the surah filter because they move the selection to
        // the event's surah. selectSura then rewrites suraNumber.
        if (event.state.equals(PlaybackController.PlayerState.NEXT) || event.state.equals(PlaybackController.PlayerState.PREV)) {
            this.playButton.setImageResource(R.drawable.pause);
            startTimeText.clearAnimation();
            selectSura(Integer.parseInt(event.suraKey));
            this.playing = true;
            return;
        }

        if (!event.suraKey.equals(suraNumber)) {
            return;
        }

        // Every other state for this surah stops the circle's rotation and tints it white.
        this.downloadCircle.clearAnimation();
        this.downloadCircle.setColorFilter(whiteColor, PorterDuff.Mode.MULTIPLY);

        // PLAYING and PAUSED reach the row refresh after the switch. COMPLETED refreshes and
        // rewinds on its own, and other states only clear the blink.
        switch (event.state) {
            case PLAYING:
                this.playButton.setImageResource(R.drawable.pause);
                startTimeText.clearAnimation();
                this.playing = true;
                break;
            case PAUSED:
                this.playButton.setImageResource(R.drawable.play);
                startTimeText.startAnimation(fadeAnimation);
                this.playing = false;
                break;
            case COMPLETED:
                this.playButton.setImageResource(R.drawable.play);
                startTimeText.clearAnimation();
                startTimeText.setText(PlayerUtils.formatDuration(0));
                this.playing = false;
                this.activity.adapter.notifyItemChanged((Integer.parseInt(suraNumber) - 1));
                this.seekBar.setProgress(0);
                return;
            default:
                startTimeText.clearAnimation();
                return;
        }
        this.activity.adapter.notifyItemChanged((Integer.parseInt(suraNumber) - 1));
    }

    /**
     * Reads names from loadTrackList rather than surahList. The number is 1-based, so "10" reads
     * track index 9, and parseInt throws on non-numeric input.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlayShuffledEvent(ShufflePlayEvent event) {
        this.suraNumber = event.suraNumber;
        Prefs.saveLastSurahNumber(this.suraNumber);
        int suraNumberInt = Integer.parseInt(suraNumber);
        ArrayList<Track> trackList = new SurahLoader(activity).loadTrackList();
        Track item = trackList.get(suraNumberInt - 1);
        Prefs.saveLastSurahName(item.getName());
        SurahAdapter adapter = activity.adapter;
        adapter.currentSurah = event.suraNumber;
        adapter.notifyDataSetChanged();
        activity.scrollToPosition(suraNumberInt - 1);
        this.suraNameText.setText(item.getName());
    }
}
