/*
 * Callback interface; onNotify receives the observable that fired it.
 */
package observe;

public interface Listener<T,K> {
    public void onNotify(ObservableBase<T,K> source);
}
