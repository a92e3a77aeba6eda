/** Stand-in for the camera library's noise reduction mode. */
package camera.options

enum class NoiseMode {
    OFF
}
