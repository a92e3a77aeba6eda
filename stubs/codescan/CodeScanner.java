/** Stand-in for com.codename1.ext.codescan.NativeCodeScanner (cn1-codescanner native interface). */
package codescan;

public interface CodeScanner extends com.codename1.system.NativeInterface {
}
