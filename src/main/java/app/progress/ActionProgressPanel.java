/*
 * Builds a panel of numbered step rows and marks steps as completed. Each addStep call appends one
 * row that pairs an indicator, made from a pending widget and a number label, with a text label,
 * and records those widgets in a Step at the end of the steps list. markCompleted later finds a
 * step by its 1-based number and restyles the pending widget and number label of that step and
 * every earlier one.
 */
package app.progress;

import g2.j0_2;
import g2.o_2;
import g2.s_2;
import k1.j_2;
import l2.d_2;
import n2.e_2;

import java.util.ArrayList;
import java.util.List;

public class ActionProgressPanel extends s_2 {

    /**
     * Kept in insertion order, so index i holds the step whose label shows i + 1.
     */
    private List<Step> steps;

    public ActionProgressPanel(final int axis) {
        super(new d_2(axis));
        this.steps = new ArrayList<>();
        this.t5(false);
        this.f1().s1(0, 0, 0, 0);
        this.f1().b1(30, 30, 30, 30);
    }

    /**
     * step is 1-based, so 0 or a value above steps.size() makes steps.get throw
     * IndexOutOfBoundsException.
     */
    public ActionProgressPanel markCompleted(final int step) {
        Step current = this.steps.get(step - 1);
        current.getPending().m6("ActionProgressCompleted");
        current.getPending().Z4();
        current.getLabel().f1().I0(e_2.y0().x0(0x9d6d));
        current.getLabel().Z4();

        // Earlier steps get the same style and colour, so markCompleted(3) alone also marks steps
        // 1 and 2; unlike the current step, Z4 is not called on their widgets.
        for (int i = 0; i < (step - 1); i++) {
            Step previous = this.steps.get(i);
            previous.getPending().m6("ActionProgressCompleted");
            previous.getLabel().f1().I0(e_2.y0().x0(0x9d6d));
        }
        this.B8();
        this.Z4();

        return this;
    }

    public j0_2 createStepLabel(final String text) {
        j0_2 fr = new j0_2(text);
        fr.f1().j0(4);
        fr.f1().O0(0xffffff);
        fr.f1().I0(e_2.y0().x0(0xcfd8dc));
        fr.f1().s1(0, 0, 0, 0);
        fr.f1().b1(0, 0, 0, 0);

        return fr;
    }

    public j_2 createProgressLabel(final String text) {
        j_2 fl = new j_2(text, "ProgressLabel");
        fl.f1().O0(0xff);
        fl.f1().s1(0, 0, 0, 0);
        fl.f1().b1(0, 0, 0, 0);

        return fl;
    }

    public ActionProgressPanel addStep(final String text) {
        Step step = new Step();
        // The number comes from the count before adding, so the first step shows 1.
        j0_2 stepLabel = this.createStepLabel(String.valueOf(this.steps.size() + 1));
        j_2 fl = this.createProgressLabel(text);
        j0_2 pending = new j0_2("", "ActionProgressPending");

        pending.f1().b1(0, 0, 0, 0);
        pending.f1().s1(0,0, 0, 0);

        // The label shown in the row is a separate instance from the one kept in the step
        o_2 shownLabel = new j_2(text, "ProgressLabel");
        shownLabel.f1().j0(3);
        shownLabel.f1().s1(0, 0, 0, 0);
        shownLabel.f1().b1(0, 0, 0, 0);

        o_2 indicator = l2.e_2.u(pending, l2.a_2.q(stepLabel));
        indicator.f1().s1(0, 0, 0, 0);
        indicator.f1().b1(0, 0, 0, 0);

        q2.d_2 g = new q2.d_2(2, 1);
        s_2 p = new s_2(g);
        q2.d_2.a_2 c = g.p();
        c.t(35);
        c.y(100);
        q2.d_2.a_2 c2 = g.p();
        c2.y(100);
        p.T6(c, indicator);
        p.T6(c2, shownLabel);
        p.f1().b1(0, 0, 0, 0);
        p.f1().s1(0, 0, 0, 0);
        // The row and its Step are appended together, which keeps row order and list indices
        // aligned.
        this.R6(p);
        step.setLabel(stepLabel);
        step.setProgressLabel(fl);
        step.setPending(pending);
        this.steps.add(step);

        return this;
    }

    /**
     * Holds the widgets that markCompleted restyles for one step; only addStep sets them.
     */
    static class Step {
        j0_2 pending;
        j_2 progressLabel;
        j0_2 label;

        public j0_2 getPending() {
            return this.pending;
        }

        public j0_2 getLabel() {
            return this.label;
        }

        public void setPending(final j0_2 pending) {
            this.pending = pending;
        }

        public void setProgressLabel(final j_2 progressLabel) {
            this.progressLabel = progressLabel;
        }

        public void setLabel(final j0_2 label) {
            this.label = label;
        }
    }
}
