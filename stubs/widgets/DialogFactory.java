package widgets;

import com.codename1.components.InfiniteProgress;
import com.codename1.ui.Display;
import com.codename1.ui.Form;
import com.codename1.ui.animations.CommonTransitions;
import com.codename1.ui.layouts.BorderLayout;

/** Stand-in for com.codename1.components.InfiniteProgress. */
public class DialogFactory extends InfiniteProgress implements ui.Icon {
    /** showInfiniteBlocking(), its blocking dialog built as the dialog alias the code holds it in. */
    public ui.Dialogs create() {
        Form f = Display.getInstance().getCurrent();
        if (f == null) {
            f = new Form();
            f.show();
        }
        if (f.getClientProperty("isInfiniteProgress") == null) {
            f.setTintColor(getTintColor());
        }
        ui.Dialogs d = new ui.Dialogs();
        d.putClientProperty("isInfiniteProgress", true);
        d.setTintColor(0x0);
        d.setDialogUIID("Container");
        d.setLayout(new BorderLayout());
        d.addComponent(BorderLayout.CENTER, this);
        d.setTransitionInAnimator(CommonTransitions.createEmpty());
        d.setTransitionOutAnimator(CommonTransitions.createEmpty());
        d.showPacked(BorderLayout.CENTER, false);
        return d;
    }
}
