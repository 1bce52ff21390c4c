package rooh.apps.naaz.com.offline.a;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

/**
 * Shows surahs as cards and highlights the row numbered currentSurah. items is static, so the
 * constructor and setItems replace the list for every reader, including ItemClickListener.
 */
public class SurahAdapter extends RecyclerView.Adapter<SurahAdapter.SurahViewHolder> implements SectionTitleProvider {
    private static final int defaultColor = Color.parseColor("#f7f4e3");
    private static final int highlightColor = Color.parseColor("#F9E559");
    public static List<Reciter> items;

    private NumberFormat numberFormat = NumberFormat.getInstance();
    final QuranActivity activity;
    public String currentSurah;
    int playingPosition;

    public class SurahViewHolder extends RecyclerView.ViewHolder {
        public TextView arabicTitle;
        public CardView card;
        public ImageView playButton;
        public TextView referenceText;
        public TextView title;

        public SurahViewHolder(View view) {
            super(view);
            this.title = (TextView) view.findViewById(R.id.surah_name);
            this.arabicTitle = (TextView) view.findViewById(R.id.surah_name_arabic);
            this.referenceText = (TextView) view.findViewById(R.id.txtReference);
            this.card = (CardView) view.findViewById(R.id.card_view);
            this.playButton = (ImageView) view.findViewById(R.id.playButton);
        }
    }

    /**
     * Ids equal positions, so they stay stable only while the list order is unchanged.
     */
    public long getItemId(int i) {
        return (long) i;
    }

    /**
     * Each position gets its own view type (position + 1), so a holder is only reused for the same
     * row.
     */
    public int getItemViewType(int i) {
        return i + 1;
    }

    public SurahAdapter(QuranActivity quranActivity, List<Reciter> list) {
        this.activity = quranActivity;
        items = list;
        this.currentSurah = Prefs.getLastSurahNumber();
    }

    public int getItemCount() {
        List<Reciter> list = items;
        return list == null ? 0 : list.size();
    }

    /**
     * The layout is chosen from Prefs.isArabic() when a holder is created. Holders that already
     * exist keep their layout.
     */
    public synchronized SurahViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        int i2;
        if (Prefs.isArabic()) {
            i2 = R.layout.quran_group_item_card_ar;
        } else {
            i2 = R.layout.quran_group_item_card;
        }
        return new SurahViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(i2, viewGroup, false));
    }

    public synchronized void onBindViewHolder(@NonNull SurahViewHolder surahViewHolder, int i) {
        Reciter reciter = items.get(i);
        surahViewHolder.title.setText(reciter.getName());
        // arabicTitle is null in layouts without surah_name_arabic. Its text comes from
        // SurahLoader.getSurahs() at the same index, so both lists must share one order.
        boolean z = surahViewHolder.arabicTitle != null;
        if (z) {
            surahViewHolder.arabicTitle.setText(((Reciter) SurahLoader.getSurahs().get(i)).getName());
        }
        String trim = reciter.getReferenceText().trim();
        surahViewHolder.referenceText.setText(trim);
        // Surah numbers are 1-based strings: position 0 is "1".
        String valueOf = String.valueOf(i + 1);
        Drawable drawable = null;
        // currentSurah must not be null here.
        if (this.currentSurah.equals(valueOf)) {
            surahViewHolder.card.setCardBackgroundColor(highlightColor);
            // Remembers the highlighted row so a click can redraw it later.
            this.playingPosition = i;
            if (this.activity.playerController.isPlaying()) {
                ImageView imageView = surahViewHolder.playButton;
                drawable = ContextCompat.getDrawable(this.activity, R.drawable.pause);
                imageView.setImageDrawable(drawable);
            } else {
                ImageView imageView2 = surahViewHolder.playButton;
                drawable = ContextCompat.getDrawable(this.activity, R.drawable.play);
                imageView2.setImageDrawable(drawable);
            }
        } else {
            surahViewHolder.card.setCardBackgroundColor(defaultColor);
            ImageView imageView3 = surahViewHolder.playButton;
            drawable = ContextCompat.getDrawable(this.activity, R.drawable.play);
            imageView3.setImageDrawable(drawable);
        }
        // Every bind attaches a new listener that carries this row's number.
        surahViewHolder.card.setOnClickListener(new ItemClickListener(this, surahViewHolder, valueOf));
    }

    public void setItems(List<Reciter> list) {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Label for position i: the 1-based number in the default locale's format. For example, 11
     * gives "12".
     */
    public String getSectionTitle(int i) {
        return this.numberFormat.format((long) (i + 1));
    }
}
