/*
 * Concrete builder that turns the stored fields into a RatingDialog.RatingBuilder. Each text,
 * button and email is applied only when set, stars are added because showStars starts true, and
 * cancelable is always applied.
 */
package rooh.apps.naaz.com.offline.b;

import android.content.Context;

public class RatingDialogBuilder extends DialogBuilder {
    private String emailAddress;
    private int ratingThreshold;
    /**
     * Private with no setter here, so the star layout is always added by createDialog.
     */
    private boolean showStars = true;

    public RatingDialogBuilder(Context context) {
        super(context);
    }

    public RatingDialogBuilder setRatingThreshold(int ratingThreshold) {
        this.ratingThreshold = ratingThreshold;
        return this;
    }

    @Override
    protected RatingDialog.RatingBuilder createDialog() {
        RatingDialog.RatingBuilder ratingBuilder = new RatingDialog.RatingBuilder(this.context);
        ratingBuilder.setStoreId(this.storeId);
        if (this.title != null) {
            ratingBuilder.setTitle(this.title);
        }
        if (this.message != null) {
            ratingBuilder.setMessage(this.message);
        }
        if (this.positiveLabel != null) {
            ratingBuilder.addPositiveButton(this.positiveLabel);
        }
        if (this.neutralLabel != null) {
            ratingBuilder.addNeutralButton(this.neutralLabel);
        }
        if (this.negativeLabel != null) {
            ratingBuilder.addNegativeButton(this.negativeLabel);
        }
        // Zero is skipped, leaving the builder's own threshold, which is also 0.
        if (this.ratingThreshold != 0) {
            ratingBuilder.setRatingThreshold(this.ratingThreshold);
        }
        if (this.showStars) {
            ratingBuilder.showLikerAndRate();
        }
        // The email is set after the buttons, which is enough because the submit listener reads it
        // only when clicked.
        if (this.emailAddress != null) {
            ratingBuilder.setEmail(this.emailAddress);
        }
        // Applied unconditionally, so the default false makes the dialog non-cancelable unless
        // setCancelable(true) was called.
        ratingBuilder.setCancelable(this.cancelable);
        return ratingBuilder;
    }

    public RatingDialogBuilder setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
        return this;
    }
}
