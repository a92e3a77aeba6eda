/*
 * Contract for types that expose their listeners as a ListenerList.
 */
package observe;

public interface ListenerSource {
    public ListenerList getListeners();
}
