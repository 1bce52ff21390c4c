/*
 * Lets the platform's parcel machinery recreate SearchSuggestion objects: createFromParcel passes
 * the parcel to SearchSuggestion's own parcel constructor, and newArray allocates an empty typed
 * array of the requested size.
 */
package rooh.apps.naaz.com.offline.search;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds a SearchSuggestion from the order that writeToParcel wrote.
 */
final class SearchSuggestionCreator implements Parcelable.Creator<SearchSuggestion> {
    @Override
    public SearchSuggestion createFromParcel(Parcel source) {
        return new SearchSuggestion(source);
    }

    @Override
    public SearchSuggestion[] newArray(int size) {
        return new SearchSuggestion[size];
    }
}
