/*
 * Holds no state; its iterator always comes from an empty list, so any loop over a ListenerList
 * runs zero times.
 */
package observe;

import java.util.Collections;
import java.util.Iterator;

public class ListenerList implements Iterable<ObservableBase>{
    public ListenerList(){
    
    }

    public Iterator<ObservableBase> iterator() {
        return Collections.<ObservableBase>emptyList().iterator();
    }
}
