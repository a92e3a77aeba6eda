/** Stand-in for androidx.lifecycle.ViewModelStoreOwner (AndroidX lifecycle, under the app's shrunk name). */
package androidx.lifecycle;

public interface k0_2 {
}
