/*
 * Declares capability queries for a camera and setters for face mode, noise mode, sensitivity and
 * lock state.
 */
package camera.settings

import camera.options.FaceMode
import camera.options.NoiseMode

interface CameraCapabilities {
    var faceMode: FaceMode
    var noiseMode: NoiseMode

    val isSupported: Boolean
    val isFlashAvailable: Boolean
    val frameDuration: Long

    val supportedFaceModes: List<FaceMode>
    val supportedNoiseModes: List<NoiseMode>

    fun setSensitivity(level: Int)

    fun setLocked(isLocked: Boolean)
}
