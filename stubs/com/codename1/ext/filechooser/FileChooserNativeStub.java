/** Stand-in for com.codename1.ext.filechooser.FileChooserNativeStub (generated native stub). */
package com.codename1.ext.filechooser;

public class FileChooserNativeStub implements filechooser.FileChooserAccess {
    /**
     * The host has no native chooser of this library; the framework's own file chooser serves.
     */
    @Override
    public boolean isSupported() {
        return false;
    }
}
