package loading;

import com.codename1.components.InfiniteScrollAdapter;
import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.components.InfiniteScrollAdapter (its static members). */
public class AsyncLoader {
    /** createInfiniteScroll(Container, Runnable, boolean) */
    public static InfiniteScrollAdapter load(Container cnt, Runnable fetchMore, boolean fetchOnCreate) {
        return InfiniteScrollAdapter.createInfiniteScroll(cnt, fetchMore, fetchOnCreate);
    }

    /** addMoreComponents(Container, Component[], boolean) */
    public static void showPanels(Container cnt, Component[] components, boolean areThereMore) {
        InfiniteScrollAdapter.addMoreComponents(cnt, components, areThereMore);
    }
}
