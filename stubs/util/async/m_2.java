package util.async;

import com.codename1.util.StringUtil;

/** Stand-in for com.codename1.util.StringUtil. */
public final class m_2 {
    private m_2() {
    }

    /** StringUtil.replaceAll(String, String, String). */
    public static String d(String source, String pattern, String replace) {
        return StringUtil.replaceAll(source, pattern, replace);
    }
}
