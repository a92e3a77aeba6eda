package q2;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }

    /** What TableLayout.createConstraint() does, as the constraint alias. */
    @Override
    public Constraint createConstraint() {
        return new Constraint();
    }

    /** createConstraint(), as the cell alias. */
    public Cell build() {
        return new Cell();
    }

    /** setGrowHorizontally(boolean) */
    public void setFilled(boolean filled) {
        setGrowHorizontally(filled);
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Constraint extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setWidthPercent(int percent) {
            setWidthPercentage(percent);
        }
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Cell extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setSpacing(int percent) {
            setWidthPercentage(percent);
        }
    }
}
