/** Stand-in for com.codename1.io.File. */
package platform;

public class FileEntry extends com.codename1.io.File {
    public FileEntry(String path) {
        super(path);
    }
}
