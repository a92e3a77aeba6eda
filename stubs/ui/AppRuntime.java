package ui;

import com.codename1.ui.Display;
import com.codename1.ui.Form;

/** Stand-in for com.codename1.ui.Display (final, no accessible constructor): holds the real Display. */
public class AppRuntime {
    private final Display display;

    protected AppRuntime(Display display) {
        this.display = display;
    }

    /** Display.getInstance() */
    public static AppRuntime getInstance() {
        return new AppRuntime(Display.getInstance());
    }

    /** Display.getInstance() */
    public static AppRuntime current() {
        return new AppRuntime(Display.getInstance());
    }

    /** Display.getInstance() */
    public static AppRuntime getTheme() {
        return new AppRuntime(Display.getInstance());
    }

    /** Display.isInitialized() */
    public static boolean isInitialized() {
        return Display.isInitialized();
    }

    /** Display.getCurrent(), as the form type the caller declares. */
    @SuppressWarnings("unchecked")
    public <T extends Form> T getCurrent() {
        return (T) display.getCurrent();
    }

    /** Display.getCurrent() */
    public Form getCurrentScreen() {
        return display.getCurrent();
    }

    /** Display.getCurrent(), as the form type the caller declares. */
    @SuppressWarnings("unchecked")
    public <T extends Form> T getParent() {
        return (T) display.getCurrent();
    }

    /** Display.getCurrent(), as the form type the caller declares. */
    @SuppressWarnings("unchecked")
    public <T extends Form> T getRootPanel() {
        return (T) display.getCurrent();
    }

    /** Display.callSerially(Runnable) */
    public void runLater(Runnable r) {
        display.callSerially(r);
    }

    /** Display.invokeAndBlock(Runnable) */
    public void runAsync(Runnable r) {
        display.invokeAndBlock(r);
    }

    /** Display.execute(String) */
    public void open(String url) {
        display.execute(url);
    }

    /** Display.exitApplication() */
    public void exitApplication() {
        display.exitApplication();
    }

    /** Display.getPlatformName() */
    public String getPlatformName() {
        return display.getPlatformName();
    }

    /** Display.getPlatformName() */
    public String getPlatform() {
        return display.getPlatformName();
    }

    /** Display.getPlatformName() */
    public String getCountry() {
        return display.getPlatformName();
    }

    /** Display.getProperty(String, String) */
    public String getProperty(String key, String defaultValue) {
        return display.getProperty(key, defaultValue);
    }

    /** Display.setProperty(String, String) */
    public void setProperty(String key, String value) {
        display.setProperty(key, value);
    }

    /** Display.isSimulator() */
    public boolean isSimulator() {
        return display.isSimulator();
    }

    /** Display.getDisplayWidth() */
    public int getDisplayWidth() {
        return display.getDisplayWidth();
    }

    /** Display.convertToPixels(int, boolean) */
    public int getSize(int dipCount, boolean horizontal) {
        return display.convertToPixels(dipCount, horizontal);
    }

    /** Display.getDisplayWidth(): the width a picker and its list rows take */
    public int getRowHeight() {
        return display.getDisplayWidth();
    }

    /** Display.shouldRenderSelection(Component), for values typed with the component alias interfaces. */
    public boolean shouldRenderSelection(Object cmp) {
        return display.shouldRenderSelection((com.codename1.ui.Component) cmp);
    }
}
