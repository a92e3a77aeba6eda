package z0;

/** Stand-in for com.codename1.camerakit.CameraListener (CameraKit cn1lib). */
public interface f_2 {
    /** onImage(CameraEvent). */
    void a(a_2 event);

    /** onError(CameraEvent). */
    void b(a_2 event);

    /** onVideo(CameraEvent). */
    void c(a_2 event);
}
