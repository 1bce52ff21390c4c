package rooh.apps.naaz.com.offline.b;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

/**
 * Fluent configuration for a rating prompt. Setters store labels, limits and timing. showIfNeeded
 * asks AppRaterPrefs whether to show, builds and shows the dialog through createDialog if so, and
 * counts the launch either way. Subclasses supply createDialog, which turns the stored fields into
 * a configured RatingDialog.RatingBuilder.
 */
public class DialogBuilder {
    protected final String storeId = null;
    protected final Context context;
    protected int minLaunches;
    /**
     * Used only when no time unit is set; at 0, the day test passes as soon as the first-launch
     * time is stored.
     */
    protected int minDays;
    /**
     * A step of 1 lets every launch count from minLaunches onward qualify.
     */
    protected int launchStep = 1;
    protected boolean cancelable;
    protected String title;
    protected String message;
    protected TimeUnit timeUnit;
    protected long timeValue;
    protected String negativeLabel;
    protected String neutralLabel;

    protected String positiveLabel;

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setMinLaunches(int minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }

    public DialogBuilder setNegativeLabel(String negativeLabel) {
        this.negativeLabel = negativeLabel;
        return this;
    }

    /**
     * A non-null unit makes shouldShowPrompt use this interval instead of minDays.
     */
    public DialogBuilder setInterval(TimeUnit timeUnit, long timeValue) {
        this.timeUnit = timeUnit;
        this.timeValue = timeValue;
        return this;
    }

    public DialogBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public boolean showIfNeeded() {
        AppRaterPrefs appRaterPrefs = new AppRaterPrefs(this.context);
        boolean shouldShowPrompt = appRaterPrefs.shouldShowPrompt(this.minDays, this.timeUnit, this.timeValue, this.minLaunches, this.launchStep);
        if (shouldShowPrompt) {
            styleButtons();
        }
        // The launch is counted after the check, so the first call sees 0. With minLaunches 2, the
        // earliest passing call is the third, seeing counts 0, 1, 2.
        appRaterPrefs.incrementLaunches();
        return shouldShowPrompt;
    }

    public DialogBuilder setNeutralLabel(String neutralLabel) {
        this.neutralLabel = neutralLabel;
        return this;
    }

    public DialogBuilder setPositiveLabel(String positiveLabel) {
        this.positiveLabel = positiveLabel;
        return this;
    }

    /**
     * show() must come before getButton, because the buttons exist only after the dialog is shown.
     */
    protected void styleButtons() {
        // Each call builds a fresh RatingBuilder through createDialog and shows a new dialog from
        // it.
        AlertDialog dialog = createDialog().create();
        dialog.show();
        int grayColor = Color.parseColor("#A9A9A9");
        Button negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        negativeButton.setAllCaps(false);
        negativeButton.setTextColor(grayColor);
        negativeButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
        // The positive button gets its own colour, serif bold italic face and 15 sp size; the
        // other two share gray sans-serif.
        Button positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        positiveButton.setAllCaps(false);
        positiveButton.setTextColor(Color.parseColor("#fc5f20"));
        positiveButton.setTypeface(Typeface.SERIF, Typeface.BOLD_ITALIC);
        positiveButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.0f);
        Button neutralButton = dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        neutralButton.setAllCaps(false);
        neutralButton.setTextColor(grayColor);
        neutralButton.setTypeface(Typeface.SANS_SERIF, Typeface.NORMAL);
    }

    // Subclasses supply the dialog builder.
    protected RatingDialog.RatingBuilder createDialog() {
        throw null;
    }
}
