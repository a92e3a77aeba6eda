package ui;

/** Stand-in for com.codename1.ui.List. */
public class ListView<T> extends com.codename1.ui.List<T> implements Icon {
    public ListView() {
        super();
    }
}
