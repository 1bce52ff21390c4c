/*
 * Checks what a plain start produces: 114 rows built from the string arrays, the player bar primed
 * with the first surah and a zero end time, the last row's Arabic name and reference once scrolled
 * into view, and both database tables created.
 */
package rooh.apps.naaz.com.offline;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import rooh.apps.naaz.com.offline.a.SurahAdapter;
import rooh.apps.naaz.com.offline.model.Reciter;
import rooh.apps.naaz.com.quran.offline.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {
    @Test
    public void startFillsListPlayerBarAndDatabase() {
        QuranActivity activity = startScreen();

        assertEquals(114, activity.reciterList.getAdapter().getItemCount());
        // SurahAdapter.items is static, so rows can be read without laying them out.
        Reciter first = SurahAdapter.items.get(0);
        Reciter last = SurahAdapter.items.get(113);
        assertEquals("Al-Fatiha", first.getName());
        assertEquals("Meccan, 7 verses", first.getReferenceText());
        assertEquals("An-Nas", last.getName());
        // Row 113 maps to surah 114, so its asset number is three digits.
        assertEquals("mp3/114.mp3", last.getPath());
        assertEquals("Quran Offline", text(activity, R.id.toolbar_title));
        assertEquals("Al-Fatiha", text(activity, R.id.sura_plaing_name));
        assertEquals("00:00", text(activity, R.id.end_time));

        // Scrolling first makes RecyclerView bind the last row so its holder exists.
        activity.reciterList.scrollToPosition(113);
        waitFor(() -> activity.reciterList.findViewHolderForAdapterPosition(113) != null);
        View row = activity.reciterList.findViewHolderForAdapterPosition(113).itemView;
        assertEquals("الناس", ((TextView) row.findViewById(R.id.surah_name_arabic)).getText().toString());
        assertEquals("Meccan, 6 verses", ((TextView) row.findViewById(R.id.txtReference)).getText().toString());

        SQLiteDatabase db = DatabaseHelper.getInstance(app).getReadableDatabase();
        List<String> tables = new ArrayList<>();
        // sqlite_master lists every table in the database file; the cursor is closed by
        // try-with-resources.
        try (Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type = ?", new String[]{"table"})) {
            while (cursor.moveToNext()) {
                tables.add(cursor.getString(0));
            }
        }
        assertTrue(tables.toString(), tables.contains("file_details") && tables.contains("download_details"));
    }
}
