package components;

import com.codename1.components.ToastBar;

/** Stand-in for com.codename1.components.ToastBar (its static message members). */
public class JsonParser {
    /** showInfoMessage(String) */
    public static ToastBar.Status showToast(String message) {
        return ToastBar.showInfoMessage(message);
    }
}
