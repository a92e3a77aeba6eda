package k1;

import com.codename1.components.ToastBar;

/** Stand-in for com.codename1.components.ToastBar. */
public final class m_2 {
    private m_2() {
    }

    /** showInfoMessage(String). */
    public static ToastBar.Status n(String message) {
        return ToastBar.showInfoMessage(message);
    }

    /** showMessage(String, char). */
    public static ToastBar.Status o(String message, char icon) {
        return ToastBar.showMessage(message, icon);
    }
}
