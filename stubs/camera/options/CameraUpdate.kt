/** Stand-in for the camera library's settings update (what a control reports when it changes). */
package camera.options

class CameraUpdate
