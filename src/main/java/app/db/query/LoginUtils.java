/*
 * Decides a once-a-day prompt by comparing a stored yyyyMMdd stamp with today's.
 */
package app.db.query;

import com.vallerix.net.net.util.SharePreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Daily stamps for the reward-video prompt: once the stamp of today is stored under a key, the
 * prompt for that key is done until tomorrow.
 */
public class LoginUtils {

    /** True when the stamp stored under key is not today's, i.e. a reward video is due. */
    public static boolean shouldPrompt(String key) {
        // A missing key reads as "", which never equals a stamp, so the first check for a key
        // always prompts.
        return !getStamp().equals(String.valueOf(SharePreferenceUtils.get(key, "")));
    }

    /** Today's stamp, e.g. "20261215". */
    public static String getStamp() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }
}
