package n2;

import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style: a Style whose obfuscated members write through to a target Style
 * (the component's own Style when obtained with {@link #of}, itself when built as a copy). */
public class g_2 extends Style {
    protected final Style target;

    public g_2(Style copy) {
        super(copy instanceof g_2 ? ((g_2) copy).real() : copy);
        target = this;
    }

    protected g_2(Style target, boolean wrap) {
        this.target = target;
    }

    /** The Style alias that writes through to the given real Style. */
    public static g_2 of(Style style) {
        return style == null || style instanceof g_2 ? (g_2) style : new g_2(style, true);
    }

    /** The real Style this alias writes to. */
    public Style real() {
        return target;
    }

    /** setPadding(int, int, int, int) on the target (Style's own constructor runs before the target is known). */
    @Override
    public void setPadding(int top, int bottom, int left, int right) {
        if (target == null || target == this) {
            super.setPadding(top, bottom, left, right);
        } else {
            target.setPadding(top, bottom, left, right);
        }
    }

    /** setMargin(int, int, int, int) on the target (Style's own constructor runs before the target is known). */
    @Override
    public void setMargin(int top, int bottom, int left, int right) {
        if (target == null || target == this) {
            super.setMargin(top, bottom, left, right);
        } else {
            target.setMargin(top, bottom, left, right);
        }
    }

    /** setMarginUnit(byte...), the unit of the margin set just before */
    public void setBorder(byte... units) {
        target.setMarginUnit(units);
    }

    /** getFont(), as the Font alias */
    public g2.z w() {
        return g2.z.of(target.getFont());
    }

    /** getHorizontalPadding() */
    public int y() {
        return target.getHorizontalPadding();
    }

    /** getPaddingLeftNoRTL() */
    public int Q() {
        return target.getPaddingLeftNoRTL();
    }

    /** getPaddingTop() */
    public int T() {
        return target.getPaddingTop();
    }

    /** getVerticalPadding() */
    public int X() {
        return target.getVerticalPadding();
    }

    /** setAlignment(int) */
    public void j0(int align) {
        target.setAlignment(align);
    }

    /** setBackgroundGradientEndColor(int) */
    public void o0(int color) {
        target.setBackgroundGradientEndColor(color);
    }

    /** setBgColor(int) */
    public void A0(int color) {
        target.setBgColor(color);
    }

    /** setBgColor(int, boolean) */
    public void B0(int color, boolean override) {
        target.setBgColor(color, override);
    }

    /** setBgImage(Image) */
    public void C0(com.codename1.ui.Image image) {
        target.setBgImage(image);
    }

    /** setBgTransparency(int) */
    public void G0(int transparency) {
        target.setBgTransparency(transparency);
    }

    /** setBorder(Border) */
    public void I0(com.codename1.ui.plaf.Border border) {
        target.setBorder(border);
    }

    /** setFgColor(int) */
    public void O0(int color) {
        target.setFgColor(color);
    }

    /** setFgColor(int, boolean) */
    public void P0(int color, boolean override) {
        target.setFgColor(color, override);
    }

    /** setFont(Font), from the Font alias */
    public void Q0(g2.z font) {
        target.setFont(font.real());
    }

    /** setMargin(int, int, int, int) */
    public void b1(int top, int bottom, int left, int right) {
        target.setMargin(top, bottom, left, right);
    }

    /** setMarginBottom(int) */
    public void e1(int gap) {
        target.setMarginBottom(gap);
    }

    /** setMarginLeft(int) */
    public void g1(int gap) {
        target.setMarginLeft(gap);
    }

    /** setMarginRight(int) */
    public void i1(int gap) {
        target.setMarginRight(gap);
    }

    /** setMarginUnit(byte...) */
    public void j1(byte... units) {
        target.setMarginUnit(units);
    }

    /** setPadding(int, int, int, int) */
    public void s1(int top, int bottom, int left, int right) {
        target.setPadding(top, bottom, left, right);
    }

    /** setPaddingBottom(int) */
    public void v1(int gap) {
        target.setPaddingBottom(gap);
    }

    /** setPaddingLeft(int) */
    public void x1(int gap) {
        target.setPaddingLeft(gap);
    }

    /** setPaddingRight(int) */
    public void z1(int gap) {
        target.setPaddingRight(gap);
    }

    /** setPaddingTop(int) */
    public void B1(int gap) {
        target.setPaddingTop(gap);
    }

    /** setPaddingUnit(byte...) */
    public void C1(byte... units) {
        target.setPaddingUnit(units);
    }

    /** setTextDecoration(int) */
    public void K1(int decoration) {
        target.setTextDecoration(decoration);
    }
}
