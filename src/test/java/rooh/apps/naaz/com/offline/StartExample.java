package rooh.apps.naaz.com.offline;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;

import rooh.apps.naaz.com.quran.offline.R;

/**
 * Starts the app in its host, Robolectric (ApplicationMain from the manifest, then QuranActivity),
 * and prints what the screen shows. Run it with the command in the README.
 */
public class StartExample extends AppTestBase {
    @Test
    public void start() {
        QuranActivity activity = startScreen();
        RecyclerView list = activity.findViewById(R.id.reciterListView);
        System.out.println("Title: " + text(activity, R.id.toolbar_title));
        System.out.println("Rows: " + list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(i));
            System.out.println("  " + text(row, R.id.surah_name) + " | " + text(row, R.id.surah_name_arabic) + " | " + text(row, R.id.txtReference));
        }
        System.out.println("Player bar: " + text(activity, R.id.sura_plaing_name) + " " + text(activity, R.id.start_time) + " / " + text(activity, R.id.end_time));
    }

    private static CharSequence text(RecyclerView.ViewHolder row, int id) {
        return ((TextView) row.itemView.findViewById(id)).getText();
    }
}
