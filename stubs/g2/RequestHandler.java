package g2;

import com.codename1.ui.Command;
import com.codename1.ui.Graphics;
import com.codename1.ui.animations.Transition;
import com.codename1.ui.geom.Rectangle;
import com.codename1.ui.layouts.Layout;

/** Stand-in for com.codename1.ui.Form. */
public class RequestHandler extends com.codename1.ui.Form implements ContainerNames<RequestHandler>, ui.Icon {
    public RequestHandler() {
        super();
    }

    public RequestHandler(Layout layout) {
        super(layout);
    }

    public RequestHandler(String title) {
        super(title);
    }

    public RequestHandler(String title, Layout layout) {
        super(title, layout);
    }

    /** show() */
    public void Cb() {
        show();
    }

    /** showBack() */
    public void Eb() {
        showBack();
    }

    /** getContentPane(), as the Container alias. */
    public s_2 P9() {
        return s_2.of(getContentPane());
    }

    /** getTitleArea(), as the Container alias. */
    public s_2 ma() {
        return s_2.of(getTitleArea());
    }

    /** getToolbar(), as the Toolbar alias. */
    public i1_2 oa() {
        return i1_2.of(getToolbar());
    }

    /** setBackCommand(Command) */
    public void gb(Command cmd) {
        setBackCommand(cmd);
    }

    /** setScrollable(boolean) */
    public void m(boolean scrollable) {
        setScrollable(scrollable);
    }

    /** setFormBottomPaddingEditingMode(boolean) */
    public void nb(boolean mode) {
        setFormBottomPaddingEditingMode(mode);
    }

    /** setGlassPane(Painter), the painter handed the Graphics alias and the painted area. */
    public void ob(GlassPane painter) {
        setGlassPane(painter == null ? null : (Graphics g, Rectangle rect) -> painter.paint(new c0_2(g),
                new j2.i_2(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight())));
    }

    /** getToolbar(), as the Toolbar alias. */
    public TitleBar getTitleBar() {
        return TitleBar.of(getToolbar());
    }

    /** showBack() */
    public void goBack() {
        showBack();
    }

    /** showBack() */
    public void process() {
        showBack();
    }

    /** setTransitionOutAnimator(Transition) */
    public void setTransition(Transition transition) {
        setTransitionOutAnimator(transition);
    }

    /** com.codename1.ui.Painter, painting on the Graphics alias. */
    public interface GlassPane {
        /** paint(Graphics, Rectangle) */
        void paint(c0_2 g, j2.i_2 rect);
    }
}
