package widgets;

import com.codename1.ui.Image;

/** Stand-in for com.codename1.components.ScaleImageLabel. */
public class ImageIcon extends com.codename1.components.ScaleImageLabel implements ui.Icon {
    public ImageIcon(Image image) {
        super(image);
    }
}
