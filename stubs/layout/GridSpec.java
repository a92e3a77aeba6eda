package layout;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }

    /** createConstraint() */
    public Column createColumn() {
        return new Column();
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Column extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setWidthPercent(int percent) {
            setWidthPercentage(percent);
        }
    }
}
