/*
 * Wraps one Android MediaPlayer for a foreground service, loading bundled mp3 assets by track
 * number and publishing state, duration and progress over the default EventBus. Commands arrive as
 * direct calls from the service or as bus events handled on a background thread, and most of them
 * lead into play, pause, reset or stop. Track changes (playById, playNext, playRandom) release and
 * rebuild the player, attaching a completion listener each time. A single-thread scheduler runs a
 * progress task once a second while playing. stop releases the player and audio focus and
 * unregisters from the bus, so the instance receives no further events.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rooh.apps.naaz.com.offline.Prefs;
import rooh.apps.naaz.com.offline.loader.SurahLoader;
import rooh.apps.naaz.com.offline.model.Reciter;

public class PlaybackController implements AudioManager.OnAudioFocusChangeListener{

  /**
   * Created lazily by playRandom; being static, one generator is shared by every controller.
   */
  static private Random random = null;
  /**
   * Null after stop, releaseMediaPlayer or permanent focus loss, so most methods either check for
   * null or catch the resulting exception.
   */
  MediaPlayer mediaPlayer;
  private ForegroundService service;
  /**
   * Set by play, pause, reset and resetPlayer; stop leaves it unchanged.
   */
  private PlayerState state;
  /**
   * Set only by the transient focus-loss cases and read on focus gain, so playback resumes only if
   * it was running when focus was lost.
   */
  private boolean resumeOnFocusGain;
  /**
   * Remembered by loadTrack so reset and focus gain can reload the same file after the player has
   * been released.
   */
  private String assetPath;
  /**
   * Unpadded number such as "7"; playNext treats "114" as the last track, and every posted event
   * carries this value.
   */
  String trackNumber;
  /**
   * Loaded on first track change; list index is the track number minus one.
   */
  private List<Reciter> surahs;
  /**
   * Both are built on demand by startProgress and dropped by stopProgress.
   */
  private ScheduledExecutorService scheduler;
  private Runnable progressTask;
  enum PlayerState {
    PLAYING,
    PAUSED,
    COMPLETED,
    NEXT,
    PREV,
    INITIALIZED
  }

  /**
   * The constructor registers on the bus before building the player, so command events are
   * delivered from construction onward.
   */
  public PlaybackController(ForegroundService service) {
    this.service = service;
    EventBus.getDefault().register(this);

    // The instance is discarded; only its construction is needed before playNext reads the static
    // Prefs.isRepeat and Prefs.isShuffle.
    new Prefs(service);

    mediaPlayer = new MediaPlayer();

    mediaPlayer.setOnCompletionListener(new PlaybackCompletionListener(this));
    state = PlayerState.INITIALIZED;
    requestAudioFocus();
  }

  /**
   * Shuts the executor down and drops both references, so the next startProgress builds a new
   * executor and task, since a shut-down executor accepts no new schedules. With postFinalProgress
   * true, one more progress event is posted using the current player's duration. When no executor
   * exists, the null access is caught and nothing is posted.
   */
  private void stopProgress(boolean postFinalProgress) {
    try {
      scheduler.shutdownNow(); // cancel scheduled task
      scheduler = null;
      progressTask = null;
      if (postFinalProgress) {
        EventBus.getDefault().postSticky(new PlaybackProgressEvent(
                mediaPlayer.getDuration(), 0, trackNumber));
      }
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Undoes requestAudioFocus for this listener; called only from stop.
   */
  private void releaseAudioFocus() {
    AudioManager audioManager =
            (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
    if (audioManager != null) {
      audioManager.abandonAudioFocus(this);
    }
  }

  /**
   * Repeat takes precedence over shuffle, and both take precedence over sequential order; any
   * exception, such as a non-numeric trackNumber, is swallowed.
   */
  final void playNext() {
    try {
      if (Prefs.isRepeat()) {
        // With repeat on, this restarts the current player only if it is not already playing.
        play();
      } else if (Prefs.isShuffle()){
        playRandom();
      } else {
        int currentNum = Integer.parseInt(trackNumber);
        if (currentNum == 114) {
          // Track 114 does not wrap to 1; the final progress event is posted and COMPLETED is
          // announced instead.
          stopProgress(true); // complete progress update
          EventBus.getDefault().post(new PlayerStateChangedEvent(
                  PlayerState.COMPLETED, trackNumber));
        } else {
          // Pre-increment leaves currentNum equal to the new number, so the list index below is
          // the new number minus one. For example, track 5 becomes 6 and reads surahs.get(5).
          int newTrackId = ++currentNum;

          trackNumber = String.valueOf(newTrackId);
          // The old player is torn down before the service is asked to start the new track.
          resetPlayer();
          if (surahs == null) {
            surahs = new SurahLoader(service).loadInBackground();
          }

          String trackName = surahs.get(currentNum - 1).getDisplayName();
          service.startPlayback(trackNumber, trackName);
          EventBus.getDefault().post(new ShufflePlayEvent(trackNumber));
        }
      }
    } catch (Exception e) {

    }
  }

  /**
   * Unlike releaseMediaPlayer, this always leaves a fresh player with PlaybackCompletionListenerB
   * and state INITIALIZED; if stop or release throws, the old reference is dropped anyway.
   */
  private void resetPlayer() {
    try {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
      mediaPlayer = null;
    } catch (Exception e) {
      mediaPlayer = null;
    }

    mediaPlayer = new MediaPlayer();
    mediaPlayer.setOnCompletionListener(new PlaybackCompletionListenerB(this));
    state = PlayerState.INITIALIZED;
  }

  private void requestAudioFocus() {
    AudioManager am = (AudioManager) service.getSystemService(Context.AUDIO_SERVICE);
    if (am != null) {
      am.requestAudioFocus(this, AudioManager.STREAM_MUSIC,
          AudioManager.AUDIOFOCUS_GAIN);
    }
  }

  /**
   * Each call adds another fixed-rate schedule (no delay, then every 1000 ms) on the same
   * executor; stopProgress cancels all of them at once.
   */
  private void startProgress() {
    if (scheduler == null) {
      scheduler = Executors.newSingleThreadScheduledExecutor();
    }
    if (progressTask == null) {
      progressTask = new ProgressUpdater(this);
    }
    scheduler.scheduleAtFixedRate(progressTask, 0, 1000, TimeUnit.MILLISECONDS);
  }

  public PlayerState getState() {
    return state;
  }

  /**
   * Forces loading of a particular track.
   */
  public void loadTrack(String assetPath) {
    // Stored before anything can fail, so reset and focus gain reuse this path even when loading
    // throws.
    this.assetPath = assetPath;
    try {
      if (mediaPlayer != null) {
        if (mediaPlayer.isPlaying()) {
          mediaPlayer.stop();
        }
        mediaPlayer.release();
        mediaPlayer = null;
      }
    } catch (Exception exception) {
      try {
        mediaPlayer = null;
      } catch (Exception e) {
        e.printStackTrace();
        return;
      }
    }

    try {
      mediaPlayer = new MediaPlayer();
      mediaPlayer.setOnCompletionListener(new PlaybackCompletionListenerC(this));
      // The offset and length locate the file inside the packaged asset data; setDataSource takes
      // a length as its third argument.
      AssetFileDescriptor descriptor = service.getAssets().openFd(assetPath);
      long start = descriptor.getStartOffset();
      long end = descriptor.getLength();
      mediaPlayer.setDataSource(descriptor.getFileDescriptor(), start, end);
      descriptor.close();
      // prepare is synchronous, so getDuration on the next line already reflects the loaded file.
      mediaPlayer.prepare();

      long duration = mediaPlayer.getDuration();
      // Broadcast the duration
      EventBus.getDefault().postSticky(new TimeEvent(duration));
      publishDuration();
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  /**
   * Posts the player's duration tagged with the current trackNumber; if there is no player it does
   * nothing, and any other failure is ignored.
   */
  public void publishDuration() {
    if (mediaPlayer == null) {
      return;
    }
    try {
      int duration = mediaPlayer.getDuration();
      EventBus.getDefault().postSticky(new SuraDurationEvent(duration, trackNumber));
    } catch (Exception ignore) {}
  }

  /**
   * trackNumber is unpadded, e.g. "7" loads mp3/007.mp3. This only loads and announces NEXT.
   * Playback does not start here.
   */
  public void playById(String trackNumber) {
    // The player is released first, so loadTrack finds it null and skips its own teardown.
    releaseMediaPlayer();
    // Assigned before loadTrack so that publishDuration tags its event with the new number.
    this.trackNumber = trackNumber;
    String assetPath = PlayerUtils.buildAssetPath(trackNumber);
    loadTrack(assetPath);
    EventBus.getDefault().post(new PlayerStateChangedEvent(PlayerState.NEXT, trackNumber));
  }

  public void setTrackNumber(String num) {
    trackNumber = num;
  }

  /**
   * A null player throws inside the try, so this returns false.
   */
  public boolean isPlaying() {
    try {
      return mediaPlayer.isPlaying();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Acts only while playing. If pausing throws, stop tears everything down, including the bus
   * registration.
   */
  public void pause() {

    if (mediaPlayer == null) {
      return;
    }
    try {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        EventBus.getDefault().post(new PlayerStateChangedEvent(PlayerState.PAUSED, this.trackNumber));
        state = PlayerState.PAUSED;
      }
    } catch (Exception exception) {
      stop();
    }

  }

  /**
   * Progress updates start only after start succeeds, and PLAYING is posted before state is
   * updated.
   */
  public void play() {

    if (mediaPlayer == null) {
      return;
    }
    try {
      if (!mediaPlayer.isPlaying()) {
        mediaPlayer.start();
        startProgress();
        EventBus.getDefault().post(new PlayerStateChangedEvent(PlayerState.PLAYING, trackNumber));
        state = PlayerState.PLAYING;
      }
    } catch (Exception ignore) {}
  }

  public void playRandom() {
    if (random == null) {
      random = new Random();
    }
    // nextInt(114) yields 0 to 113, so tracks run from 1 to 114; for example 0 becomes track "1"
    // and reads surahs.get(0). The current track can be picked again.
    int randomNumber = random.nextInt(114) + 1;

    trackNumber = String.valueOf(randomNumber);
    resetPlayer();
    if (surahs == null) {
      surahs = new SurahLoader(service).loadInBackground();
    }

    // Unlike playNext, exceptions here are not caught, so they reach the caller.
    String trackName = surahs.get(randomNumber - 1).getDisplayName();
    service.startPlayback(trackNumber, trackName);
    EventBus.getDefault().post(new ShufflePlayEvent(trackNumber));
  }


  /**
   * Cancels progress updates first, then returns early once the player is gone, so a second call
   * does not announce COMPLETED again.
   */
  public void stop() {
    stopProgress(false);
    if (mediaPlayer == null) {
      return;
    }

    try {
      mediaPlayer.release();
      mediaPlayer = null;
    } catch (Exception ignore) {}

    releaseAudioFocus();

    // Unregistering comes last, so later command events, including state requests, go unanswered.
    EventBus.getDefault().post(new PlayerStateChangedEvent(PlayerState.COMPLETED, trackNumber));
    EventBus.getDefault().unregister(this);
  }

  /**
   * Answers a PlayerStateRequestEvent on a bus background thread.
   */
  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void getPlayerState(PlayerStateRequestEvent e){
    // 2 while playing, 1 while a player exists but is not playing, 0 once the player is gone.
    int playerState = 0;
    try {
      playerState = mediaPlayer.isPlaying() ? 2 : 1;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    EventBus.getDefault().post(new PlaybackStateEvent(playerState, trackNumber));
  }

  /**
   * Does nothing without a player. loadTrack runs before stopProgress, so the final progress event
   * reads the duration of the freshly reloaded player.
   */
  public void reset() {
    if (mediaPlayer == null) {
      return;
    }

    try {
      mediaPlayer.reset();
    } catch (Exception ignore) {}
    loadTrack(assetPath);
    stopProgress(true);

    EventBus.getDefault().post(new PlayerStateChangedEvent(PlayerState.INITIALIZED, trackNumber));
    state = PlayerState.INITIALIZED;
  }

  /**
   * Releases only the player; progress updates, audio focus and bus registration are left as they
   * are.
   */
  public void releaseMediaPlayer() {
    if (mediaPlayer == null) {
      return;
    }
    try {
      if (mediaPlayer.isPlaying()) {
        mediaPlayer.stop();
      }
      mediaPlayer.release();
    } catch (Exception e) {
      e.printStackTrace();
    }
    mediaPlayer = null;
  }

  @Override
  public void onAudioFocusChange(int focusChange) {
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        try {
          // Resumes only after a transient loss that interrupted playback. It reloads the
          // remembered asset if the player is gone and restores full volume after ducking.
          if (resumeOnFocusGain) {
            if (mediaPlayer == null) {
              loadTrack(assetPath);
            }
            play();
            mediaPlayer.setVolume(1.0f, 1.0f);
          }
        } catch (Exception ignore) {}
        break;

      // Permanent loss releases the player and stops the service without calling stop, so no
      // COMPLETED event is posted.
      case AudioManager.AUDIOFOCUS_LOSS:
        try {
          if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
          }
          mediaPlayer.release();
          mediaPlayer = null;
        } catch (Exception ignore) {}
        service.stopForeground(true);
        service.stopSelf();
        break;

      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        try {
          if (mediaPlayer.isPlaying()) {
            pause();
            resumeOnFocusGain = true;
          } else {
            resumeOnFocusGain = false;
          }
        } catch (Exception ignore) {}
        break;

      // Ducking lowers both channels to 10 percent volume instead of pausing.
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        try {
          if (mediaPlayer.isPlaying()) {
            mediaPlayer.setVolume(0.1f, 0.1f);
            resumeOnFocusGain = true;
          } else {
            resumeOnFocusGain = false;
          }
        } catch (Exception ignore) {}
        break;
      default:
        // Any other focus change clears the flag, so a later gain will not resume playback.
        resumeOnFocusGain = false;
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(PauseEvent event) {
    pause();
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(ResetEvent event) {
    reset();
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(SeekEvent event) {
    try {
      if (mediaPlayer != null && mediaPlayer.isPlaying()) {
        // Seeks only while playing.
        mediaPlayer.seekTo(event.position);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(PlayEvent event) {
    play();
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(StartProgressEvent event) {
    startProgress();
  }

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onMessageEvent(StopProgressEvent event) {
    stopProgress(false);
  }
}
