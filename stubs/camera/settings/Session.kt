/** Stand-in for one of the camera library's configuration interfaces (the name is the app's). */
package camera.settings

interface Session
