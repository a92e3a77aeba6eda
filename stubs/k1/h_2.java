package k1;

import com.codename1.ui.Image;

/** Stand-in for com.codename1.components.ScaleImageLabel. */
public class h_2 extends com.codename1.components.ScaleImageLabel implements ui.Icon {
    public h_2(Image image) {
        super(image);
    }
}
