/*
 * Holds one value. getValue fires the shared access hook. setValue stores a new value only when
 * util.Equality.areEqual reports a difference, then notifies this instance's listeners and after
 * that the shared change hook.
 */
package observe;

public class ObservableValue<T,K> extends ObservableBase<T,K> {
    private T value;
    public ObservableValue(String name, T value){
        super(name);
        this.value = value;
    }
    
    public T getValue(){
        notifyAccess();
        return value;
    }
    
    public boolean equals(Object o){
        // Requires the same class and name before comparing values; reading the other value
        // through getValue fires its access hook.
        if ( !super.equals(o)){
            return false;
        }
        Object otherVal = ((ObservableValue)o).getValue();
        if ( otherVal == value ){
            return true;
        }
        if ( otherVal != null && otherVal.equals(value)){
            return true;
        }
        return false;
    }
    
    /**
     * Setting an equal value fires nothing. Listeners run before the change hook. The method
     * always returns null.
     */
    public  K setValue(T value){
        if ( !util.Equality.areEqual(this.value, value)){
            this.value = value;
            notifyListeners();
            notifyChange();
        }
        
        return null;
    }
    
    /**
     * Hashes the value, not the name, so the hash changes whenever setValue changes the value; an
     * instance kept in a hash set under one value cannot then be found.
     */
    public int hashCode(){
        if ( value == null ){
            return 0;
        }
        return value.hashCode();
    }
    
    /**
     * Reads the field directly, so unlike getValue it fires no access hook; a null value prints as
     * "null".
     */
    public String toString(){
        return value + "";
    }
}
