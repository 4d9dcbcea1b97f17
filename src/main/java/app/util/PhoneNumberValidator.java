/*
 * Checks a string against an 11-digit mobile number pattern.
 */
package app.util;

import java.util.regex.Pattern;

/**
 * Mainland China mobile numbers.
 */
public class PhoneNumberValidator {
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /** 11 digits starting with 13–19. */
    public static boolean isValid(String phone) {
        // Null is invalid; matches() must cover the whole string, so spaces or a "+86" prefix
        // fail.
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
