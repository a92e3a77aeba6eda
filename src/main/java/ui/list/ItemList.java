/*
 * List model contract: items are added and read by index, one selected index can be read and set,
 * and listeners for item changes and for selection changes can be added and removed.
 */
package ui.list;

import events.SelectionListener;
import com.codename1.ui.events.DataChangedListener;

public interface ItemList<T>{
    public void addItemListener(DataChangedListener l);
    public void addSelectionListener(SelectionListener l);
    public void addItem(T o);
    public void removeItemListener(DataChangedListener l);
    public void removeSelectionListener(SelectionListener l);
    public T getItem(int index);
    public int getSelectedIndex();
    public int getItemCount();
    public void setSelectedIndex(int index);
}
