/*
 * Static helpers for the player: formatting millisecond durations as clock text, mapping a track
 * number to its bundled mp3 asset path, and checking whether ForegroundService is among the
 * running services.
 */
package rooh.apps.naaz.com.offline.mediaplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import java.util.List;

public class PlayerUtils {

  /**
   * Hours appear only when nonzero, and leftover milliseconds are truncated. For example, 3725000
   * ms gives 1 h, then 125000 ms gives 2 min and 5 s, producing " 1:02:05" (the %2d pads the hour
   * with a space). 65000 ms gives "01:05".
   */
  @SuppressLint("DefaultLocale")
  public static String formatDuration(long duration) {
    int secondsInMilli = 1000;
    int minutesInMilli = secondsInMilli * 60;
    int hoursInMilli = minutesInMilli * 60;
    long elapsedHours = duration / hoursInMilli;
    duration = duration % hoursInMilli;

    long elapsedMinutes = duration / minutesInMilli;
    duration = duration % minutesInMilli;

    long elapsedSeconds = duration / secondsInMilli;

    String formatted;
    if (elapsedHours != 0) {
      formatted = String.format("%2d:%02d:%02d", elapsedHours, elapsedMinutes, elapsedSeconds);
    } else {
      formatted = String.format("%02d:%02d", elapsedMinutes, elapsedSeconds);
    }
    return formatted;
  }

  /**
   * Builds the path to the asset based on a track number.
   *
   * @param trackNumber A non-zero padded number.
   */
  public static String buildAssetPath(String trackNumber) {
    // For example, "12" becomes "mp3/012.mp3".
    return "mp3/" + padTrackNumber(trackNumber) + ".mp3";
  }

  /**
   * Returns true if our service is running.
   */
  public static boolean isServiceRunning(Activity context) {
    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if (am != null) {
      List<RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
      for (RunningServiceInfo service : services) {
        // Matches on the fully qualified class name of each running service.
        if (ForegroundService.class.getName().equals(service.service.getClassName())) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Left-pads one- and two-character strings with zeros to three characters, for example "7" to
   * "007" and "42" to "042". Empty strings and strings of three or more characters are returned
   * unchanged.
   */
  public static String padTrackNumber(String trackNumber) {
    if (trackNumber.length() == 1) {
      trackNumber = "00" + trackNumber;
    } else if (trackNumber.length() == 2) {
      trackNumber = "0" + trackNumber;
    }
    return trackNumber;
  }
}
