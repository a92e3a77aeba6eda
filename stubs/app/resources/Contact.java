package app.resources;

import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style (holds the real Style the framework hands out). */
public class Contact {
    private final Style style;

    protected Contact(Style style) {
        this.style = style;
    }

    /** The Style alias for the given real Style. */
    public static Contact of(Style style) {
        return new Contact(style);
    }

    /** The real Style. */
    public Style real() {
        return style;
    }

    public void setAlignment(int align) {
        style.setAlignment(align);
    }

    public void setPadding(int top, int bottom, int left, int right) {
        style.setPadding(top, bottom, left, right);
    }

    public void setMargin(int top, int bottom, int left, int right) {
        style.setMargin(top, bottom, left, right);
    }

    /** setFgColor(int, boolean) */
    public void setForeground(int color, boolean override) {
        style.setFgColor(color, override);
    }

    /** setMarginBottom(int) */
    public void setGridY(int gap) {
        style.setMarginBottom(gap);
    }

    /** setTextDecoration(int) */
    public void setWeight(int decoration) {
        style.setTextDecoration(decoration);
    }
}
