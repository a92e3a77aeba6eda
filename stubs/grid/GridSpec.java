package grid;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }

    /** createConstraint() */
    public Cell cell() {
        return new Cell();
    }

    /** createConstraint() */
    public Column column() {
        return new Column();
    }

    /** setGrowHorizontally(boolean) */
    public void setFilled(boolean grow) {
        setGrowHorizontally(grow);
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Cell extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setPadding(int percent) {
            setWidthPercentage(percent);
        }
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Column extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setWidth(int percent) {
            setWidthPercentage(percent);
        }
    }
}
