package n2;

import com.codename1.ui.plaf.Style;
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
    public Style getStyle(String id) {
        return manager.getComponentStyle(id);
    }
}
