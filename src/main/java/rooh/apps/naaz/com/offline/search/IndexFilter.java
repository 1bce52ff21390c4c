/*
 * Filter that does no matching work: performFiltering returns empty results, and publishResults,
 * which Filter runs on the UI thread, reports the stored query's position in
 * SearchSuggestions.titles plus one, so a title not in the list yields 0.
 */
package rooh.apps.naaz.com.offline.search;

import android.widget.Filter;

final class IndexFilter extends Filter {
    final SearchSuggestions.IndexCallback listener;
    final String query;
    IndexFilter(SearchSuggestions.IndexCallback indexCallback, String query) {
        this.listener = indexCallback;
        this.query = query;
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        return new FilterResults();
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        if (this.listener != null) {
            this.listener.onIndexChanged(SearchSuggestions.titles.indexOf(this.query) + 1);
        }
    }
}
