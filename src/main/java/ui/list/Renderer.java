/*
 * Contract for producing the component that draws a list item and the component used for the
 * focused cell.
 */
package ui.list;

import ui.Icon;
import ui.ListView;

public interface Renderer<T> {
    Icon renderItem(ListView owner, T dat, int index, boolean isSelected);
    Icon getFocusComponent(ListView owner);
}
