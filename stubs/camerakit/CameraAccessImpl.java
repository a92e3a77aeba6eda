/** Host stand-in for com.codename1.camerakit.impl.CameraNativeAccessImpl under the name NativeLookup finds by itself. */
package camerakit;

public class CameraAccessImpl extends com.codename1.camerakit.impl.CameraNativeAccessStub {
}
