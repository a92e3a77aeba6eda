package layouts;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends com.codename1.ui.table.TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }
}
