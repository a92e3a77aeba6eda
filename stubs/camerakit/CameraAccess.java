/** Stand-in for com.codename1.camerakit.impl.CameraNativeAccess (CameraKit cn1lib native interface). */
package camerakit;

import ui.NativeView;

public interface CameraAccess extends com.codename1.system.NativeInterface {
    void captureImage();

    void captureVideo();

    int getFacing();

    int getFlash();

    NativeView getView();

    boolean isStarted();

    void setFacing(int facing);

    void setFlash(int flash);

    void setJpegQuality(int jpegQuality);

    void start();

    void stop();

    void stopVideo();

    int toggleFacing();

    int toggleFlash();
}
