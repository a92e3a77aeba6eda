package widgets;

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

    public String getPlatformName() {
        return display.getPlatformName();
    }

    /** Display.getCurrent(), as the form alias the app's forms are (null for a form of another kind). */
    public RequestHandler getCurrent() {
        Form current = display.getCurrent();
        return current instanceof RequestHandler ? (RequestHandler) current : null;
    }
}
