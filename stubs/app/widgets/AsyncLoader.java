package app.widgets;

import com.codename1.components.InfiniteScrollAdapter;
import com.codename1.ui.Component;
import com.codename1.ui.Container;

import java.util.Arrays;

/** Stand-in for com.codename1.components.InfiniteScrollAdapter. */
public class AsyncLoader {
    private AsyncLoader() {
    }

    /** InfiniteScrollAdapter.addMoreComponents(Container, Component[], boolean); the items are components. */
    public static void addItems(Container container, Object[] items, boolean areThereMore) {
        // Any non-Component item throws ArrayStoreException in this copy; the real method takes
        // Component[] only.
        InfiniteScrollAdapter.addMoreComponents(container, Arrays.copyOf(items, items.length, Component[].class),
                areThereMore);
    }

    /** InfiniteScrollAdapter.createInfiniteScroll(Container, Runnable, boolean) */
    public static InfiniteScrollAdapter attach(Container container, Runnable fetchMore, boolean fetchOnCreate) {
        return InfiniteScrollAdapter.createInfiniteScroll(container, fetchMore, fetchOnCreate);
    }
}
