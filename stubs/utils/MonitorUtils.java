package utils;

/** Stand-in for the Android build stub's string helper: no decoder is written, the text is handed on unchanged. */
public class MonitorUtils {
    /** Hands the build string on as it is. */
    public static String decode(String text) {
        return text;
    }
}
