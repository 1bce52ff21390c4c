/*
 * Click handler for one surah card. It saves the tapped surah as the last one, marks it current in
 * the adapter, starts playback and asks the activity's adapter to redraw the old and new
 * highlighted rows.
 */
package rooh.apps.naaz.com.offline.a;

import android.view.View;

import rooh.apps.naaz.com.offline.Prefs;
import rooh.apps.naaz.com.offline.loader.SurahLoader;
import rooh.apps.naaz.com.offline.model.Reciter;

class ItemClickListener implements View.OnClickListener {
    final SurahAdapter adapter;
    final SurahAdapter.SurahViewHolder holder;
    final String surahNumber;

    ItemClickListener(SurahAdapter surahAdapter, SurahAdapter.SurahViewHolder surahViewHolder, String surahNumber) {
        this.adapter = surahAdapter;
        this.holder = surahViewHolder;
        this.surahNumber = surahNumber;
    }

    public void onClick(View view) {
        try {
            // When the shared static list is missing or empty, it is loaded synchronously on this
            // thread before the position is looked up.
            if (SurahAdapter.items == null || SurahAdapter.items.isEmpty()) {
                SurahAdapter.items = new SurahLoader(this.adapter.activity).loadInBackground();
            }
            Reciter item = SurahAdapter.items.get(this.holder.getAdapterPosition());
            Prefs.saveLastSurahNumber(this.surahNumber);
            this.adapter.currentSurah = this.surahNumber;
            Prefs.saveLastSurahName(item.getName());
            this.adapter.activity.playerController.setPlaying(true);
            // playingPosition still holds the row highlighted at the last bind, so this redraw
            // clears that highlight. The new row, surah number minus one (surah "5" gives row 4),
            // is redrawn after playback starts.
            this.adapter.activity.adapter.notifyItemChanged(this.adapter.playingPosition);
            this.adapter.activity.playerController.playSura(this.surahNumber, item.getName());
            this.adapter.activity.adapter.notifyItemChanged(Integer.parseInt(this.surahNumber) - 1);
        } catch (Exception ignore) {
        }
    }
}
