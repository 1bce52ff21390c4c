package rooh.apps.naaz.com.offline.b;

import android.content.Context;

/**
 * Fills a RatingBuilder from the collected settings. A null label leaves out its button, and a
 * null email leaves feedback off.
 */
public class RatingDialogBuilder extends DialogBuilder {
    private String emailAddress;
    private int ratingThreshold;
    private boolean showStars = true;

    public RatingDialogBuilder(Context context) {
        super(context);
    }

    public RatingDialogBuilder setRatingThreshold(int i) {
        this.ratingThreshold = i;
        return this;
    }

    @Override
    protected RatingDialog.RatingBuilder createDialog() {
        RatingDialog.RatingBuilder ratingBuilder = new RatingDialog.RatingBuilder(this.context);
        ratingBuilder.setStoreId(this.storeId);
        String str = this.title;
        if (str != null) {
            ratingBuilder.setTitle(str);
        }
        String str2 = this.message;
        if (str2 != null) {
            ratingBuilder.setMessage(str2);
        }
        String str3 = this.positiveLabel;
        if (str3 != null) {
            ratingBuilder.addPositiveButton(str3);
        }
        String str4 = this.neutralLabel;
        if (str4 != null) {
            ratingBuilder.addNeutralButton(str4);
        }
        String str5 = this.negativeLabel;
        if (str5 != null) {
            ratingBuilder.addNegativeButton(str5);
        }
        // A threshold of 0 is not passed on, so the builder keeps 0 and every nonzero rating
        // counts as high.
        int i = this.ratingThreshold;
        if (i != 0) {
            ratingBuilder.setRatingThreshold(i);
        }
        // Stars are on by default, and nothing here turns them off.
        if (this.showStars) {
            ratingBuilder.showLikerAndRate();
        }
        String str6 = this.emailAddress;
        if (str6 != null) {
            ratingBuilder.setEmail(str6);
        }
        // cancelable defaults to false, so back or outside taps do not dismiss the dialog unless
        // it is set.
        ratingBuilder.setCancelable(this.cancelable);
        return ratingBuilder;
    }

    public RatingDialogBuilder setEmailAddress(String str) {
        this.emailAddress = str;
        return this;
    }
}
