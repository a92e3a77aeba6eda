package app.tables;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }

    /** createConstraint(), made as this alias's constraint. */
    public Cell createCell() {
        return new Cell();
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Cell extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setWidthPercent(int width) {
            setWidthPercentage(width);
        }
    }
}
