package tables;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }

    /** createConstraint() */
    public Cell newCell() {
        return new Cell();
    }

    /** setGrowHorizontally(boolean) */
    public void setExpand(boolean grow) {
        setGrowHorizontally(grow);
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Cell extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setWidthPercent(int percent) {
            setWidthPercentage(percent);
        }
    }
}
