/*
 * Base for camera parameters that keeps an enable flag gated by availability, with a fixed scale
 * of 1.0 and characteristics that subclasses assign.
 */
package camera.settings

import camera.CameraRequest
import camera.options.CameraUpdate

abstract class BaseCameraParameter<T : Any>(protected val onUpdateCallback: (CameraUpdate) -> Unit, request: CameraRequest) : CameraParameter {
    protected val defaultRequest: CameraRequest?
        get() = null

    private var enabled = true

    override val scale: Float = 1.0f

    lateinit var characteristics: T

    // The parameter only counts as enabled while it is available.
    override var isEnabled: Boolean
        get() = enabled && isAvailable
        set(value) {
            // Setting true while unavailable stores false, so the flag stays off even if the
            // parameter later becomes available.
            enabled = isAvailable && value
        }
}
