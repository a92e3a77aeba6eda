/** Stand-in for the camera library's control level. */
package camera.options

enum class Level {
    UNKNOWN,
    AUTO
}
