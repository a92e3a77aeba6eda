/** Stand-in for androidx.core.content.ContextCompat (AndroidX core, under the app's shrunk names). */
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public final class a_2 {
    private a_2() {
    }

    /** checkSelfPermission(Context, String) */
    public static int a(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
