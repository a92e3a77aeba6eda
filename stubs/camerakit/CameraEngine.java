/** Host stand-in for com.codename1.camerakit.impl.CameraNativeAccessImpl: the camera hands back a photo the user picks. */
package camerakit;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

import com.codename1.io.FileSystemStorage;
import com.codename1.ui.Display;

/**
 * As the framework's desktop capture does, a capture opens a file chooser; the picked picture comes
 * back as a JPEG through CameraCallbacks. The settings are held here; facing, flash and zoom have no
 * effect on a picked file.
 */
public class CameraEngine {
    private static final int FACING_BACK = 0;
    private static final int FACING_FRONT = 1;
    private static final int FLASH_OFF = 0;
    private static final int FLASH_ON = 1;
    private static final int FLASH_AUTO = 2;

    private JLabel view;
    private boolean started;
    private int facing = FACING_BACK;
    private int flash = FLASH_OFF;
    private int jpegQuality = 100;
    private int captureWidth;
    private int captureHeight;
    private boolean cropOutput;
    private int focus;
    private boolean lockVideoAspectRatio;
    private int method;
    private int permissions;
    private boolean pinchToZoom;
    private int videoBitRate;
    private int videoQuality;
    private float zoom = 1f;

    public CameraEngine() {
    }

    public boolean isSupported() {
        return true;
    }

    /**
     * The preview: a native (Swing) label, since a picked file has no live picture.
     */
    public Object getView() {
        if (view == null) {
            view = new JLabel("Camera: the capture button picks a photo", SwingConstants.CENTER);
        }
        return view;
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Only sets the flag read by isStarted; no device or preview is opened, unlike the native
     * camera's start.
     */
    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void captureImage() {
        Display.getInstance().capturePhoto(e -> {
            if (e == null || e.getSource() == null) {
                CameraCallbacks.notifyError("Capture cancelled", null);
                return;
            }
            try (InputStream in = FileSystemStorage.getInstance().openInputStream((String) e.getSource())) {
                BufferedImage picture = ImageIO.read(in);
                if (picture == null) {
                    CameraCallbacks.notifyError("The picked file is not a picture", null);
                    return;
                }
                // The capture size becomes the picked picture's pixel size, not a sensor
                // resolution; it stays 0 until the first capture.
                captureWidth = picture.getWidth();
                captureHeight = picture.getHeight();
                CameraCallbacks.notifyImage(toJpeg(picture));
            } catch (IOException ex) {
                CameraCallbacks.notifyError("Capture failed", ex.getMessage());
            }
        });
    }

    public void captureVideo() {
        Display.getInstance().captureVideo(e -> {
            if (e == null || e.getSource() == null) {
                CameraCallbacks.notifyError("Capture cancelled", null);
            } else {
                // The picked file's own path is reported, where the native camera reports a video
                // it recorded.
                CameraCallbacks.notifyVideo((String) e.getSource());
            }
        });
    }

    /**
     * The picked video is copied to the given path.
     */
    public void captureVideoFile(String path) {
        Display.getInstance().captureVideo(e -> {
            if (e == null || e.getSource() == null) {
                CameraCallbacks.notifyError("Capture cancelled", null);
                return;
            }
            FileSystemStorage fs = FileSystemStorage.getInstance();
            try (InputStream in = fs.openInputStream((String) e.getSource());
                    java.io.OutputStream out = fs.openOutputStream(path)) {
                com.codename1.io.Util.copy(in, out);
                CameraCallbacks.notifyVideo(path);
            } catch (IOException ex) {
                CameraCallbacks.notifyError("Capture failed", ex.getMessage());
            }
        });
    }

    /**
     * The picked video is complete when picked, so there is no recording to stop.
     */
    public void stopVideo() {
    }

    public int getCaptureHeight() {
        return captureHeight;
    }

    public int getCaptureWidth() {
        return captureWidth;
    }

    /**
     * Zero until getView has made the label, and after that the Swing label's size, not a camera
     * preview size.
     */
    public int getPreviewHeight() {
        return view == null ? 0 : view.getHeight();
    }

    public int getPreviewWidth() {
        return view == null ? 0 : view.getWidth();
    }

    /**
     * A picked file has no lens, so no viewing angle.
     */
    public float getHorizontalViewingAngle() {
        return 0f;
    }

    public float getVerticalViewingAngle() {
        return 0f;
    }

    public int getFacing() {
        return facing;
    }

    public void setFacing(int facing) {
        this.facing = facing;
    }

    public boolean isFacingBack() {
        return facing == FACING_BACK;
    }

    public boolean isFacingFront() {
        return facing == FACING_FRONT;
    }

    public int toggleFacing() {
        facing = facing == FACING_BACK ? FACING_FRONT : FACING_BACK;
        return facing;
    }

    public int getFlash() {
        return flash;
    }

    public void setFlash(int flash) {
        this.flash = flash;
    }

    /**
     * Off, on, auto, off again.
     */
    public int toggleFlash() {
        flash = flash == FLASH_OFF ? FLASH_ON : flash == FLASH_ON ? FLASH_AUTO : FLASH_OFF;
        return flash;
    }

    /**
     * The host camera has none of the optional features.
     */
    public boolean supportsFeature(int feature) {
        return false;
    }

    public void setJpegQuality(int jpegQuality) {
        this.jpegQuality = jpegQuality;
    }

    /**
     * This and the setters below only store their values and nothing here reads them, so crop,
     * focus, method, permissions, video aspect ratio lock, pinch zoom, video bit rate, video
     * quality and zoom have no effect, unlike on a device camera.
     */
    public void setCropOutput(boolean cropOutput) {
        this.cropOutput = cropOutput;
    }

    public void setFocus(int focus) {
        this.focus = focus;
    }

    public void setLockVideoAspectRatio(boolean lockVideoAspectRatio) {
        this.lockVideoAspectRatio = lockVideoAspectRatio;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setPermissions(int permissions) {
        this.permissions = permissions;
    }

    public void setPinchToZoom(boolean pinchToZoom) {
        this.pinchToZoom = pinchToZoom;
    }

    public void setVideoBitRate(int videoBitRate) {
        this.videoBitRate = videoBitRate;
    }

    public void setVideoQuality(int videoQuality) {
        this.videoQuality = videoQuality;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    /**
     * The picture as a JPEG of the set quality (0 to 100).
     */
    private byte[] toJpeg(BufferedImage picture) throws IOException {
        BufferedImage rgb = new BufferedImage(picture.getWidth(), picture.getHeight(), BufferedImage.TYPE_INT_RGB);
        rgb.getGraphics().drawImage(picture, 0, 0, null);
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(jpegQuality / 100f);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ImageOutputStream out = ImageIO.createImageOutputStream(bytes)) {
            writer.setOutput(out);
            writer.write(null, new IIOImage(rgb, null, null), param);
        } finally {
            writer.dispose();
        }
        return bytes.toByteArray();
    }
}
