package g2;

/** Stand-in for com.codename1.ui.Component under its obfuscated name: the obfuscated Component members,
 * shared by every component alias (default methods on this Component). */
public interface o_2 {
}
