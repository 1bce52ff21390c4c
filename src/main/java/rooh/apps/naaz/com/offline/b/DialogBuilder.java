package rooh.apps.naaz.com.offline.b;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.Button;

import java.util.concurrent.TimeUnit;

/**
 * Base for the rate prompt. It collects settings, and showIfNeeded decides on each call whether to
 * show the prompt. storeId is always null.
 */
public class DialogBuilder {
    protected final String storeId = null;
    protected final Context context;
    protected int minLaunches;
    protected int minDays;
    /**
     * Every qualifying launch count is a multiple of this step past minLaunches. It is used as a
     * modulo divisor, so it must not be zero.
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

    public DialogBuilder(Context context2) {
        this.context = context2;
    }

    public DialogBuilder setMinLaunches(int minLaunches) {
        this.minLaunches = minLaunches;
        return this;
    }

    public DialogBuilder setNegativeLabel(String str) {
        this.negativeLabel = str;
        return this;
    }

    public DialogBuilder setInterval(TimeUnit timeUnit2, long j) {
        this.timeUnit = timeUnit2;
        this.timeValue = j;
        return this;
    }

    public DialogBuilder setCancelable(boolean z) {
        this.cancelable = z;
        return this;
    }

    /**
     * The launch is counted after the check, so the first call sees a count of 0. With minLaunches
     * 3 and step 1, the fourth call is the earliest that can show the prompt, and the time
     * condition must also hold.
     */
    public boolean showIfNeeded() {
        AppRaterPrefs appRaterPrefs = new AppRaterPrefs(this.context);
        int i = this.minDays;
        TimeUnit timeUnit2 = this.timeUnit;
        long j = this.timeValue;
        int i2 = this.minLaunches;
        // With no interval set (timeUnit null), the day-based check uses minDays.
        boolean shouldShowPrompt = appRaterPrefs.shouldShowPrompt(i, timeUnit2, j, i2, this.launchStep);
        if (shouldShowPrompt) {
            // styleButtons both creates and shows the dialog.
            styleButtons();
        }
        appRaterPrefs.incrementLaunches();
        return shouldShowPrompt;
    }

    public DialogBuilder setNeutralLabel(String str) {
        this.neutralLabel = str;
        return this;
    }

    public DialogBuilder setPositiveLabel(String str) {
        this.positiveLabel = str;
        return this;
    }

    /**
     * show() must come before getButton, because the buttons exist only after the dialog is shown.
     * -2, -1 and -3 are the negative, positive and neutral buttons. Style 3 is bold italic, and
     * text-size unit 2 is sp.
     */
    protected void styleButtons() {
        AlertDialog create = createDialog().create();
        create.show();
        int parseColor = Color.parseColor("#A9A9A9");
        Button button = create.getButton(-2);
        button.setAllCaps(false);
        button.setTextColor(parseColor);
        button.setTypeface(Typeface.SANS_SERIF, 0);
        Button button2 = create.getButton(-1);
        button2.setAllCaps(false);
        button2.setTextColor(Color.parseColor("#fc5f20"));
        button2.setTypeface(Typeface.SERIF, 3);
        button2.setTextSize(2, 15.0f);
        Button button3 = create.getButton(-3);
        button3.setAllCaps(false);
        button3.setTextColor(parseColor);
        button3.setTypeface(Typeface.SANS_SERIF, 0);
    }

    // Subclasses supply the dialog builder.
    protected RatingDialog.RatingBuilder createDialog() {
        throw null;
    }
}
