package ui;

import com.codename1.ui.plaf.Border;
import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style (writes through to a component's real Style). */
public class StyleRef extends n2.g_2 {
    protected StyleRef(Style target) {
        super(target, true);
    }

    /** The alias that writes through to the given real Style. */
    public static StyleRef of(Style style) {
        return style instanceof StyleRef ? (StyleRef) style : new StyleRef(style);
    }

    /** setBorder(Border) */
    public void setAlignment(Border border) {
        target.setBorder(border);
    }

    /** setFont(Font) */
    public void setConstraints(LayoutConstraints font) {
        target.setFont(font.real());
    }

    /** setBgTransparency(int) */
    public void setGridX(int transparency) {
        target.setBgTransparency(transparency);
    }

    /** setBgTransparency(int) */
    public void setTop(int transparency) {
        target.setBgTransparency(transparency);
    }

    /** setPaddingTop(float) */
    public void setWeightX(float padding) {
        target.setPaddingTop(padding);
    }

    /** setPaddingTop(float) */
    public void setWeight(float padding) {
        target.setPaddingTop(padding);
    }

    /** setPaddingBottom(float) */
    public void setWeightY(float padding) {
        target.setPaddingBottom(padding);
    }

    /** setPaddingBottom(float) */
    public void setSpacing(float padding) {
        target.setPaddingBottom(padding);
    }

    /** setTextDecoration(int) */
    public void setGridWidth(int decoration) {
        target.setTextDecoration(decoration);
    }

    /** setTextDecoration(int) */
    public void setAnchor(int decoration) {
        target.setTextDecoration(decoration);
    }

    /** setTextDecoration(int) */
    public void setCursor(int decoration) {
        target.setTextDecoration(decoration);
    }

    /** setTextDecoration(int) */
    public void setSpan(int decoration) {
        target.setTextDecoration(decoration);
    }

    /** setPadding(int orientation, int gap) */
    public void setInset(int orientation, int gap) {
        target.setPadding(orientation, gap);
    }

    /** setBgImage(Image) */
    public void setContent(com.codename1.ui.Image image) {
        target.setBgImage(image);
    }
}
