package z0;

import com.codename1.system.NativeLookup;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for com.codename1.camerakit.CameraKit (CameraKit cn1lib) over its native camerakit.CameraAccess. */
public class e_2 {
    private static e_2 instance;

    private final camerakit.CameraAccess cma;
    private final List<f_2> listeners = new ArrayList<>();

    private e_2(camerakit.CameraAccess cma) {
        this.cma = cma;
    }

    /** create(): the camera, or null where the native camera is not supported. */
    public static e_2 g() {
        if (instance == null) {
            camerakit.CameraAccess cma = NativeLookup.create(camerakit.CameraAccess.class);
            if (cma != null && cma.isSupported()) {
                instance = new e_2(cma);
                camerakit.CameraCallbacks.setListener(instance.new Dispatcher());
            }
        }
        return instance;
    }

    /** addCameraListener(CameraListener). */
    public void d(f_2 listener) {
        listeners.add(listener);
    }

    /** captureImage(). */
    public void e() {
        cma.captureImage();
    }

    /** captureVideo(). */
    public void f() {
        cma.captureVideo();
    }

    /** getFlash(). */
    public int l() {
        return cma.getFlash();
    }

    /** getView(). */
    public g2.p0_2 m() {
        return cma.getView();
    }

    /** isStarted(). */
    public boolean n() {
        return cma.isStarted();
    }

    /** removeCameraListener(CameraListener). */
    public void r(f_2 listener) {
        listeners.remove(listener);
    }

    /** setJpegQuality(int). */
    public void u(int jpegQuality) {
        cma.setJpegQuality(jpegQuality);
    }

    /** start(). */
    public void v() {
        cma.start();
    }

    /** stop(). */
    public void w() {
        cma.stop();
    }

    /** stopVideo(). */
    public void x() {
        cma.stopVideo();
    }

    /** toggleFacing(). */
    public int y() {
        return cma.toggleFacing();
    }

    /** toggleFlash(). */
    public int z() {
        return cma.toggleFlash();
    }

    /** Hands what the native camera reports on to the camera listeners, as CameraEvents. */
    private final class Dispatcher implements camerakit.CameraCallbacks.Listener {
        @Override
        public void onImage(byte[] jpeg) {
            a_2 event = new a_2(null, null, jpeg, null);
            for (f_2 l : new ArrayList<>(listeners)) {
                l.a(event);
            }
        }

        @Override
        public void onError(String message, String exceptionMessage) {
            a_2 event = new a_2(message, exceptionMessage, null, null);
            for (f_2 l : new ArrayList<>(listeners)) {
                l.b(event);
            }
        }

        @Override
        public void onVideo(String file) {
            a_2 event = new a_2(null, null, null, file);
            for (f_2 l : new ArrayList<>(listeners)) {
                l.c(event);
            }
        }
    }
}
