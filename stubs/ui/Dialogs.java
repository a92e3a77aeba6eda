package ui;

/** Stand-in for com.codename1.ui.Dialog. */
public class Dialogs extends com.codename1.ui.Dialog implements g2.ContainerNames<Dialogs>, Icon {
    public Dialogs() {
        super();
    }

    public Dialogs(com.codename1.ui.layouts.Layout layout) {
        super(layout);
    }

    public Dialogs(String title) {
        super(title);
    }

    public Dialogs(String title, com.codename1.ui.layouts.Layout layout) {
        super(title, layout);
    }
}
