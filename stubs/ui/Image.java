package ui;

/** Stand-in for com.codename1.ui.Image. */
public class Image extends ui.ImageView {
    protected Image(Object nativeImage) {
        super(nativeImage);
    }
}
