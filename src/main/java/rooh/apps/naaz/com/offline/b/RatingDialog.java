/*
 * Builds the rating prompt. RatingBuilder is an AlertDialog.Builder that can add a star bar with a
 * delayed tap on a liker view, and it wires the positive, neutral and negative buttons to
 * listeners that act on AppRaterPrefs. The positive listener reads the stars. Zero asks the user
 * to pick a rating, a rating at or above the threshold opens the store page, and a lower one
 * offers a feedback email when an address is set. The liker view, handler and runnable are static,
 * so each call to showLikerAndRate replaces those from the previous call.
 */
package rooh.apps.naaz.com.offline.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.Toast;

import rooh.apps.naaz.com.quran.offline.R;

public class RatingDialog extends AlertDialog {
    private static Handler handler;
    static View likerView;
    private static Runnable likerRunnable;

    public static class RatingBuilder extends AlertDialog.Builder {
        Context context;
        private RatingBar ratingBar;
        private String storeId;
        private String email;
        /**
         * Defaults to 0, so unless a threshold is set, any nonzero rating opens the store page.
         */
        private int ratingThreshold;

        class RatingSubmitListener implements DialogInterface.OnClickListener {
            private RatingSubmitListener() {
            }

            final void sendFeedbackEmail() {
                // Addresses the mail to the configured email both in the mailto data and in
                // EXTRA_EMAIL, then lets the user pick an app through a chooser with no title.
                Intent intent = new Intent(Intent.ACTION_SEND, Uri.fromParts("mailto", RatingBuilder.this.email, null));
                intent.setType("message/rfc822");
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{RatingBuilder.this.email});
                RatingBuilder.this.context.startActivity(Intent.createChooser(intent, null));
            }

            private void openStorePage(String storeId) {
                // The page address is fixed and does not depend on storeId.
                RatingBuilder.this.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.quran.offline")));
            }

            public void onClick(DialogInterface dialogInterface, int which) {
                if (RatingBuilder.this.ratingBar != null) {
                    // A zero rating returns before disablePrompt, so the prompt stays enabled; the
                    // button still closes the dialog.
                    if (RatingBuilder.this.ratingBar.getRating() == 0.0f) {
                        Toast.makeText(RatingBuilder.this.getContext(), R.string.select_rating, Toast.LENGTH_SHORT).show();
                        return;
                    } else if (RatingBuilder.this.ratingBar.getRating() >= RatingBuilder.this.ratingThreshold) {
                        openStorePage(RatingBuilder.this.storeId);
                    } else if (RatingBuilder.this.email != null) {
                        new AlertDialog.Builder(RatingBuilder.this.context).setTitle(R.string.star_title_improve_app).setMessage(R.string.star_message_improve_app).setPositiveButton(R.string.cancel_yes, new ImproveClickListener(this)).setNegativeButton(R.string.cancel_no, new NoOpClickListener(this)).show();
                    }
                } else {
                    // Without a star bar there is nothing to judge, so the store page opens
                    // directly.
                    openStorePage(RatingBuilder.this.storeId);
                }
                // Reached on every path except a zero rating, so any submitted rating stops future
                // prompts.
                new AppRaterPrefs(RatingBuilder.this.context).disablePrompt();
            }
        }

        public RatingBuilder(Context context) {
            super(context, R.style.AlertDialogCustom);
            this.context = context;
        }

        public void showLikerAndRate() {
            View view = LayoutInflater.from(this.context).inflate(R.layout.layout_with_stars, null);
            likerView = view.findViewById(R.id.liker);
            handler = new Handler();
            likerRunnable = new LikerRunnable(this);
            // The liker tap fires 1500 ms after the layout is inflated, on the thread that created
            // the handler.
            handler.postDelayed(likerRunnable, 1500);
            this.ratingBar = view.findViewById(R.id.ratingBar);
            // Stars start at 5, so submitting without touching them passes any threshold up to 5.
            this.ratingBar.setRating(5.0f);
            setView(view);
        }

        public void setRatingThreshold(int ratingThreshold) {
            this.ratingThreshold = ratingThreshold;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public void addNegativeButton(String label) {
            setNegativeButton(label, new NegativeClickListener(this));
        }

        public void addNeutralButton(String label) {
            setNeutralButton(label, new NeutralClickListener(this));
            // The cancel listener is attached only here, so cancel resets launches only when a
            // neutral button exists.
            setOnCancelListener(new CancelListener(this));
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public AlertDialog.Builder addPositiveButton(String label) {
            // Each call creates a new submit listener bound to this builder's current fields.
            setPositiveButton(label, new RatingSubmitListener());
            return this;
        }

    }

    protected RatingDialog() {
        // Passes a null context to AlertDialog; the class is used for its nested builder and
        // static fields.
        super(null);
    }
}
