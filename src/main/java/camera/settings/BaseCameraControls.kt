/*
 * Stores the chosen mode, status and level for a camera and reports them through the
 * CameraControls getters, while subclasses supply the supported lists and the characteristics.
 * Mode and level fall back to AUTO from those lists while nothing has been chosen.
 */
package camera.settings

import camera.options.CameraUpdate
import camera.options.Level
import camera.options.Mode
import camera.options.Status

abstract class BaseCameraControls<T : Any>(private val enabled: Boolean, private val onUpdateCallback: (CameraUpdate) -> Unit) : CameraControls {
    /**
     * Must be assigned before it is first read, because reading an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var characteristics: T

    /**
     * UNKNOWN marks that no choice has been stored, and the getters below treat it as unset.
     */
    private var currentMode: Mode = Mode.UNKNOWN
    private var currentStatus: Status = Status.UNKNOWN
    private var currentLevel: Level = Level.UNKNOWN

    // Without a chosen mode, AUTO is reported when supported.
    override val mode: Mode
        get() {
            val prev = currentMode
            // For example, with no mode stored and supportedModes of [AUTO, MANUAL], this returns
            // AUTO.
            return when {
                prev != Mode.UNKNOWN -> prev
                supportedModes.contains(Mode.AUTO) -> Mode.AUTO
                else -> Mode.UNKNOWN
            }
        }

    override val status: Status
        get() = when {
            currentStatus != Status.UNKNOWN -> currentStatus
            else -> Status.UNKNOWN
        }

    // Without a chosen level, AUTO is reported when supported.
    override val level: Level
        get() {
            val prev = currentLevel
            return when {
                prev != Level.UNKNOWN -> prev
                supportedLevels.contains(Level.AUTO) -> Level.AUTO
                else -> Level.UNKNOWN
            }
        }
}
