package table;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }

    /** createConstraint() */
    public Cell getCell() {
        return new Cell();
    }

    /** createConstraint() */
    public Cell createCell() {
        return new Cell();
    }

    /** createConstraint() */
    public Constraint newConstraint() {
        return new Constraint();
    }

    /** createConstraint(), as the column track the code sizes */
    @Override
    public Track createConstraint() {
        // TableLayout's own createConstraint gives a plain Constraint, but this override gives a
        // Track, so createConstraint on a GridSpec always returns one.
        return new Track();
    }

    /** setGrowHorizontally(boolean) */
    public void setExpand(boolean grow) {
        setGrowHorizontally(grow);
    }

    /** setGrowHorizontally(boolean) */
    public void setWrap(boolean grow) {
        setGrowHorizontally(grow);
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Cell extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setSize(int percent) {
            setWidthPercentage(percent);
        }

        /** setWidthPercentage(int) */
        public void setWidthPercent(int percent) {
            setWidthPercentage(percent);
        }
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Constraint extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setWidth(int percent) {
            setWidthPercentage(percent);
        }
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Track extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setWidthPercent(int percent) {
            setWidthPercentage(percent);
        }
    }
}
