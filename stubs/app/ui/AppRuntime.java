package app.ui;

import com.codename1.ui.Display;
import com.codename1.ui.Form;

/** Stand-in for com.codename1.ui.Display (holds the real Display, whose constructor is private). */
public class AppRuntime {
    private final Display display;

    private AppRuntime(Display display) {
        this.display = display;
    }

    public static AppRuntime getInstance() {
        return new AppRuntime(Display.getInstance());
    }

    /** Display.getCurrent(), as the form alias the app's forms are (null for a form of another kind). */
    public g2.b0_2 getSettingsDialog() {
        Form current = display.getCurrent();
        return current instanceof g2.b0_2 ? (g2.b0_2) current : null;
    }
}
