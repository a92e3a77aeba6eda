package app.resources;

import com.codename1.ui.plaf.UIManager;

/** Stand-in for com.codename1.ui.plaf.UIManager (holds the real UIManager). */
public class AppResources {
    private final UIManager manager;

    private AppResources(UIManager manager) {
        this.manager = manager;
    }

    public static AppResources getInstance() {
        // Unlike UIManager.getInstance, each call gives a new wrapper, though every wrapper holds
        // the same UIManager.
        return new AppResources(UIManager.getInstance());
    }

    /** getComponentStyle(String) */
    public Contact getEntry(String id) {
        return Contact.of(manager.getComponentStyle(id));
    }
}
