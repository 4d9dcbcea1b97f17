/*
 * Numbers default remote names from a counter kept in shared preferences. Reading a name never
 * changes the counter, and commitName or reset moves it on by one.
 */
package app.util;

import com.vallerix.net.net.util.SharePreferenceUtils;

/**
 * Default names for saved remotes: "遥控器1", "遥控器2", … The number is kept in the preferences
 * and moves on only once a generated name has been used.
 */
public class DeviceInfo {

    public static final String KEY_NAME_INDEX = "device_name_index";
    public static final String NAME_PREFIX = "遥控器";

    private static int currentIndex() {
        // The counter defaults to 1, and any stored value that is not an Integer also counts as 1.
        Object value = SharePreferenceUtils.get(KEY_NAME_INDEX, 1);
        return value instanceof Integer ? (Integer) value : 1;
    }

    /**
     * The name an empty input gets, as shown in the save dialog's hint.
     */
    public static String getDefaultModel() {
        return NAME_PREFIX + currentIndex();
    }

    /**
     * The default name for a remote saved without one; the same until it is committed.
     */
    public static String generateName() {
        return getDefaultModel();
    }

    /**
     * Marks the generated name as used, so the next default name differs.
     */
    public static void commitName() {
        // For example, with 3 stored the name is "遥控器3" until this call stores 4.
        SharePreferenceUtils.put(KEY_NAME_INDEX, currentIndex() + 1);
    }

    /**
     * Called after a rename used the generated name: it is used up, as with {@link #commitName()}.
     */
    public static void reset() {
        commitName();
    }
}
