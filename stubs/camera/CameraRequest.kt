/** Stand-in for the camera library's capture request (the type its parameters are built for). */
package camera

class CameraRequest
