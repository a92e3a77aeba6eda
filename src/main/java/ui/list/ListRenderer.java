/*
 * Renders every list item by reconfiguring one shared FormRow and returning it, with a separate
 * focused FormRow for the list's focus cell. renderCell sets the focus state and the text, and for
 * CssClass values also the icon and the enabled state. When showsNumbers is on, the text is
 * localized and numbered. showsNumbers comes from the theme unless setShowsNumbers or the boolean
 * constructor sets it.
 */
package ui.list;

import theme.AppResources;
import theme.Contact;
import ui.AppRuntime;
import ui.CssClass;
import ui.FormRow;
import ui.Icon;
import ui.ImageView;
import ui.ListView;

import java.util.Map;

/**
 * The default list renderer, built on a form row
 *
 */
public class ListRenderer<T> extends FormRow implements Renderer<T> {

    private boolean checkable;
    private boolean digitIcons;
    private boolean showsNumbers;
    /**
     * Marks showsNumbers as chosen in code, so initTheme leaves it alone.
     */
    private boolean showsNumbersSet;
    private final FormRow focusRenderer = new FormRow();
    /**
     * Fallback used when the theme has no rendererShowsNumbersBool value.
     */
    private static boolean defaultShowsNumbers = true;

    /**
     * Default constructor
     */
    public ListRenderer() {
        super("");
        setRendererMode(true);
        setEndsWithEllipsis(false);
        focusRenderer.setStyleId("ListRendererFocus");
        focusRenderer.setFocused(true);
        initStyleId("ListRenderer");
    }

    public boolean getDigitIcons() {
        return digitIcons;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setDigitIcons(boolean icons) {
        this.digitIcons = icons;
    }

    public void setShowsNumbers(boolean shows) {
        this.showsNumbers = shows;
        showsNumbersSet = true;
    }

    @Override
    protected void initTheme(AppResources r) {
        super.initTheme(r);
        if(!showsNumbersSet) {
            // The theme value is read only when no explicit value was given.
            showsNumbers = r.getThemeBoolean("rendererShowsNumbersBool", defaultShowsNumbers);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setRightToLeft(boolean f) {
        super.setRightToLeft(f);
        // Keeps the focus row's text direction in step with this row.
        focusRenderer.setRightToLeft(f);
    }

    @Override
    public void repaint(){}

    /**
     * {@inheritDoc}
     */
    @Override
    public Icon getFocusComponent(ListView list) {
        return focusRenderer;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Icon renderItem(ListView list, T value, int index, boolean isSelected) {
        // The list's model is passed on as the parent argument.
        return renderCell(list, list.getModel(), value, index, isSelected);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public com.codename1.ui.plaf.Style getStyle() {
        // A focused checkable renderer draws with its selected style.
        if(checkable && hasFocus()) {
            return getSelectedStyle();
        }
        return super.getStyle();
    }

    /**
     * Default renderer implementation
     * @param cmp the parent component
     * @param parent the list model
     * @param value the underlying value
     * @param index the index into the list
     * @param isSelected indicates selection
     * @return the component
     */
    public Icon renderCell(Icon cmp, Object parent, T value, int index, boolean isSelected) {
        // The row shows as focused only when the item is selected and either checkable is set or
        // the runtime asks to render selection for this list.
        setFocused(checkable || AppRuntime.getInstance().shouldRenderSelection(cmp) ? isSelected : false);
        if(showsNumbers) {
            // "" + value yields "null" for a null value; a localized string replaces it when the
            // localization map has the value's text as a key.
            String s = "" + value;

            // apply localization to the item
            Map localMap = AppResources.getInstance().getLocalization();
            if(localMap != null && value != null) {
                String val = (String) localMap.get(value.toString());
                if(val != null) {
                    s = val;
                }
            }
            // The index is 0-based, so index 2 with value "Tea" gives "3. Tea", or "Tea .3" when
            // right to left.
            if(isRightToLeft()) {
                setText(s + " ." + (index + 1));
            } else {
                setText((index + 1) + ". " + s);
            }
        } else {
            if(value != null) {
                String s = value.toString();
                setText(s);
                // With digit icons on, text starting with a digit gets alignment 3 and anything
                // else, including empty text, gets alignment 1.
                if(getDigitIcons()) {
                    char c = s.length() > 0 ? s.charAt(0) : ' ';
                    com.codename1.ui.plaf.Style style = getStyle();
                    if(c >= '0' && c <= '9') {
                        style.setAlignment(3);
                    } else {
                        style.setAlignment(1);
                    }
                }
            } else {
                setText("null");
            }
        }
        
        CssClass cssInfo = null;
        com.codename1.ui.Image img = null;
        // For CssClass values an image icon wins; otherwise a nonzero icon char is drawn with its
        // icon font, or as a material icon when it has no font, and with neither the icon is
        // cleared.
        if (value instanceof CssClass) {
        	cssInfo = (CssClass)value;
        	img = cssInfo.getIcon();
        	if (img == null) {
        		if (cssInfo.getIconChar() != 0) {
        			CssClass ca = cssInfo;
        			if (ca.getIconFont() != null) {
                		setFontIcon(ca.getIconFont(), ca.getIconChar());
                	} else {
                		setMaterialIcon(ca.getIconChar());
                	}
        		} else {
        			setIcon(null);	
        		}        		
        	} else {
        		setIcon(img);
        	}        	
        	setEnabled(cssInfo.isEnabled());
        }
        // The same instance is returned for every cell, so each call overwrites what the previous
        // call set.
        return this;
    }

    public ListRenderer(boolean showsNumbers) {
        this();
        // Setting showsNumbersSet keeps the theme from overriding the value passed in.
        showsNumbersSet = true;
        this.showsNumbers = showsNumbers;
    }
}
