package app.ui.grid;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }

    /** createConstraint(), made as this alias's constraint. */
    public Slot createSlot() {
        return new Slot();
    }

    /** setGrowHorizontally(boolean) */
    public void setFill(boolean grow) {
        setGrowHorizontally(grow);
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Slot extends TableLayout.Constraint {
        /** setWidthPercentage(int) */
        public void setAnchor(int width) {
            setWidthPercentage(width);
        }
    }
}
