package g2;

import com.codename1.ui.Display;

/** Stand-in for com.codename1.ui.Display (final): wraps the Display instance. */
public class AppRuntime {
    private final Display display;

    protected AppRuntime(Display display) {
        this.display = display;
    }

    /** getInstance() */
    public static AppRuntime getInstance() {
        return new AppRuntime(Display.getInstance());
    }

    /** execute(String) */
    public void openUrl(String url) {
        display.execute(url);
    }

    /** getProperty(String, String) */
    public String getProperty(String key, String defaultValue) {
        return display.getProperty(key, defaultValue);
    }

    /**
     * getCurrent(), one of the app's forms; null while a framework-made Dialog (no alias form) is current, e.g.
     * the progress dialog of a login (its only caller, HomeMenu(), is given its page before using it).
     */
    public RequestHandler getCurrentPage() {
        return display.getCurrent() instanceof RequestHandler ? (RequestHandler) display.getCurrent() : null;
    }

    /** getCurrent(), one of the app's forms. */
    public RequestHandler getRequestHandler() {
        return (RequestHandler) display.getCurrent();
    }

    /** getDisplayWidth() */
    public int getWidth() {
        return display.getDisplayWidth();
    }

    /** getDisplayHeight() */
    public int getHeight() {
        return display.getDisplayHeight();
    }

    /** callSerially(Runnable) */
    public void runLater(Runnable r) {
        display.callSerially(r);
    }

    /** callSerially(Runnable) */
    public void invokeLater(Runnable r) {
        display.callSerially(r);
    }

    /** callSerially(Runnable) */
    public void execute(Runnable r) {
        display.callSerially(r);
    }

    /** registerPush() */
    public void refresh() {
        display.registerPush();
    }

    /** registerPush() */
    public void initialize() {
        display.registerPush();
    }
}
