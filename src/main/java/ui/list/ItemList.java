package ui.list;

import events.SelectionListener;
import events.SizeListener;

/**
 * List model contract: items, one current selection, and listeners for size and selection changes.
 */
public interface ItemList<T>{
    public void addItemListener(SizeListener l);
    public void addSelectionListener(SelectionListener l);
    public void addItem(T o);
    public void removeItemListener(SizeListener l);
    public void removeSelectionListener(SelectionListener l);
    public T getItem(int index);
    public int getSelectedIndex();
    public int getItemCount();
    public void setSelectedIndex(int index);
}
