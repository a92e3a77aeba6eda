/*
 * A named observable. equals and hashCode depend only on the exact runtime class and the name.
 * Each instance has its own listener list, which notifyListeners walks in insertion order. The
 * access and change hooks are static, so one pair is shared by every observable, and subclasses
 * fire them through notifyAccess and notifyChange.
 */
package observe;

import java.util.ArrayList;
import java.util.Iterator;

public class ObservableBase<T,K> {
    private final String name;
    private ArrayList<Listener<T,K>> listeners;
    /**
     * Package-private and static, so code in this package sets them once for all observables.
     */
    static Listener onAccessHook;
    static Listener onChangeHook;
    
    private static Listener currentListener;
    protected void notifyListeners(){
        if ( listeners != null ){
            Iterator<Listener<T,K>> itr = listeners.iterator();
            while ( itr.hasNext()){
                Listener listener = itr.next();
                // currentListener is static, even though it is written through this. It names the
                // listener being called and is cleared after each callback returns, but it stays
                // set if onNotify throws.
                this.currentListener = listener;
                listener.onNotify(this);
                currentListener = null;
            }
        }
    }
    
    /**
     * Returns null here; toString relies on subclasses overriding it.
     */
    T getValue(){
        return null;
    }
    
    public String getName2(){
        return name;
    }
    
    protected ObservableBase(String name){
        this.name = name;
    }
    
    void notifyAccess(){
        if ( onAccessHook != null ){
            onAccessHook.onNotify(this);
        }
    }
    
    void notifyChange(){
        if ( onChangeHook != null ){
            onChangeHook.onNotify(this);
        }
    }
    
    public boolean equals(Object o){
        // Compares exact classes, so a subclass instance never equals a base instance with the
        // same name.
        if ( o == null || o.getClass() != getClass() ){
            return false;
        }
        return ((ObservableBase)o).getName2().equals(getName2());
    }
    
    public int hashCode(){
        return name.hashCode();
    }
    
    public String toString(){
        T val = getValue();
        if ( val == null ){
            return getName2() + " = null";
        } else {
            // For example, the name "count" with the value 5 gives "count = '5' :
            // java.lang.Integer".
            return getName2() + " = '"+val+"' : " +val.getClass().getName();
        }
    }
}
