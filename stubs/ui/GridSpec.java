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

        /**
         * TableLayout.Constraint.setHorizontalAlign(int): PaymentPage's rows use it as BillPaymentPage's
         * identical rows do (value 4, Component.CENTER); as a height percentage the rows had no height.
         */
        public void setHeight(int align) {
            setHorizontalAlign(align);
        }
    }
}
