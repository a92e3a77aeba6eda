/*
 * Exposes the current mode, status and level of a camera alongside the values that each one may
 * take.
 */
package camera.settings

import camera.options.Level
import camera.options.Mode
import camera.options.Status

interface CameraControls {
    val mode: Mode
    val status: Status
    val level: Level

    val supportedModes: List<Mode>
    val supportedStatuses: List<Status>
    val supportedLevels: List<Level>
}
