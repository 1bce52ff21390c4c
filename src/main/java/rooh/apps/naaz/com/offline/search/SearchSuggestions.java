/*
 * Keeps the surah titles and their suggestion objects in static lists that the filter classes read
 * directly. The constructor loads the surah list through SurahLoader, replaces the titles and
 * rebuilds the suggestions, so until one instance has been built, filtering sees empty lists.
 * Because the lists are static, every caller shares them. Filtering is started through Android's
 * Filter, which matches on a worker thread and delivers results to the callbacks afterwards, so
 * the static methods return before any callback runs.
 */
package rooh.apps.naaz.com.offline.search;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import rooh.apps.naaz.com.offline.loader.SurahLoader;
import rooh.apps.naaz.com.offline.model.Reciter;

public class SearchSuggestions {
  private static List<Object> pending = new ArrayList<>();

  /**
   * Reused across constructions: cleared and refilled rather than replaced.
   */
  static List<SearchSuggestion> suggestions = new ArrayList<>(114);
  static List<String> titles = new ArrayList<>();
  private SurahLoader mLoader;

  public SearchSuggestions(Activity context) {
    mLoader = new SurahLoader(context);
    List<Reciter> surahList = mLoader.loadInBackground();
    titles = mLoader.extractTitles(surahList);

    suggestions.clear();
    for (String title : titles) {
      suggestions.add(new SearchSuggestion(title));
    }
  }

  /**
   * Marks every suggestion as selected and returns them all in list order; context and count are
   * not read.
   */
  public static List<SearchSuggestion> getAllSelected(Context context, int count) {
    List<SearchSuggestion> results = new ArrayList<>();
    for (int i = 0; i < suggestions.size(); i++){
      SearchSuggestion suggestion = suggestions.get(i);
      suggestion.setSelected(true);
      results.add(suggestion);
    }
    return results;
  }

  /**
   * Results arrive later through the callback. A limit of -1 means no cap.
   */
  public static void filterSuggestions(Context context, String query, int limit,
                                       SuggestionsCallback callback) {
    SuggestionFilter suggestionFilter = new SuggestionFilter(limit, callback);
    suggestionFilter.filter(query);
  }

  /**
   * Looks up the 1-based position of the given title.
   */
  public static void filterIndex(Context context, String query, IndexCallback callback) {
    // The query serves both as the stored lookup title and as the filter input.
    IndexFilter indexFilter = new IndexFilter(callback, query);
    indexFilter.filter(query);
  }

  public static void clearSelection() {
    for (SearchSuggestion suggestion : suggestions) {
      suggestion.setSelected(false);
    }
  }

  /**
   * Callback after a search query has been filtered.
   */
  public interface SuggestionsCallback {
    void onResults(List<SearchSuggestion> results);
  }

  /**
   * Callback after an index change query has been filtered.
   */
  public interface IndexCallback {
    void onIndexChanged(int index);
  }
}
