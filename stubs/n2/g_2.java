package n2;

import com.codename1.ui.plaf.Style;

/** Stand-in for com.codename1.ui.plaf.Style: a Style whose obfuscated members write through to a target Style
 * (the component's own Style when obtained with {@link #of}, itself when built as a copy). */
public class g_2 extends Style {
    protected final Style target;

    public g_2(Style copy) {
        super(copy);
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
}
