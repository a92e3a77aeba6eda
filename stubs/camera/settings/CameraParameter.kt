/** Stand-in for the camera library's adjustable parameter (zoom, exposure and the like). */
package camera.settings

interface CameraParameter {
    val scale: Float
    var isEnabled: Boolean
    val isAvailable: Boolean
}
