package effects;

import com.codename1.ui.animations.CommonTransitions;

/** Stand-in for com.codename1.ui.animations.CommonTransitions (its static factories). */
public class Metrics {
    /** createFade(int) */
    public static CommonTransitions timed(int duration) {
        return CommonTransitions.createFade(duration);
    }

    /** createEmpty() */
    public static CommonTransitions none() {
        return CommonTransitions.createEmpty();
    }
}
