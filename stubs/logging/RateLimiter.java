package logging;

/** Stand-in for com.codename1.io.CacheMap (a size-limited cache; the code only sets its limit). */
public class RateLimiter extends com.codename1.io.CacheMap {
    /** setCacheSize(int) */
    public void setLimit(int size) {
        setCacheSize(size);
    }
}
