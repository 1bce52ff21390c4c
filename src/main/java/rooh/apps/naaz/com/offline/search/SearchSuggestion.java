/*
 * Suggestion item for the floating search view, holding the displayed text and a selected flag.
 * writeToParcel writes the body and then the flag as an int, and the Parcel constructor reads them
 * back in that same order, so the two must stay in step.
 */
package rooh.apps.naaz.com.offline.search;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchSuggestion implements com.arlib.floatingsearchview.suggestions.model.SearchSuggestion {

  private String body;
  private boolean selected = false;

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public boolean isSelected() {
    return selected;
  }

  public SearchSuggestion(String suggestion) {
    this.body = suggestion;
  }

  public SearchSuggestion(Parcel source) {
    this.body = source.readString();
    this.selected = source.readInt() != 0;
  }

  @Override
  public String getBody() {
    return body;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.body);
    dest.writeInt(this.selected ? 1 : 0);
  }

  public static final Parcelable.Creator<SearchSuggestion> CREATOR = new SearchSuggestionCreator();
}
