/** Stand-in for com.codename1.io.Log. */
package platform;

import com.codename1.io.Log;

public final class Log2 {
    private Log2() {
    }

    public static void print(String text, int level) {
        Log.p(text, level);
    }
}
