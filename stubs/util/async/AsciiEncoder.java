package util.async;

import com.codename1.util.StringUtil;
import java.util.List;

/** Stand-in for com.codename1.util.StringUtil. */
public final class AsciiEncoder {
    private AsciiEncoder() {
    }

    /** StringUtil.replaceAll(String, String, String). */
    public static String replace(String source, String pattern, String replace) {
        return StringUtil.replaceAll(source, pattern, replace);
    }

    /** StringUtil.replaceAll(String, String, String). */
    public static String replaceAll(String source, String pattern, String replace) {
        return StringUtil.replaceAll(source, pattern, replace);
    }

    /** StringUtil.tokenize(String, char). */
    public static List<String> split(String source, char separator) {
        return StringUtil.tokenize(source, separator);
    }

    /** StringUtil.tokenize(String, String). */
    public static List<String> split(String source, String separator) {
        return StringUtil.tokenize(source, separator);
    }

    /** StringUtil.tokenize(String, char). */
    public static List<String> splitValues(String source, char separator) {
        return StringUtil.tokenize(source, separator);
    }
}
