/*
 * Wraps one process-wide SharedPreferences file with static getters and setters for playback state
 * and the language choice. The constructor must run once before any static method, since every one
 * of them reads the shared field; later constructions reuse it. Missing values fall back to fixed
 * defaults, such as list position 0, surah number "1" and an empty surah name.
 */
package rooh.apps.naaz.com.offline;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import java.util.Locale;

import rooh.apps.naaz.com.offline.mediaplayer.PlayerUtils;

public class Prefs {
    private static SharedPreferences preferences;
    public static String KEY_LAST_SURAH_NAME = "LAST_SURAH_NAME";
    public static String KEY_LAST_SURAH_NUMBER = "LAST_SURAH_NUMBER";
    public static String KEY_LIST_POSITION = "LIST_POSITION";
    public static String KEY_ON_REPEAT = "ON_REPEAT";
    public static String KEY_ON_SHUFFLE = "ON_SHUFFLE";
    public static String KEY_LANGUAGE = "LANGUAGE";
    public static String KEY_LAST_SURAH_END_TIME = "LAST_SURAH_NAME_END_TIME";

    public Prefs(Context context) {
        if (preferences == null) {
            // The application context is used so the stored preferences don't keep hold of the
            // activity that created them.
            preferences = context.getApplicationContext().getSharedPreferences(DatabaseHelper.DATABASE_NAME, Context.MODE_PRIVATE);
        }
    }

    public static String getLastSurahEndTime() {
        // Falls back to PlayerUtils.formatDuration of zero milliseconds when no end time was
        // saved.
        return preferences.getString(KEY_LAST_SURAH_END_TIME, PlayerUtils.formatDuration(0L));
    }

    public static void saveLastSurahEndTime(String endTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LAST_SURAH_END_TIME, endTime);
        // apply writes to disk in the background, unlike the setters below, which call commit and
        // wait for the write.
        editor.apply();
    }

    public static void saveListPosition(int position) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_LIST_POSITION, position);
        editor.commit();
    }

    public static void saveLastSurahName(String name) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LAST_SURAH_NAME, name);
        editor.commit();
    }

    /**
     * The surah number is stored as a string, and callers parse it with Integer.parseInt.
     */
    public static void saveLastSurahNumber(String number) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LAST_SURAH_NUMBER, number);
        editor.commit();
    }

    public static void saveShuffle(boolean onShuffle) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_ON_SHUFFLE, onShuffle);
        editor.commit();
    }

    public static void saveRepeat(boolean onRepeat) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_ON_REPEAT, onRepeat);
        editor.commit();
    }

    public static int getListPosition() {
        return preferences.getInt(KEY_LIST_POSITION, 0);
    }

    public static String getLastSurahName() {
        return preferences.getString(KEY_LAST_SURAH_NAME, "");
    }

    public static String getLastSurahNumber() {
        return preferences.getString(KEY_LAST_SURAH_NUMBER, "1");
    }

    public static boolean isShuffle() {
        return preferences.getBoolean(KEY_ON_SHUFFLE, false);
    }

    public static boolean isRepeat() {
        return preferences.getBoolean(KEY_ON_REPEAT, false);
    }

    public static int getLanguageSetting() {
        return preferences.getInt(KEY_LANGUAGE, 0);
    }

    public static boolean isArabic() {
        return getLanguageCode().equals("ar");
    }

    public static Locale getLocale() {
        return new Locale(getLanguageCode());
    }

    public static String getLanguageCode() {
        // Setting 0 follows the system language, 1 to 5 pick fixed codes, and any other value uses
        // the JVM default locale. For example, setting 2 gives "en", so isArabic returns false and
        // getLocale returns new Locale("en").
        switch (getLanguageSetting()) {
            case 0:
                // Resources.getSystem reads the device configuration, not one the app may have
                // overridden.
                return Resources.getSystem().getConfiguration().locale.getLanguage();
            case 1:
                return "ar";
            case 2:
                return "en";
            case 3:
                return "ru";
            case 4:
                return "es";
            case 5:
                return "hi";
            default:
                return Locale.getDefault().getLanguage();
        }
    }
}
