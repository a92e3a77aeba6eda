/*
 * Reports whether the device's API level is below Android 13.
 */
package app.compat;

import android.os.Build;

public class VersionCheck {

    public static boolean isBeforeAndroid13(){
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }
}
