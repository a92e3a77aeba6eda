package g2;

/** The obfuscated com.codename1.ui.Container members, shared by every container and form alias
 * (default methods on this Container, returning it as T for chaining). */
public interface ContainerNames<T> extends o_2 {
}
