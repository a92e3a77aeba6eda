/** Stand-in for com.codename1.ext.filechooser.FileChooserNative (FileChooser cn1lib native interface). */
package filechooser;

public interface FileChooserAccess extends com.codename1.system.NativeInterface {
}
