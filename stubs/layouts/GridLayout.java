package layouts;

/** Stand-in for com.codename1.ui.layouts.GridLayout. */
public class GridLayout extends com.codename1.ui.layouts.GridLayout {
    public GridLayout(int rows, int columns) {
        super(rows, columns);
    }
}
