package rooh.apps.naaz.com.offline.loader;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.AsyncTaskLoader;

import java.util.ArrayList;
import java.util.List;

import rooh.apps.naaz.com.offline.mediaplayer.PlayerUtils;
import rooh.apps.naaz.com.offline.mediaplayer.Track;
import rooh.apps.naaz.com.offline.model.Reciter;
import rooh.apps.naaz.com.quran.offline.R;

/**
 * Reads the 114 surahs from the string arrays. Row i is surah i + 1, whose recitation is the asset
 * mp3/NNN.mp3. loadInBackground may also be called directly, on any thread.
 */
public class SurahLoader extends AsyncTaskLoader<List<Reciter>> {
    /**
     * The Arabic names, in the same order, kept from the latest load for getSurahs().
     */
    private static List<Reciter> surahs = new ArrayList<>();

    public SurahLoader(Context context) {
        super(context);
    }

    /**
     * A LoaderManager only asks for a start, so the load is forced here.
     */
    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public List<Reciter> loadInBackground() {
        Resources resources = getContext().getResources();
        String[] names = resources.getStringArray(R.array.surah_names);
        String[] arabicNames = resources.getStringArray(R.array.surah_names_arabic);
        String[] references = resources.getStringArray(R.array.surah_references);
        List<Reciter> list = new ArrayList<>(names.length);
        List<Reciter> arabic = new ArrayList<>(names.length);
        for (int i = 0; i < names.length; i++) {
            String path = PlayerUtils.buildAssetPath(String.valueOf(i + 1));
            list.add(new Reciter(names[i], names[i], path, references[i]));
            arabic.add(new Reciter(arabicNames[i], arabicNames[i], path, references[i]));
        }
        surahs = arabic;
        return list;
    }

    public List<String> extractTitles(List<Reciter> list) {
        List<String> titles = new ArrayList<>(list.size());
        for (Reciter reciter : list) {
            titles.add(reciter.getName());
        }
        return titles;
    }

    public static List<Reciter> getSurahs() {
        return surahs;
    }

    public ArrayList<Track> loadTrackList() {
        ArrayList<Track> tracks = new ArrayList<>();
        for (Reciter reciter : loadInBackground()) {
            Track track = new Track();
            track.setId((long) tracks.size() + 1);
            track.setName(reciter.getName());
            track.setDisplayName(reciter.getDisplayName());
            track.setUrl(reciter.getPath());
            tracks.add(track);
        }
        return tracks;
    }
}
