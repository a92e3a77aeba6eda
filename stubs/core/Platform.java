package core;

import com.codename1.impl.CodenameOneImplementation;
import com.codename1.push.PushCallback;

/** Stand-in for com.codename1.impl.CodenameOneImplementation (its static push registration). */
public class Platform {
    /** setPushCallback(PushCallback) */
    public static void setPushListener(PushCallback callback) {
        CodenameOneImplementation.setPushCallback(callback);
    }
}
