package widgets;

import com.codename1.ui.Component;
import com.codename1.ui.Container;
import com.codename1.ui.animations.Transition;

/** Stand-in for com.codename1.ui.Form. */
public class RequestHandler extends g2.RequestHandler {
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

    /** add(Object, Component) */
    public Container addAt(String constraint, Component cmp) {
        return add(constraint, cmp);
    }

    /** setTransitionInAnimator(Transition) */
    public void setEnterTransition(Transition transition) {
        setTransitionInAnimator(transition);
    }

    /** setTransitionOutAnimator(Transition) */
    public void setExitTransition(Transition transition) {
        setTransitionOutAnimator(transition);
    }

    /** setScrollableY(boolean) */
    public void setBordered(boolean scrollable) {
        setScrollableY(scrollable);
    }

    /** showBack() */
    public void close() {
        showBack();
    }

    /** showBack() */
    public void goBack() {
        showBack();
    }

    /** showBack() */
    public void refresh() {
        showBack();
    }
}
