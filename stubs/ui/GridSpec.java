package ui;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class GridSpec extends TableLayout {
    public GridSpec(int rows, int columns) {
        super(rows, columns);
    }

    /** TableLayout.createConstraint(), building this alias's constraint as the framework builds its own. */
    public Constraint newConstraint() {
        return new Constraint();
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class Constraint extends TableLayout.Constraint {
        /** TableLayout.Constraint.setWidthPercentage(int) */
        public void setWidth(int percent) {
            setWidthPercentage(percent);
        }

        /** TableLayout.Constraint.setHeightPercentage(int) */
        public void setHeight(int percent) {
            setHeightPercentage(percent);
        }
    }
}
