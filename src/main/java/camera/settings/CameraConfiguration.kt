/*
 * Combines every camera settings interface into one type and adds no members of its own.
 */
package camera.settings

interface CameraConfiguration : Session, JsonParser, CameraCapabilities, CameraControls, ConfirmScreen, CameraParameter {
}
