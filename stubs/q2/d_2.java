package q2;

import com.codename1.ui.table.TableLayout;

/** Stand-in for com.codename1.ui.table.TableLayout. */
public class d_2 extends TableLayout {
    public d_2(int rows, int columns) {
        super(rows, columns);
    }

    /** What TableLayout.createConstraint() does, as the constraint alias. */
    @Override
    public a_2 createConstraint() {
        return new a_2();
    }

    /** createConstraint() */
    public a_2 p() {
        return createConstraint();
    }

    /** setGrowHorizontally(boolean) */
    public void F(boolean grow) {
        setGrowHorizontally(grow);
    }

    /** Stand-in for com.codename1.ui.table.TableLayout.Constraint. */
    public static class a_2 extends TableLayout.Constraint {
        /** heightPercentage(int) */
        public a_2 s(int percent) {
            return (a_2) heightPercentage(percent);
        }

        /** setHeightPercentage(int) */
        public void t(int percent) {
            setHeightPercentage(percent);
        }

        /** setHorizontalAlign(int) */
        public void w(int align) {
            setHorizontalAlign(align);
        }

        /** setWidthPercentage(int) */
        public void y(int percent) {
            setWidthPercentage(percent);
        }

        /** widthPercentage(int) */
        public a_2 z(int percent) {
            return (a_2) widthPercentage(percent);
        }
    }
}
