package app.ui;

/** Stand-in for com.codename1.ui.Image. */
public class ImageView extends widgets.ImageView {
    protected ImageView(Object nativeImage) {
        super(nativeImage);
    }
}
