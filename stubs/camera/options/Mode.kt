/** Stand-in for the camera library's control mode. */
package camera.options

enum class Mode {
    UNKNOWN,
    AUTO
}
