package g2;

import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.events.ActionListener;

/** Stand-in for com.codename1.ui.Display (final): wraps the Display instance. */
public class v_2 {
    private final Display display;

    protected v_2(Display display) {
        this.display = display;
    }

    /** getInstance() */
    public static v_2 h0() {
        // Each call wraps the Display in a new v_2, so two results are never the same object,
        // unlike Display.getInstance(), which always returns one instance.
        return new v_2(Display.getInstance());
    }

    /** copyToClipboard(Object) */
    public void A(Object obj) {
        display.copyToClipboard(obj);
    }

    /** getDisplayWidth() */
    public int a0() {
        return display.getDisplayWidth();
    }

    /** lockOrientation(boolean) */
    public void f1(boolean portrait) {
        display.lockOrientation(portrait);
    }

    /** execute(String) */
    public void G(String url) {
        display.execute(url);
    }

    /** addEdtErrorHandler(ActionListener) */
    public void g(ActionListener handler) {
        display.addEdtErrorHandler(handler);
    }

    /** setProperty(String, String) */
    public void J1(String key, String value) {
        display.setProperty(key, value);
    }

    /** exitApplication() */
    public void K() {
        display.exitApplication();
    }

    /** isEdt() */
    public boolean L0() {
        return display.isEdt();
    }

    /** setScreenSaverEnabled(boolean) */
    public void L1(boolean enabled) {
        display.setScreenSaverEnabled(enabled);
    }

    /** getProperty(String, String) */
    public String o0(String key, String defaultValue) {
        return display.getProperty(key, defaultValue);
    }

    /** callSerially(Runnable) */
    public void q(Runnable r) {
        display.callSerially(r);
    }

    /** getCurrent(), as the Form alias the caller holds it in. */
    @SuppressWarnings("unchecked")
    public <T extends Form> T S() {
        return (T) display.getCurrent();
    }

    /** callSeriallyAndWait(Runnable, int) */
    public void s(Runnable r, int timeout) {
        display.callSeriallyAndWait(r, timeout);
    }

    /** canForceOrientation() */
    public boolean u() {
        return display.canForceOrientation();
    }

    /** isScreenSaverDisableSupported() */
    public boolean V0() {
        return display.isScreenSaverDisableSupported();
    }

    /** registerPush() */
    public void w1() {
        display.registerPush();
    }

    /** getDisplayHeight() */
    public int Y() {
        return display.getDisplayHeight();
    }
}
