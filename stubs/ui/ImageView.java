package ui;

/** Stand-in for com.codename1.ui.Image. */
public class ImageView extends app.ui.ImageView {
    protected ImageView(Object nativeImage) {
        super(nativeImage);
    }
}
