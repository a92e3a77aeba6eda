package k1;

import com.codename1.components.InfiniteScrollAdapter;
import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.components.InfiniteScrollAdapter. */
public final class e_2 {
    private e_2() {
    }

    /** addMoreComponents(Container, Component[], boolean); the items are component aliases. */
    public static void a(Container container, Object[] items, boolean areThereMore) {
        // An item that is not a Component throws ArrayStoreException while the array is copied,
        // where the real method accepts only a Component array.
        InfiniteScrollAdapter.addMoreComponents(container,
                java.util.Arrays.copyOf(items, items.length, Component[].class), areThereMore);
    }

    /** createInfiniteScroll(Container, Runnable, boolean). */
    public static InfiniteScrollAdapter c(Container container, Runnable fetchMore, boolean fetchOnCreate) {
        return InfiniteScrollAdapter.createInfiniteScroll(container, fetchMore, fetchOnCreate);
    }
}
