/*
 * Keeps items in a list and tracks selection as one index or, in multi-select mode, as a set of
 * indices. Selection listeners hear of every change, and item listeners hear of insertions.
 * getSelectedIndex and getSelectedIndices each work in both modes by delegating to the other, and
 * setSelectedIndex and setSelectedIndices do the same.
 */
package ui.list;

import events.SelectionListener;
import com.codename1.ui.events.DataChangedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * List model backed by an array list, with single or multiple selection.
 */
public class SelectableItemList<T> implements ItemList {
    private final List<T> items;

    private final util.EventDispatcher itemListeners = new util.EventDispatcher();
    private final util.EventDispatcher selectionListeners = new util.EventDispatcher();
    /**
     * Starts at 0 but is flagged unset, so the first setSelectedIndex call fires an event even for
     * index 0.
     */
    private int selectedIndex = 0;
    private boolean selectionUnset = true;

    private boolean multiSelect;
    /**
     * Created on the first multi-select setSelectedIndices call; null means nothing is selected.
     */
    private Set<Integer> selectedIndices;

    /**
     * A null array gives an empty list; otherwise the elements are copied into a new ArrayList.
     */
    private static List toList(Object[] arr) {
        if (arr == null) arr = new Object[0];
        List list = new ArrayList(arr.length);
        list.addAll(Arrays.asList(arr).subList(0, arr.length));
        return list;
    }

    private List<Integer> toIntegerList(int[] arr) {
        int len = arr.length;
        ArrayList<Integer> intList = new ArrayList<Integer>(len);
        for (int i = 0; i < len; i++) {
            intList.add(arr[i]);
        }
        return intList;
    }

    public SelectableItemList() {
        items = new ArrayList<T>();
    }

    public void addItemListener(DataChangedListener l) {
        this.itemListeners.addListener(l);
    }

    public void addSelectionListener(SelectionListener l) {
        this.selectionListeners.addListener(l);
    }

    /**
     * Appends the item and reports one insertion at the new last index.
     */
    public void addItem(Object o) {
        items.add((T) o);
        fireItemInserted(1, items.size() - 1);
    }

    public void removeItemListener(DataChangedListener l) {
        this.itemListeners.removeListener(l);
    }

    public void removeSelectionListener(SelectionListener l) {
        this.selectionListeners.removeListener(l);
    }

    public T getItem(int index) {
        // Out-of-range indexes return null instead of throwing.
        if ((index >= getItemCount()) || (index < 0)) {
            return null;
        }
        return items.get(index);
    }

    public int getSelectedIndex() {
        if (getMultiSelect()) {
            int[] i = getSelectedIndices();
            // In multi-select mode the lowest selected index is returned, or -1 when none is
            // selected.
            return i.length == 0 ? -1 : i[0];
        }
        return this.selectedIndex;
    }

    public int getItemCount() {
        return items.size();
    }

    public void setSelectedIndex(int index) {
        if (getMultiSelect()) {
            setSelectedIndices(index);
        } else {
            int oldVal = this.selectedIndex;
            // Fires only on a change or on the first call; for example, from the unset start
            // setSelectedIndex(0) fires (0, 0), and a second identical call fires nothing.
            if ((index != oldVal) || (selectionUnset)) {
                selectionUnset = false;
                this.selectedIndex = index;
                this.selectionListeners.fireSelectionEvent(oldVal, index);
            }
        }
    }

    protected void fireItemInserted(int count, int startIndex) {
        // The dispatcher gets the start index first and the count second, the reverse of this
        // method's parameter order.
        itemListeners.fireDataChangeEvent(startIndex, count);
    }

    public int[] getSelectedIndices() {
        if (getMultiSelect()) {
            if (selectedIndices == null) {
                return new int[0];
            }
            int[] result = new int[selectedIndices.size()];
            int i = 0;
            Iterator<Integer> it = selectedIndices.iterator();
            while (it.hasNext()) {
                result[i++] = it.next();
            }
            // Sorted, so callers get ascending indices whatever the set's order.
            Arrays.sort(result);
            return result;
        } else {
            // A single selection of -1 yields an empty array.
            int i = this.getSelectedIndex();
            if (i >= 0) {
                return new int[]{i};
            } else {
                return new int[0];
            }
        }
    }

    public boolean getMultiSelect() {
        return multiSelect;
    }

    public void setSelectedIndices(int... indices) {
        if (getMultiSelect()) {
            if (selectedIndices == null) {
                selectedIndices = new HashSet<Integer>();
            }
            Set<Integer> newSet = new HashSet<Integer>(toIntegerList(indices));
            // Skips all events when the new indices match the current set; for example, current
            // {1, 2} and new (2, 1) fire nothing.
            if ((selectedIndices.size() != indices.length) || (!selectedIndices.containsAll(newSet))) {
                Set<Integer> deselectedIndices = new HashSet<Integer>(selectedIndices);
                deselectedIndices.removeAll(newSet);

                Set<Integer> addedIndices = new HashSet<Integer>(newSet);
                addedIndices.removeAll(selectedIndices);

                // Both difference sets are computed before the set is replaced; for example, going
                // from {1, 2} to (2, 3) fires (1, -1) for the removal and then (-1, 3) for the
                // addition.
                selectedIndices.clear();
                selectedIndices.addAll(newSet);

                for (Integer index : deselectedIndices) {
                    selectionListeners.fireSelectionEvent(index, -1);
                }
                for (Integer index : addedIndices) {
                    selectionListeners.fireSelectionEvent(-1, index);
                }
            }
        } else {
            // In single mode, zero indices clear the selection to -1 and more than one index
            // throws.
            if (indices.length == 1) {
                this.setSelectedIndex(indices[0]);
            } else if (indices.length == 0) {
                this.setSelectedIndex(-1);
            } else {
                throw new IllegalArgumentException("setSelectedIndices can only include 0 or 1 index in multiselection mode, but received " + indices.length);
            }
        }
    }

    public SelectableItemList(Vector<T> items) {
        // Copies the vector's items into a new ArrayList.
        this.items = new ArrayList<T>(items);
    }

    public SelectableItemList(T... items) {
        this.items = toList(items);
    }
}
