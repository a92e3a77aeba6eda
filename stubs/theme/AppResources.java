package theme;

import com.codename1.ui.plaf.UIManager;

import java.util.Map;

/** Stand-in for com.codename1.ui.plaf.UIManager (no accessible constructor, so this holds the real manager). */
public class AppResources {
    private final UIManager manager;

    private AppResources(UIManager manager) {
        this.manager = manager;
    }

    public static AppResources getInstance() {
        return new AppResources(UIManager.getInstance());
    }

    /** The alias of the given manager (the one the framework hands to initLaf). */
    public static AppResources of(UIManager manager) {
        return new AppResources(manager);
    }

    /** The real manager. */
    public UIManager real() {
        return manager;
    }

    /** getComponentStyle(String) */
    public Contact getContact(String id) {
        return new Contact(manager.getComponentStyle(id));
    }

    /** getComponentStyle(String) */
    public Contact getString(String id) {
        return new Contact(manager.getComponentStyle(id));
    }

    /** isThemeConstant(String, boolean) */
    public boolean getThemeBoolean(String key, boolean defaultValue) {
        return manager.isThemeConstant(key, defaultValue);
    }

    /** getBundle() */
    public Map<String, String> getLocalization() {
        return manager.getBundle();
    }
}
