package ui.widgets;

import com.codename1.components.InfiniteScrollAdapter;
import com.codename1.ui.Component;
import com.codename1.ui.Container;

/** Stand-in for com.codename1.components.InfiniteScrollAdapter (its static members). */
public class AsyncLoader {
    /** InfiniteScrollAdapter.createInfiniteScroll(Container, Runnable, boolean) */
    public static InfiniteScrollAdapter loadTask(Container cnt, Runnable fetchMore, boolean fetchOnCreate) {
        return InfiniteScrollAdapter.createInfiniteScroll(cnt, fetchMore, fetchOnCreate);
    }

    /** InfiniteScrollAdapter.addMoreComponents(Container, Component[], boolean), for arrays typed with the
     * component alias interfaces. */
    public static void loadAll(Container cnt, Object[] cmps, boolean areThereMore) {
        InfiniteScrollAdapter.addMoreComponents(cnt,
                java.util.Arrays.copyOf(cmps, cmps.length, Component[].class), areThereMore);
    }
}
