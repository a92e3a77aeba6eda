package g2;

/** Stand-in for com.codename1.ui.Form. */
public class RequestHandler extends com.codename1.ui.Form implements ContainerNames<RequestHandler>, ui.Icon {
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
