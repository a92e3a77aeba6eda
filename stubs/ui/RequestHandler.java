package ui;

/** Stand-in for com.codename1.ui.Form. */
public class RequestHandler extends g2.b0_2 {
    public RequestHandler() {
        super();
    }

    public RequestHandler(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }

    public RequestHandler(String title) {
        super(title);
    }

    public RequestHandler(String title, com.codename1.ui.layouts.Layout layout) {
        super(title, layout);
    }
}
