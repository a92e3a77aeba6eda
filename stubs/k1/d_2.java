package k1;

/** Stand-in for com.codename1.components.InfiniteProgress. */
public class d_2 extends com.codename1.components.InfiniteProgress implements ui.Icon {
    public d_2() {
        super();
    }
}
