/*
 * Main screen. It lists surahs from SurahLoader in a RecyclerView with fast scroll, wires the
 * floating search view, the shuffle, repeat and share buttons and the banner and interstitial ads,
 * and hands playback to PlaybackControls. The selected surah number is saved in Prefs as a 1-based
 * string and maps to list index number - 1. Static isResumed is read by AdRunnable through
 * isScreenResumed, so interstitials show only while the screen is in front. onPause saves the
 * first visible row, and onResume scrolls back toward the last surah.
 */
package rooh.apps.naaz.com.offline;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.design.widget.NavigationView;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.transition.TransitionInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.util.Util;
import com.futuremind.recyclerviewfastscroll.FastScroller;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.List;

import rooh.apps.naaz.com.offline.a.SurahAdapter;
import rooh.apps.naaz.com.offline.loader.SurahLoader;
import rooh.apps.naaz.com.offline.model.Reciter;
import rooh.apps.naaz.com.offline.mediaplayer.PlaybackControls;
import rooh.apps.naaz.com.offline.search.SearchSuggestions;
import rooh.apps.naaz.com.quran.offline.R;

public class QuranActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, LoaderManager.LoaderCallbacks<List<Reciter>> {
    public static boolean isInitialized;
    /**
     * Read by other classes through isScreenResumed. It is true from onCreate or onResume until
     * onPause or onDestroy.
     */
    public static boolean isResumed;
    /**
     * Tints for the shuffle and repeat icons: white when a toggle is on, gray when it is off.
     */
    public static final int colorWhite = Color.parseColor("#ffffff");
    public static final int colorGray = Color.parseColor("#808080");
    public RecyclerView reciterList;
    public SurahAdapter adapter;
    public PlaybackControls playerController;
    ImageView shuffleButton, repeatButton;
    /**
     * Filled only by the first selectSurah call, which runs SurahLoader on the calling thread.
     */
    private List<Reciter> reciters;
    private View settingsFab;
    FastScroller fastScroller;
    AdView adView;
    InterstitialAdManager interstitialAdManager;
    FloatingSearchView searchView;
    /**
     * True while the hide animation runs. SearchAnimationListener sets it and clears it, and
     * onBackPressed reads it.
     */
    boolean isSearchAnimating;
    /**
     * One animation object, reused by each hideSearch call.
     */
    Animation slideInAnimation;

    public static boolean isScreenResumed() {
        return isResumed;
    }

    private void scheduleRatePrompt() {
        // The Handler is made during onCreate on the UI thread, so the rate prompt task runs there
        // about 7 seconds after the screen is created.
        new Handler().postDelayed(new ShowRatePromptTask(this), 7000);
    }

    private void initSettingsFab() {
        settingsFab = findViewById(R.id.fabSetting);
        // The settings button opens the search view with the curved slide-in animation.
        settingsFab.setOnClickListener(new SearchClickListener(this));
    }

    private void initSearchView() {
        searchView = findViewById(R.id.floating_search_view);
        searchView.setOnQueryChangeListener(new SearchQueryListener(this));
        searchView.setOnSearchListener(new SearchSuggestionListener(this));
        searchView.setOnFocusChangeListener(new SearchFocusListener(this));
        searchView.setOnHomeActionClickListener(new SearchMenuListener(this));
        searchView.setOnClearSearchActionListener(new ClearSearchListener(this));
    }

    private void setupTransition() {
        // Window transitions exist only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Slide slide = (Slide) TransitionInflater.from(this).inflateTransition(R.transition.activity_explode);
            getWindow().setEnterTransition(slide);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Marked resumed before anything else, so the ad timer treats the screen as in front from
        // the start.
        isResumed = true;
        isInitialized = false;
        super.onCreate(savedInstanceState);
        scheduleRatePrompt();
        try {
            // Window features must be requested before setContentView. The catch keeps a rejected
            // request from stopping creation.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        } catch (Exception e) {
        }
        // Fills Prefs' static SharedPreferences. It must run before any Prefs getter below, or those
        // getters hit a null field.
        new Prefs(this);

        setContentView(R.layout.app_bar_quran);

        setupTransition();

        initSettingsFab();

        slideInAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_slide_in_left);
        new SearchSuggestions(this);

        initSearchView();

        // Failures in banner ad setup are swallowed, so the rest of onCreate still runs.
        try {
            MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");
            adView = findViewById(R.id.adView_);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } catch (Exception e) {
        }
        interstitialAdManager = new InterstitialAdManager(this);


        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView titleView = findViewById(R.id.toolbar_title);
        Typeface myCustomFont = Typeface.createFromAsset(getAssets(), "fonts/carolingia.ttf");
        titleView.setTypeface(myCustomFont);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // Created with the application context, so the singleton holds no activity and its tables
        // exist early.
        DatabaseHelper.getInstance(getApplicationContext());
        findViewById(R.id.share).setOnClickListener(new ShareClickListener(this));

        shuffleButton = findViewById(R.id.shuffle);
        // The icon tint mirrors the saved toggle state.
        shuffleButton.setColorFilter(Prefs.isShuffle() ? colorWhite : colorGray);
        shuffleButton.setOnClickListener(new ShuffleClickListener(this));

        repeatButton = findViewById(R.id.repeat);
        repeatButton.setColorFilter(Prefs.isRepeat() ? colorWhite : colorGray);
        repeatButton.setOnClickListener(new RepeatClickListener(this));

        reciterList = findViewById(R.id.reciterListView);
        // Loader id 0. Results arrive in onLoadFinished, which builds the adapter.
        LoaderManager.getInstance(this).initLoader(0, null, this);

        fastScroller = findViewById(R.id.fastscroll);

        // Runs only when an adapter already exists at this point. Otherwise onLoadFinished wires
        // the list the same way once the data comes in.
        if (adapter != null && reciterList != null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(reciterList.getContext());
            reciterList.setLayoutManager(layoutManager);
            reciterList.setItemAnimator(new DefaultItemAnimator());
            reciterList.setAdapter(adapter);
            fastScroller.setRecyclerView(reciterList);
            scrollToPosition(Integer.parseInt(Prefs.getLastSurahNumber()));
        }
        // The player starts with the last saved surah number and name, which default to "1" and an
        // empty string.
        playerController = new PlaybackControls(this, findViewById(R.id.root_), Prefs.getLastSurahNumber(), Prefs.getLastSurahName());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any items, so the toolbar shows no option entries.
        return true;
    }

    @UiThread
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onPause() {
        // Cleared first, so a timed interstitial doesn't show while the screen is going away.
        isResumed = false;
        try {
            adView.pause();
        } catch (Exception e) {
        }
        try {
            if (reciterList.getLayoutManager() != null) {
                // onLoadFinished sets a LinearLayoutManager, so this cast holds. The row index
                // saved here is read back in onResume.
                int firstVisiblePosition = ((LinearLayoutManager) reciterList.getLayoutManager()).findFirstVisibleItemPosition();
                Prefs.saveListPosition(firstVisiblePosition);
            }
        } catch (Exception e) {
        }
        try {
            // Hides any keyboard the search view opened.
            Util.closeSoftKeyboard(this);
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Cleared here as well, since AdRunnable checks it.
        isResumed = false;
        try {
            adView.destroy();
        } catch (Exception e) {
        }
        try {
            // Stops the two-minute interstitial timer.
            interstitialAdManager.destroy();
        } catch (Exception e) {

        }
        if (playerController != null) {
            playerController.release();
        }
        super.onDestroy();
    }

    @Override
    public void onLoaderReset(@NonNull Loader<List<Reciter>> loader) {
        // Empties the list when the loader's data is no longer valid.
        adapter.setItems(null);
    }

    @Override
    public void onResume() {
        try {
            adView.resume();
        } catch (Exception e) {
        }
        try {
            isResumed = true;
            if (reciterList.getLayoutManager() != null) {
                // Restores the saved row first. The scroll to the last surah's row below runs
                // after it and sets the final position.
                scrollToPosition(Prefs.getListPosition());
            }
            // Surah numbers are 1-based, so a stored "5" means row 4. A stored value that doesn't
            // parse throws here, and the catch then skips refreshAdapter as well.
            scrollToPosition(Integer.parseInt(Prefs.getLastSurahNumber()) - 1);
            refreshAdapter();
        } catch (Exception e) {
        }
        super.onResume();
    }

    @Override
    public void onLoadFinished(@NonNull Loader<List<Reciter>> loader, List<Reciter> reciterEntries) {
        // The first delivery builds the adapter, wires the list and fast scroller, and scrolls to
        // the last surah's row (stored "5" gives index 4). Later deliveries only swap in the new
        // items.
        if (adapter == null) {
            adapter = new SurahAdapter(this, reciterEntries);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this);
            reciterList.setLayoutManager(layoutManager);
            reciterList.setItemAnimator(new DefaultItemAnimator());
            reciterList.setAdapter(adapter);
            fastScroller.setRecyclerView(reciterList);
            scrollToPosition(Integer.parseInt(Prefs.getLastSurahNumber()) - 1);
        } else {
            adapter.setItems(reciterEntries);
        }
    }

    @Override
    @NonNull
    public Loader<List<Reciter>> onCreateLoader(int id, Bundle args) {
        return new SurahLoader(this);
    }

    @Override
    public void onBackPressed() {
        // While search is shown, Back hides it instead of leaving. If the hide animation is
        // already running, Back falls through to the normal behavior.
        if (searchView.getVisibility() == View.VISIBLE && !isSearchAnimating) {
            hideSearch();
        } else {
            super.onBackPressed();
            // Replaces the default exit animation with activity_exit.
            overridePendingTransition(0, R.anim.activity_exit);
        }
    }

    public void hideSearch() {
        try {
            // Starts the slide, then queues ResetSearchTask to unfocus and clear the view after
            // this call returns. It also attaches the listener that hides the view when the slide
            // ends. The listener is set in the same UI-thread pass, before the first frame, so its
            // start callback still fires.
            searchView.startAnimation(slideInAnimation);
            new Handler().post(new ResetSearchTask(this));
            slideInAnimation.setAnimationListener(new SearchAnimationListener(this));
        } catch (Exception e) {
        }
    }

    final void selectSurah(int rowPosition) {
        // rowPosition is the 1-based surah number. It is saved as text, and row rowPosition - 1
        // supplies the name and the scroll target. For rowPosition 1, reciters.get(0) is played
        // and the list scrolls to 0.
        String rowPositionString = String.valueOf(rowPosition);
        Prefs.saveLastSurahNumber(rowPositionString);
        if (reciters == null) {
            // Loads the list synchronously the first time and keeps it for later calls.
            reciters = new SurahLoader(this).loadInBackground();
        }
        playerController.playSura(rowPositionString, reciters.get(rowPosition - 1).getName());
        // The adapter's currentSurah uses the same 1-based string, then refreshAdapter redraws the
        // rows.
        adapter.currentSurah = rowPositionString;
        scrollToPosition(rowPosition - 1);
        refreshAdapter();
    }

    @UiThread
    public void scrollToPosition(int position) {
        try {
            if (reciterList != null) {
                // With no layout manager yet, this throws and the catch turns the call into a
                // no-op.
                reciterList.getLayoutManager().scrollToPosition(position);
            }
        } catch (Exception e) {
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request 107 is ignored.
        switch (requestCode) {
            case 107:
                break;
            case 127:
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                        if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            Toast.makeText(this, getResources().getString(R.string.permission_read_required_storage), Toast.LENGTH_LONG).show();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            case 128:
                if (grantResults.length > 0) {
                    // Reaches the toast when either result is DENIED. Any other non-granted value
                    // returns without a message.
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                            if (grantResults[1] != PackageManager.PERMISSION_DENIED) {
                                return;
                            }
                        }
                        Toast.makeText(this, getResources().getString(R.string.permission_required_storage), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
                return;

            default:
                if (grantResults.length > 0) {
                    if (grantResults[0] != PackageManager.PERMISSION_GRANTED || grantResults[1] != PackageManager.PERMISSION_GRANTED) {
                        if (grantResults[0] != PackageManager.PERMISSION_DENIED) {
                            if (grantResults[1] != PackageManager.PERMISSION_DENIED) {
                                return;
                            }
                        }
                        Toast.makeText(this, getResources().getString(R.string.permission_required_storage_delete), Toast.LENGTH_LONG).show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
