package k1;

import com.codename1.ui.Image;
import com.codename1.ui.list.ListModel;

/** Stand-in for com.codename1.components.ImageViewer. */
public class c_2 extends com.codename1.components.ImageViewer implements ui.Icon {
    public c_2() {
        super();
    }

    public c_2(Image image) {
        super(image);
    }

    /** getImageList(): the list model alias given to {@link #s7}. */
    public m2.b_2<?> e7() {
        // Unlike getImageList(), which gives back any list model, this throws ClassCastException
        // when the image list is not an m2.b_2.
        return (m2.b_2<?>) getImageList();
    }

    /** setEagerLock(boolean). */
    public void q7(boolean eagerLock) {
        setEagerLock(eagerLock);
    }

    /** setImageList(ListModel). */
    @SuppressWarnings("unchecked")
    public void s7(ListModel<? extends Image> list) {
        setImageList((ListModel<Image>) list);
    }

    /** setSwipeThreshold(float). */
    public void t7(float threshold) {
        setSwipeThreshold(threshold);
    }
}
