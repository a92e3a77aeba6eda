/** Stand-in for the camera library's face detection mode. */
package camera.options

enum class FaceMode {
    OFF
}
