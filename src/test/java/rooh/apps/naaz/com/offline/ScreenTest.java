/*
 * Robolectric checks of QuranActivity's screen behaviour outside playback and search: shuffle and
 * repeat toggles kept in Prefs, the share chooser, the rate prompt's counting and buttons,
 * interstitial timing tied to resume and pause, the crash handler's relaunch alarm,
 * permission-denial toasts, restoring the list position, the Arabic row layout and the fast
 * scroller. Each test starts from AppTestBase's cleared statics, so Prefs and the rate count begin
 * empty. The rate prompt tests sleep on the real clock because the prompt compares wall time. The
 * crash test traps System.exit with a SecurityManager.
 */
package rooh.apps.naaz.com.offline;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.concurrent.TimeUnit;

import rooh.apps.naaz.com.quran.offline.R;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class ScreenTest extends AppTestBase {
    /**
     * Starting the screen installs a CrashHandler as the JVM-wide default handler, which outlives
     * the test; clearing it after every test keeps a handler installed by one test from receiving
     * exceptions thrown during another.
     */
    @After
    public void dropCrashHandler() {
        // The next test's process starts without one.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /**
     * Builds the filter the screen is expected to set, so assertEquals can compare it with the
     * view's filter by colour and mode.
     */
    private static PorterDuffColorFilter tint(int color) {
        return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
    }

    /**
     * Each click flips the stored flag, retints the icon white when on and gray when off, and
     * shows a toast. A second screen in the same test reads the saved flags: shuffle was left on,
     * so white, and repeat was turned on then off again, so gray.
     */
    @Test
    public void shuffleAndRepeatFlipFlagTintAndToast() {
        QuranActivity activity = startScreen();
        ImageView shuffle = activity.findViewById(R.id.shuffle);
        ImageView repeat = activity.findViewById(R.id.repeat);
        // With cleared Prefs both flags start off, so the icon starts gray.
        assertEquals(tint(QuranActivity.colorGray), shuffle.getColorFilter());

        shuffle.performClick();
        assertTrue(Prefs.isShuffle());
        assertEquals(tint(QuranActivity.colorWhite), shuffle.getColorFilter());
        assertEquals("Shuffle on", ShadowToast.getTextOfLatestToast());
        repeat.performClick();
        assertTrue(Prefs.isRepeat());
        assertEquals("Repeat on", ShadowToast.getTextOfLatestToast());
        repeat.performClick();
        assertFalse(Prefs.isRepeat());
        assertEquals(tint(QuranActivity.colorGray), repeat.getColorFilter());
        assertEquals("Repeat off", ShadowToast.getTextOfLatestToast());

        // Prefs statics are only cleared in @Before, so this second activity sees the flags the
        // first one saved.
        QuranActivity restarted = startScreen();
        assertEquals(tint(QuranActivity.colorWhite), ((ImageView) restarted.findViewById(R.id.shuffle)).getColorFilter());
        assertEquals(tint(QuranActivity.colorGray), ((ImageView) restarted.findViewById(R.id.repeat)).getColorFilter());
    }

    /**
     * Share must open a chooser that wraps a plain-text ACTION_SEND whose subject is the app title
     * and whose text is the app's store page address.
     */
    @Test
    public void shareOffersStoreLink() {
        QuranActivity activity = startScreen();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Quran Offline", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("https://play.google.com/store/apps/details?id=rooh.apps.naaz.com.quran.offline", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * JUnit builds a new instance for each test, so this flag lives for one test only: the first
     * prompt in a test waits out the two seconds, and later prompts in the same test rely on time
     * already passed.
     */
    private boolean twoSecondsPassed;

    /** Runs the rate prompt task as the screen schedules it, and returns the dialog if it showed. */
    private AlertDialog runRatePrompt(QuranActivity activity) {
        // Clearing the recorded dialogs means the value returned below is null unless this one run
        // showed a dialog.
        ShadowAlertDialog.reset();
        // Builds the same pair of tasks the screen schedules and runs them at once on the test
        // thread, instead of idling through the screen's delay.
        new RatePromptTask(new ShowRatePromptTask(activity)).run();
        // Lets anything the task posted to the main looper, such as showing the dialog, run before
        // the latest dialog is read.
        ShadowLooper.idleMainLooper();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** The fourth run after a fresh count shows the prompt, once 2 s have passed since the first. */
    private AlertDialog promptAfterFreshCount(QuranActivity activity) {
        // A fresh count gives three runs with no dialog, so the fourth run is the first that can
        // show one.
        for (int i = 0; i < 3; i++) {
            assertNull(runRatePrompt(activity));
        }
        // The sleep is paid only once per test.
        if (!twoSecondsPassed) {
            sleep(2000); // the prompt reads the wall clock
            twoSecondsPassed = true;
        }
        AlertDialog dialog = runRatePrompt(activity);
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * Idles after the click so the dialog's button handler and its dismissal finish before the
     * caller checks toasts, intents or the next prompt.
     */
    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Goes through real screen starts rather than running the task directly. The first three
     * starts show nothing; after two real seconds the fourth shows the rating dialog with five
     * stars preselected. Rating from there opens the store page, and afterwards a run of the task
     * shows no dialog at all.
     */
    @Test
    public void ratePromptShowsOnFourthStartAndRateOpensStore() {
        for (int start = 1; start <= 3; start++) {
            startScreen();
            // Advances the main looper's clock seven seconds so the prompt task the start
            // scheduled gets its turn.
            ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        sleep(2000); // the prompt reads the wall clock
        QuranActivity activity = startScreen();
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The rating bar opens at five stars, so pressing the positive button without touching it
        // counts as a high rating.
        assertEquals(5f, ((RatingBar) dialog.findViewById(R.id.ratingBar)).getRating(), 0f);

        press(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));
        assertNull(runRatePrompt(activity));
    }

    /**
     * Walks every way out of the dialog. Zero stars plus the positive button only toasts a request
     * to pick a rating and keeps counting, so the very next run shows the dialog again. The
     * neutral button and a cancel each restart the count, as promptAfterFreshCount sees three
     * empty runs first. The negative button stops the prompt: five more runs show nothing.
     */
    @Test
    public void ratePromptZeroStarsNotNowCancelAndNever() {
        QuranActivity activity = startScreen();
        AlertDialog dialog = promptAfterFreshCount(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(0f);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.select_rating), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        // press would fail on a null dialog, so this line also proves the zero-star answer left
        // the prompt due at once.
        press(runRatePrompt(activity), DialogInterface.BUTTON_NEUTRAL);
        // Cancelling dismisses without any button; the idle lets its cancel listener run before
        // the next count starts.
        promptAfterFreshCount(activity).cancel();
        ShadowLooper.idleMainLooper();
        press(promptAfterFreshCount(activity), DialogInterface.BUTTON_NEGATIVE);
        for (int i = 0; i < 5; i++) {
            assertNull(runRatePrompt(activity));
        }
    }

    /**
     * A rating of two turns the positive button into a second dialog, whose positive button opens
     * a chooser for an rfc822 mail to the feedback address. After that the prompt no longer shows.
     */
    @Test
    public void ratePromptLowRatingOffersFeedbackMail() {
        QuranActivity activity = startScreen();
        AlertDialog dialog = promptAfterFreshCount(activity);
        ((RatingBar) dialog.findViewById(R.id.ratingBar)).setRating(2f);
        press(dialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog feedback = ShadowAlertDialog.getLatestAlertDialog();
        // Compared by identity: the feedback dialog must be a new dialog, not the rating one still
        // on top.
        assertTrue(feedback != dialog);
        press(feedback, DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertNull(runRatePrompt(activity));
    }

    /** Records what the screen's ad code asks of the interstitial. */
    private static class RecordingInterstitial extends InterstitialAd {
        /**
         * Number of show calls, counted before delegating to the real show.
         */
        int shown;
        /**
         * Number of load requests; none reaches the SDK, because loadAd never calls super.
         */
        int loaded;

        RecordingInterstitial(Context context) {
            super(context);
        }

        @Override
        public void loadAd(AdRequest request) {
            loaded++;
        }

        @Override
        public void show() {
            shown++;
            super.show();
        }
    }

    /**
     * The banner slot shows its placeholder text, and the manager's interstitial is swapped for a
     * recording one carrying an AdCloseListener for the same manager. The interstitial fires every
     * two minutes only while resumed: one show and one load after the first two minutes, none
     * during two minutes paused, a second show two minutes after resuming, and none in four
     * minutes after destroy.
     */
    @Test
    public void adsBannerAndInterstitialEveryTwoMinutesWhileResumed() {
        ActivityController<QuranActivity> controller = Robolectric.buildActivity(QuranActivity.class).setup();
        QuranActivity activity = controller.get();
        assertEquals("Ad", text(activity, R.id.adView_));
        InterstitialAdManager manager = activity.interstitialAdManager;
        RecordingInterstitial ad = new RecordingInterstitial(activity);
        ad.setAdListener(new AdCloseListener(manager));
        manager.interstitialAd = ad;

        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(1, ad.shown);
        assertEquals(1, ad.loaded);
        // Pausing must cancel the pending show, otherwise the count would reach 2 here.
        controller.pause();
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(1, ad.shown);
        controller.resume();
        ShadowLooper.idleMainLooper(2, TimeUnit.MINUTES);
        assertEquals(2, ad.shown);
        // After destroy the schedule must not come back, not even over twice the interval.
        controller.pause().stop().destroy();
        ShadowLooper.idleMainLooper(4, TimeUnit.MINUTES);
        assertEquals(2, ad.shown);
    }

    /**
     * A SecurityException thrown from checkExit escapes System.exit before the JVM stops, and this
     * subclass carries the requested status back to the catch below.
     */
    private static class ExitTrapped extends SecurityException {
        final int status;

        ExitTrapped(int status) {
            this.status = status;
        }
    }

    /**
     * The app's start already made a CrashHandler the default handler, and installing it again
     * keeps that same instance. Handing it an exception must set an RTC alarm 100 ms ahead that
     * relaunches QuranActivity as a new, cleared task, then exit with status 2.
     */
    @Test
    public void crashSchedulesRelaunchAndExits() {
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        CrashHandler.install((ApplicationMain) app);
        assertSame(handler, Thread.getDefaultUncaughtExceptionHandler());

        long before = System.currentTimeMillis();
        // Only exit is refused; the empty checkPermission lets every other check pass, including
        // the setSecurityManager(null) in the finally block.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                throw new ExitTrapped(status);
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("crash"));
            // Reached only if the handler returned instead of exiting.
            fail("did not exit");
        } catch (ExitTrapped exit) {
            assertEquals(2, exit.status);
        } finally {
            System.setSecurityManager(null);
        }
        long after = System.currentTimeMillis();
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC, alarm.type);
        // The alarm time is taken between before and after, plus 100 ms. For example, before =
        // 1000 and after = 1003 allow any trigger time from 1100 to 1103.
        assertTrue(alarm.triggerAtTime >= before + 100 && alarm.triggerAtTime <= after + 100);
        Intent relaunch = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(QuranActivity.class.getName(), relaunch.getComponent().getClassName());
        int newTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking with both flags requires both to be set while allowing any other flags.
        assertEquals(newTask, relaunch.getFlags() & newTask);
    }

    /**
     * For request codes 127, 128 and 5, a result with no entries or with every entry 0 (granted)
     * shows nothing. Any -1 (denied) entry, first or second, shows the toast chosen for that
     * request code, one toast per denied result, three in total.
     */
    @Test
    public void permissionResultsToastOnlyOnDenial() {
        QuranActivity activity = startScreen();
        String[] one = {"read"};
        String[] two = {"read", "write"};
        activity.onRequestPermissionsResult(127, one, new int[]{0});
        activity.onRequestPermissionsResult(127, one, new int[0]);
        activity.onRequestPermissionsResult(128, two, new int[]{0, 0});
        activity.onRequestPermissionsResult(5, two, new int[0]);
        assertEquals(0, ShadowToast.shownToastCount());

        activity.onRequestPermissionsResult(127, one, new int[]{-1});
        assertEquals(activity.getString(R.string.permission_read_required_storage), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(128, two, new int[]{0, -1});
        assertEquals(activity.getString(R.string.permission_required_storage), ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(5, two, new int[]{-1, 0});
        assertEquals(activity.getString(R.string.permission_required_storage_delete), ShadowToast.getTextOfLatestToast());
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void listPositionSavedOnPauseAndResumeReturnsToLastSurah() {
        // The last surah is saved before the activity is built, so the resume path below reads a
        // number the screen never set itself.
        new Prefs(app);
        Prefs.saveLastSurahNumber("40");
        ActivityController<QuranActivity> controller = Robolectric.buildActivity(QuranActivity.class).setup();
        QuranActivity activity = controller.get();
        waitFor(() -> activity.adapter != null);
        LinearLayoutManager layout = (LinearLayoutManager) activity.reciterList.getLayoutManager();
        // Row 90 is far from row 39, so reaching 39 after resume can only come from the screen's
        // own scroll.
        layout.scrollToPositionWithOffset(90, 0);
        waitFor(() -> layout.findFirstVisibleItemPosition() == 90);

        controller.pause();
        // Pause stores the first visible row, 90.
        assertEquals(90, Prefs.getListPosition());
        controller.resume();
        // Resume goes to the last surah instead of the saved row: surah 40 is zero-based row 39.
        waitFor(() -> layout.findFirstVisibleItemPosition() == 39);
    }

    /**
     * The ar qualifier makes Robolectric load Arabic resources. The first row's content view must
     * have its raw direction, the value set on the view itself rather than one inherited from a
     * parent, set to right-to-left.
     */
    @Test
    @Config(qualifiers = "ar")
    public void arabicLocaleUsesArabicCards() {
        QuranActivity activity = startScreen();
        waitFor(() -> activity.reciterList.getChildCount() > 0);
        View content = ((ViewGroup) activity.reciterList.getChildAt(0)).getChildAt(0);
        assertEquals(View.LAYOUT_DIRECTION_RTL, content.getRawLayoutDirection());
    }

    /**
     * A press at the scroller's vertical middle shows the bubble with 58 and scrolls the list
     * until zero-based row 57, surah 58, is laid out; lifting the finger hides the bubble again.
     */
    @Test
    public void fastScrollerDragScrollsListAndShowsNumber() {
        QuranActivity activity = startScreen();
        ViewGroup scroller = activity.findViewById(R.id.fastscroll);
        // The bubble is taken as the scroller's first child.
        TextView bubble = (TextView) scroller.getChildAt(0);
        long time = SystemClock.uptimeMillis();
        float middle = scroller.getHeight() / 2f;
        scroller.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1, middle, 0));
        assertEquals(View.VISIBLE, bubble.getVisibility());
        assertEquals("58", bubble.getText().toString());
        waitFor(() -> activity.reciterList.findViewHolderForAdapterPosition(57) != null);

        scroller.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 1, middle, 0));
        assertEquals(View.INVISIBLE, bubble.getVisibility());
    }
}
