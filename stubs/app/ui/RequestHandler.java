package app.ui;

/** Stand-in for com.codename1.ui.Form. */
public class RequestHandler extends com.codename1.ui.Form implements g2.ContainerNames<RequestHandler>, ui.Icon {
}
