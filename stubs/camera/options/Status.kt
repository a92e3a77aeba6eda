/** Stand-in for the camera library's control status. */
package camera.options

enum class Status {
    UNKNOWN
}
