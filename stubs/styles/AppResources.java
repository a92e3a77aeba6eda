package styles;

import com.codename1.ui.plaf.UIManager;

/** Stand-in for com.codename1.ui.plaf.UIManager (no accessible constructor, so this holds the real manager). */
public class AppResources {
    private final UIManager manager;

    private AppResources(UIManager manager) {
        this.manager = manager;
    }

    public static AppResources getInstance() {
        return new AppResources(UIManager.getInstance());
    }

    /** getComponentStyle(String) */
    public Contact getString(String id) {
        return new Contact(manager.getComponentStyle(id));
    }

    /** getComponentStyle(String) */
    public Contact getComponentStyle(String id) {
        return new Contact(manager.getComponentStyle(id));
    }
}
