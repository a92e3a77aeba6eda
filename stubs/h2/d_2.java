package h2;

import com.codename1.ui.animations.CommonTransitions;
import com.codename1.ui.animations.Transition;

/** Stand-in for com.codename1.ui.animations.CommonTransitions (final in CN1: its static factory only). */
public class d_2 {
    /** createFade(int) */
    public static Transition n(int duration) {
        return CommonTransitions.createFade(duration);
    }
}
