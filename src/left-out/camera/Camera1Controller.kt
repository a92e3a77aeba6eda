/*
 * Drives a device camera through the legacy android.hardware.Camera API behind the
 * CameraController interface. At construction it turns each camera on the device into a
 * Camera1Config, and that same list is what callers get back as camera infos. open releases any
 * previous camera, opens the chosen one and builds the preview, capture and focus helpers in that
 * order. It then binds the TextureView, so the preview starts once the view's surface exists. A
 * shared state value gates capture: pictures and recordings start only from ACTIVE, and
 * startPreview, releaseCamera and the capture callbacks move it between states.
 */
package camera

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.hardware.Camera
import android.view.TextureView
import camera.capture.CaptureController
import camera.capture.VideoController
import camera.config.Camera1Config
import camera.config.CameraIdentity
import camera.config.FocusController
import camera.config.LevelControl
import camera.config.ModeControl
import camera.config.StatusControl
import camera.config.SupportedControls
import camera.input.PreviewListener
import camera.model.Api
import camera.model.CameraError
import camera.model.CameraState
import camera.model.Facing
import camera.preview.PreviewController
import camera.preview.PreviewSizeCalculator
import camera.settings.CameraConfiguration
import camera.settings.CameraInfo
import camera.util.BackgroundThread
import camera.util.DisplayUtils
import camera.util.Logger
import camera.util.PermissionChecker
import camera.view.CameraRunner
import camera.view.TextureViewBinder
import java.io.File

@Suppress("TooManyFunctions")
class Camera1Controller(
    private val activity: Activity,
    private val useSurface: Boolean,
    requestContract: RequestContract,
    resultContract: ResultContract,
    dialogs: Dialogs,
    translations: StringLookup
) : CameraController(
    Api.CAMERA1
) {
    /**
     * Null whenever no device is open; releaseCamera clears it even if stopping or releasing the
     * device throws.
     */
    private var camera: Camera? = null
    private var textureView: TextureView? = null
    private var previewController: PreviewController? = null
    private var videoController: VideoController? = null
    private var captureController: CaptureController? = null
    private var focusController: FocusController? = null
    private val callback = dialogs
    /**
     * Assigned in open before the device is opened, so currentConfig reads it only when isOpen is
     * true.
     */
    private lateinit var config: Camera1Config

    /**
     * Given to every config component built in enumerateCameras, so their errors reach whichever
     * focus controller is current; while focusController is null they are dropped.
     */
    private val errorListener: (CameraError) -> Unit = { error ->
        focusController?.onError(error)
    }

    private val cameraConfigs: MutableList<Camera1Config> = mutableListOf()
    /**
     * A read-only view of the same list, not a copy, so it shows every config enumerateCameras
     * added; each Camera1Config serves directly as a CameraInfo.
     */
    private val cameraInfos: List<CameraInfo> = cameraConfigs

    init {
        Logger.setup(translations)
        enumerateCameras()
    }

    /**
     * Reattaches the texture surface and restarts the preview with the config applied and the
     * transform and display orientation recomputed. The optional listener hears about success, and
     * any failure releases the camera before it is reported.
     */
    private fun startPreview(listener: CameraOpenCallback? = null) {
        runCatching {
            CameraRunner.runOnCamera(camera, textureView) { camera, texture ->
                camera.stopPreview()
                camera.setPreviewTexture(texture.surfaceTexture)
                applyParameters()
                val util = DisplayUtils
                texture.setTransform(util.getTransform(activity, texture, config))
                camera.setDisplayOrientation(util.getDisplayOrientation(activity, config))
                camera.startPreview()
                // A preview restarted for a recording leaves the state at RECORDING_VIDEO.
                if (state.get() != CameraState.RECORDING_VIDEO) state.set(CameraState.ACTIVE)
                listener?.onStarted()
            }
        }.onFailure { error ->
            releaseCamera()
            listener?.onError(error)
        }
    }

    private val placeholder: ResultContract?
        get() = null

    /**
     * Camera.getParameters returns a copy, so these edits take effect only when written back at
     * the end; any mode missing from the device's supported list keeps its current value.
     */
    private fun applyParameters() {
        camera?.parameters?.let { params ->
            params.setPictureSize(config.pictureSize.width, config.pictureSize.height)
            params.setPreviewSize(config.previewSize.width, config.previewSize.height)
            params.setJpegQuality(config.jpegQuality)
            if (config.isVideoStabilizationSupported) {
                params.setVideoStabilization(config.videoStabilization)
            }
            if (config.supportedFocusModes.contains(config.focusMode)) {
                params.setFocusMode(config.focusMode.value)
            }
            if (config.supportedFlashModes.contains(config.flashMode)) {
                params.setFlashMode(config.flashMode.value)
            }
            if (config.supportedAntibandingModes.contains(config.antibanding)) {
                params.setAntibanding(config.antibanding.value)
            }
            if (config.supportedColorEffects.contains(config.colorEffect)) {
                params.setColorEffect(config.colorEffect.value)
            }
            if (config.supportedWhiteBalances.contains(config.whiteBalance)) {
                params.setWhiteBalance(config.whiteBalance.value)
            }
            if (camera?.parameters?.isZoomSupported == true) {
                // Camera1 zooms by index into its ratio list: ratios [100, 150, 200] with
                // config.zoom 150 give setZoom(1).
                val ratios = params.zoomRatios
                params.setZoom(ratios.indexOf(config.zoom))
            }
            camera?.parameters = params
        }
    }

    /**
     * Camera ids are the indexes 0 until the device count, stored as strings and parsed back with
     * toInt in openCamera.
     */
    private fun enumerateCameras() {
        val total = Camera.getNumberOfCameras()
        for (index in 0 until total) {
            val info = Camera.CameraInfo()
            Camera.getCameraInfo(index, info)
            // Every facing other than back is mapped to FRONT.
            val facing = if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                Facing.BACK
            } else {
                Facing.FRONT
            }

            val cameraInfo = CameraInfoImpl(index, info, facing)
            val identity = CameraIdentity(
                cameraId = index.toString(),
                onError = errorListener
            )
            val controls = ModeControl(onError = errorListener)
            val features = StatusControl(
                useSurface = useSurface,
                onError = errorListener
            )
            val limits = SupportedControls(
                cameraInfo = cameraInfo,
                deviceInfo = identity,
                onError = errorListener
            )
            cameraConfigs.add(
                Camera1Config(
                    cameraInfo = cameraInfo,
                    deviceInfo = identity,
                    controlsInfo = controls,
                    settingsInfo = limits,
                    parameterInfo = LevelControl(errorListener, null),
                    statusInfo = features
                )
            )
        }
    }

    /**
     * Both arguments must be present. Once focusing starts, the texture view is rebound so later
     * availability and size changes restart the preview without the open callback.
     */
    private fun createFocusController(camera: Camera?, view: TextureView?) {
        if (camera == null || view == null) throw CameraUnavailableException.CAMERA_NOT_READY
        focusController = FocusController(camera, config, onStarted = {
            TextureViewBinder.bind(
                textureView = view,
                onAvailable = { startPreview() },
                onSizeChanged = { startPreview() }
            )
        })
    }

    private fun createPreviewController(
        camera: Camera?,
        textureView: TextureView?
    ) {
        if (camera == null || textureView == null) throw CameraUnavailableException.CAMERA_NOT_READY
        val sizeCalculator = PreviewSizeCalculator(activity, config)
        val previewListener = PreviewListener(
            activity = activity,
            camera = camera,
            textureView = textureView,
            config = config,
            getPlaceholder = { placeholder }
        )
        previewController = PreviewController(
            previewCallback = sizeCalculator,
            previewStartListener = previewListener,
            activity = activity,
            textureView = textureView
        )
    }

    private fun createCaptureControllers(camera: Camera?) {
        if (camera == null) throw CameraUnavailableException.CAMERA_NOT_READY
        videoController = VideoController(activity, camera, config)
        captureController = CaptureController(activity, camera, config, callback)
    }

    private fun openCamera(config: Camera1Config) {
        // If Camera.open returns null, camera stays null from the earlier releaseCamera, and the
        // helper builders in open then throw CAMERA_NOT_READY.
        val newCamera = Camera.open(config.id.toInt())
        if (newCamera != null) {
            camera = newCamera
            this.config = config
            // Seeds the config with the opened device's actual parameters.
            config.setCameraParameters(newCamera.getParameters())
        }
    }

    private fun releaseCamera() {
        // State goes to CLOSED first, then the helpers are released and dropped before the device
        // itself.
        state.set(CameraState.CLOSED)
        videoController?.release()
        captureController?.release()
        previewController?.release()
        previewController = null
        videoController = null
        captureController = null
        try {
            camera?.stopPreview()
            camera?.release()
        } catch (error: Throwable) {
            Logger.error("Failed to release camera.", error)
        } finally {
            // Clearing in finally means the next open starts from null even when stopPreview or
            // release throws.
            camera = null
        }
    }

    override fun recordVideo(file: File, callback: VideoCallback) {
        val control = state
        // Recording is allowed only from ACTIVE; any other state, including an unopened camera,
        // fails at once through the callback.
        if (control.get() != CameraState.ACTIVE) {
            callback.onError(CameraException())
            return
        }

        // Set before startPreview, so that method's state check keeps RECORDING_VIDEO instead of
        // switching back to ACTIVE.
        control.set(CameraState.RECORDING_VIDEO)
        startPreview()
        // Camera.unlock gives up the app's lock on the device so a recorder can use it while
        // recording.
        camera?.unlock()
        videoController?.start(file, object : VideoCallback {
            override fun onSuccess(file: File) = finish {
                callback.onSuccess(file)
            }

            override fun onError(t: Throwable) = finish {
                callback.onError(t)
            }

            @SuppressLint("MissingPermission")
            private fun finish(after: () -> Unit) {
                state.set(CameraState.CLOSED)
                val view = textureView!!
                this@Camera1Controller.restart(
                    textureView = view,
                    configuration = config,
                    onError = {}
                )
                after()
            }
        })
    }

    override fun takePicture(callback: PictureCallback) {
        val control = state
        // Same ACTIVE gate as recordVideo; TAKING_PICTURE refuses another capture or a recording
        // until the callback fires.
        if (control.get() != CameraState.ACTIVE) {
            callback.onError(CameraException())
            return
        }

        control.set(CameraState.TAKING_PICTURE)
        captureController?.takePicture(object : PictureCallback {
            override fun onSuccess(picture: Bitmap) = resumePreview {
                callback.onSuccess(picture)
            }

            override fun onError(t: Throwable) = resumePreview {
                callback.onError(t)
            }

            // Camera1 stops the preview after a picture, so ACTIVE is restored and the preview
            // restarted before the result is delivered, on success and on error alike.
            private fun resumePreview(after: () -> Unit) {
                state.set(CameraState.ACTIVE)
                camera?.startPreview()
                after()
            }
        })
    }

    override fun getCameraInfos(): List<CameraInfo> {
        return cameraInfos
    }

    override val currentConfig: CameraConfiguration?
        get() = if (isOpen) config else null

    override fun stopRecording() {
        videoController?.stop()
    }

    override fun open(
        textureView: TextureView,
        cameraInfo: CameraInfo,
        callback: CameraOpenCallback
    ) {
        PermissionChecker.verifyPermissions(activity)
        // The state runs INITIALIZING, then CLOSED from releaseCamera, then READY once the device
        // opens; ACTIVE comes only when startPreview succeeds.
        state.set(CameraState.INITIALIZING)
        BackgroundThread.start()
        runCatching {
            releaseCamera()
            // first throws when no config has the requested id; runCatching routes that to onError
            // after releasing.
            config = cameraConfigs.first { target ->
                target.id == cameraInfo.id
            }
            openCamera(config)
            state.set(CameraState.READY)
            createPreviewController(camera, textureView)
            createCaptureControllers(camera)
            createFocusController(camera, textureView)

            // onReady fires before the preview runs. Only the first surface availability passes
            // the callback, so onStarted reports the initial preview while size changes restart
            // without it.
            callback.onReady(config)
            this.textureView = textureView
            TextureViewBinder.bind(
                textureView = textureView,
                onAvailable = { startPreview(callback) },
                onSizeChanged = { startPreview() }
            )
        }.onFailure { error ->
            releaseCamera()
            callback.onError(error)
        }
    }

    /**
     * Unlike releaseCamera, this also stops the background thread that open started.
     */
    override fun release() {
        releaseCamera()
        BackgroundThread.stop()
    }

    private class CameraInfoImpl(
        id: Int,
        info: Camera.CameraInfo,
        override val facing: Facing
    ) : CameraInfo {
        /**
         * Same index-to-string scheme as the config ids, so lookups by cameraInfo.id in open find
         * the matching config.
         */
        override val id = id.toString()
        override val orientation = info.orientation
    }
}
