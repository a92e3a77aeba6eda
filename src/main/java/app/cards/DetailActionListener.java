package app.cards;

import java.util.HashMap;

import i2.a_2;
import i2.b_2;

/**
 * Fixes the screen, the entry, the page key, the clicked field and the shared details map at
 * construction and forwards them with each event to ResultDetailScreen.forwardFetch. The map is
 * held itself, so values typed after the button was built are sent.
 */
public final class DetailActionListener implements b_2 {
    public final ResultDetailScreen screen;
    public final String entryKey;
    public final String menuKey;
    public final HashMap row;
    public final HashMap fieldValues;

    public DetailActionListener(ResultDetailScreen screen, String entryKey, String menuKey, HashMap row, HashMap fieldValues) {
        this.screen = screen;
        this.entryKey = entryKey;
        this.menuKey = menuKey;
        this.row = row;
        this.fieldValues = fieldValues;
    }

    @Override
    public final void l(a_2 event) {
        // The argument order must match forwardFetch's parameters, with the event last.
        ResultDetailScreen.forwardFetch(screen, entryKey, menuKey, row, fieldValues, event);
    }
}
