package z0;

/** Stand-in for com.codename1.camerakit.CameraEvent (CameraKit cn1lib). */
public class a_2 {
    private final String message;
    private final String exceptionMessage;
    private final byte[] jpeg;
    private final String file;

    a_2(String message, String exceptionMessage, byte[] jpeg, String file) {
        this.message = message;
        this.exceptionMessage = exceptionMessage;
        this.jpeg = jpeg;
        this.file = file;
    }

    /** getExceptionMessage(). */
    public String a() {
        return exceptionMessage;
    }

    /** getFile(). */
    public String b() {
        return file;
    }

    /** getJpeg(). */
    public byte[] c() {
        return jpeg;
    }

    /** getMessage(). */
    public String d() {
        return message;
    }
}
