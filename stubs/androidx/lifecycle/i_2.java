/** Stand-in for androidx.lifecycle.HasDefaultViewModelProviderFactory (AndroidX lifecycle, under the app's shrunk name). */
package androidx.lifecycle;

public interface i_2 {
    /** The extras a view model of this owner is created with. */
    s.a_2 getDefaultViewModelCreationExtras();
}
