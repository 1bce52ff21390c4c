/*
 * Drives the floating search view on QuranActivity: the action button opens it, typing filters the
 * 114 surah names, picking a suggestion plays that surah, and the clear, left action and back
 * controls reset or close it. Each test first calls openSearch, which sets the activity field that
 * the helpers read views from.
 */
package rooh.apps.naaz.com.offline;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.arlib.floatingsearchview.suggestions.SearchSuggestionsAdapter;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rooh.apps.naaz.com.quran.offline.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchTest extends AppTestBase {
    private QuranActivity activity;

    private View searchPart(int id) {
        return activity.searchView.findViewById(id);
    }

    private RecyclerView suggestionList() {
        return (RecyclerView) searchPart(com.arlib.floatingsearchview.R.id.suggestions_list);
    }

    private List<String> suggestions() {
        List<String> bodies = new ArrayList<>();
        for (SearchSuggestion suggestion : ((SearchSuggestionsAdapter) suggestionList().getAdapter()).getDataSet()) {
            bodies.add(suggestion.getBody());
        }
        return bodies;
    }

    /**
     * The open animation finishes within 300 ms of looper time, after which the view must be
     * visible and focused.
     */
    private void openSearch() {
        activity = startScreen();
        activity.findViewById(R.id.fabSetting).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, activity.searchView.getVisibility());
        assertTrue(activity.searchView.isSearchBarFocused());
    }

    /**
     * waitFor with a condition that is already true still idles the main looper once, letting the
     * query listener and the suggestion swap run.
     */
    private void type(String text) {
        ((EditText) searchPart(com.arlib.floatingsearchview.R.id.search_bar_text)).setText(text);
        waitFor(() -> true);
    }

    private void closesAfterAnimation() {
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertEquals(View.GONE, activity.searchView.getVisibility());
    }

    /**
     * Matching ignores case and punctuation marks: fat matches four names, compared as a set
     * because their order is not checked, and maidah matches Al-Ma'idah despite its apostrophe. An
     * empty query lists all 114 again.
     */
    @Test
    public void fabOpensSearchAndTypingFiltersIgnoringCaseAndMarks() {
        openSearch();
        assertEquals(114, suggestions().size());

        type("fat");
        waitFor(() -> new HashSet<>(suggestions()).equals(Set.of("Al-Fatiha", "Fatir", "As-Saffat", "Al-Fath")));
        type("maidah");
        waitFor(() -> suggestions().equals(List.of("Al-Ma'idah")));
        type("");
        waitFor(() -> suggestions().size() == 114);
    }

    /**
     * Picking Ya-Sin starts the player service for surah 36, marks it current in the list, shows
     * its name in the player bar, and the search closes after its animation.
     */
    @Test
    public void pickingSuggestionPlaysSurahAndCloses() {
        openSearch();
        type("ya-sin");
        waitFor(() -> suggestions().equals(List.of("Ya-Sin")));
        suggestionList().findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = nextStartedService();
        assertEquals("36", intent.getStringExtra("SURAH_KEY"));
        assertEquals("36", activity.adapter.currentSurah);
        waitFor(() -> "Ya-Sin".equals(text(activity, R.id.sura_plaing_name)));
        closesAfterAnimation();
    }

    /**
     * Enter only takes focus off the bar: no service is started and the last surah stays at 1.
     */
    @Test
    public void submittingTextOnlyLooksItUp() {
        openSearch();
        type("Ya-Sin");
        EditText input = (EditText) searchPart(com.arlib.floatingsearchview.R.id.search_bar_text);
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor(() -> !activity.searchView.isSearchBarFocused());
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("1", Prefs.getLastSurahNumber());
    }

    /**
     * The clear button brings back the full list; two taps on the left action close the search.
     * With the search reopened, the first back press closes it and only the second finishes the
     * activity.
     */
    @Test
    public void clearListsAllAndHomeAndBackClose() {
        openSearch();
        type("nas");
        waitFor(() -> suggestions().size() < 114);
        searchPart(com.arlib.floatingsearchview.R.id.clear_btn).performClick();
        waitFor(() -> suggestions().size() == 114);

        searchPart(com.arlib.floatingsearchview.R.id.left_action).performClick();
        searchPart(com.arlib.floatingsearchview.R.id.left_action).performClick();
        closesAfterAnimation();

        activity.findViewById(R.id.fabSetting).performClick();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        activity.onBackPressed();
        closesAfterAnimation();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
