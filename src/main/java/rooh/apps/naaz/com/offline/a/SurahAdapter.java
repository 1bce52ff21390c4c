/*
 * Backs the surah list: one card per entry of a static list that its click listeners share. The
 * card whose 1-based number equals currentSurah is highlighted and shows pause while the player
 * runs. Each bind of that card records its position in playingPosition, and every bind attaches an
 * ItemClickListener carrying the card's number. That listener later updates currentSurah and
 * redraws rows. Because the list is static, every adapter instance and listener reads and replaces
 * the same list. Fast-scroll section titles are the row numbers.
 */
package rooh.apps.naaz.com.offline.a;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.futuremind.recyclerviewfastscroll.SectionTitleProvider;

import java.text.NumberFormat;
import java.util.List;

import rooh.apps.naaz.com.offline.Prefs;
import rooh.apps.naaz.com.offline.QuranActivity;
import rooh.apps.naaz.com.offline.loader.SurahLoader;
import rooh.apps.naaz.com.offline.model.Reciter;
import rooh.apps.naaz.com.quran.offline.R;

public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahViewHolder> implements SectionTitleProvider {
    private static final int defaultColor = Color.parseColor("#f7f4e3");
    private static final int highlightColor = Color.parseColor("#F9E559");
    /**
     * Static, so the constructor, setItems and ItemClickListener all read and replace one list
     * shared across instances.
     */
    public static List<Reciter> items;

    private NumberFormat numberFormat = NumberFormat.getInstance();
    final QuranActivity activity;
    public String currentSurah;
    /**
     * Row of the card last bound as current; ItemClickListener redraws it to remove the old
     * highlight.
     */
    int playingPosition;

    public class SurahViewHolder extends RecyclerView.ViewHolder {
        public TextView arabicTitle;
        public CardView card;
        public ImageView playButton;
        public TextView referenceText;
        public TextView title;

        public SurahViewHolder(View view) {
            super(view);
            this.title = view.findViewById(R.id.surah_name);
            this.arabicTitle = view.findViewById(R.id.surah_name_arabic);
            this.referenceText = view.findViewById(R.id.txtReference);
            this.card = view.findViewById(R.id.card_view);
            this.playButton = view.findViewById(R.id.playButton);
        }
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * A distinct type per position (position 0 gives type 1) keeps holders from being reused for
     * other rows; onCreateViewHolder ignores the type.
     */
    public int getItemViewType(int position) {
        return position + 1;
    }

    public SurahAdapter(QuranActivity quranActivity, List<Reciter> list) {
        this.activity = quranActivity;
        items = list;
        // Starts from the saved last surah number, so the same card is highlighted again after a
        // restart.
        this.currentSurah = Prefs.getLastSurahNumber();
    }

    public int getItemCount() {
        // A null list counts as empty, so nothing is bound before items are set.
        return items == null ? 0 : items.size();
    }

    public synchronized SurahViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        int layoutId;
        // The Arabic preference picks the layout for every holder created from now on; existing
        // holders keep their layout.
        if (Prefs.isArabic()) {
            layoutId = R.layout.quran_group_item_card_ar;
        } else {
            layoutId = R.layout.quran_group_item_card;
        }
        return new SurahViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(layoutId, viewGroup, false));
    }

    public synchronized void onBindViewHolder(@NonNull SurahViewHolder surahViewHolder, int position) {
        Reciter reciter = items.get(position);
        surahViewHolder.title.setText(reciter.getName());
        // Only layouts that contain the Arabic name view fill it; otherwise findViewById left this
        // null.
        if (surahViewHolder.arabicTitle != null) {
            // The Arabic name comes from SurahLoader's list at the same position, so both lists
            // must be in the same order.
            surahViewHolder.arabicTitle.setText(SurahLoader.getSurahs().get(position).getName());
        }
        surahViewHolder.referenceText.setText(reciter.getReferenceText().trim());
        // Numbers are 1-based strings: position 0 gives "1". This matches the string form of
        // currentSurah.
        String surahNumber = String.valueOf(position + 1);
        if (this.currentSurah.equals(surahNumber)) {
            surahViewHolder.card.setCardBackgroundColor(highlightColor);
            // Recorded only while binding the current card, so the value stays stale until that
            // card is bound again.
            this.playingPosition = position;
            if (this.activity.playerController.isPlaying()) {
                surahViewHolder.playButton.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.pause));
            } else {
                surahViewHolder.playButton.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.play));
            }
        } else {
            surahViewHolder.card.setCardBackgroundColor(defaultColor);
            surahViewHolder.playButton.setImageDrawable(ContextCompat.getDrawable(this.activity, R.drawable.play));
        }
        // A fresh listener is attached on every bind so it carries this row's number and holder.
        surahViewHolder.card.setOnClickListener(new ItemClickListener(this, surahViewHolder, surahNumber));
    }

    public void setItems(List<Reciter> list) {
        // Replaces the shared static list and redraws every row.
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Label for a position: the 1-based number in the default locale's format. For example, 11
     * gives "12".
     */
    public String getSectionTitle(int position) {
        return this.numberFormat.format(position + 1);
    }
}
