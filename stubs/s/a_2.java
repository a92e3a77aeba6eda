/** Stand-in for androidx.lifecycle.viewmodel.CreationExtras (AndroidX lifecycle, under the app's shrunk names). */
package s;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The values a view model is created with, by key.
 */
public abstract class a_2 {
    protected final Map<Object, Object> map = new LinkedHashMap<Object, Object>();

    /** CreationExtras.Empty: no values. */
    public static final class a_3 extends a_2 {
        public static final a_3 b = new a_3();

        private a_3() {
        }
    }
}
