package activity.contracts

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * A contract which requests multiple permissions.
 *
 * Returns a map of the permissions requested with [String] keys corresponding to the [String]
 * of permissions being requested and [Boolean] values indicating whether or not the permission was
 * granted.
 */
class RequestMultiplePermissionsContract : IntentContract<Array<String>, Map<String, Boolean>>() {

    override fun createIntent(context: Context, input: Array<String>): Intent {
        return createIntent(input)
    }

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request needs no launch and resolves at once to an empty map.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }
        // A single permission that is not yet granted forces a real launch.
        val allGranted = input.all { permission ->
            androidx.core.content.a_2.a(
                context,
                permission
            ) == PackageManager.PERMISSION_GRANTED
        }
        return if (allGranted) {
            SynchronousResult(input.associate { it to true })
        } else {
            // Null means no synchronous result, so the request intent gets launched.
            null
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        // A non-OK code or missing extras yields an empty map rather than an error.
        if (resultCode != Activity.RESULT_OK) {
            return emptyMap()
        }
        if (intent == null) {
            return emptyMap()
        }
        val permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS)
        val grantResults = intent.getIntArrayExtra(EXTRA_PERMISSION_GRANT_RESULTS)
        if (grantResults == null || permissions == null) {
            return emptyMap()
        }
        val resultSize = grantResults.size
        var i = 0
        /*
         * The following [Boolean] operation is needed to convert the [Int] values within
         * [grantResults] into [Boolean] values. If the value of a particular item in
         * [grantResults] is equal to [PackageManager.PERMISSION_GRANTED], that means that
         * the permission was granted and the item's value should be true. Otherwise, the
         * permission should be false.
         */
        val results: MutableList<Boolean> = ArrayList(resultSize)
        while (i < resultSize) {
            results.add(grantResults[i] == PackageManager.PERMISSION_GRANTED)
            i++
        }
        // zip stops at the shorter list, so 3 names and 2 results give 2 entries. With duplicate
        // names, the last result wins.
        return permissions.filterNotNull().zip(results).toMap()
    }

    companion object {
        private const val EXTRA_PERMISSIONS = "androidx.activity.result.contract.extra.PERMISSIONS"
        private const val EXTRA_PERMISSION_GRANT_RESULTS =
            "androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS"
        private const val ACTION_REQUEST_PERMISSIONS =
            "androidx.activity.result.contract.action.REQUEST_PERMISSIONS"

        /**
         * This form needs no Context, so it can build the request intent directly.
         */
        fun createIntent(input: Array<String>): Intent {
            return Intent(ACTION_REQUEST_PERMISSIONS)
                .putExtra(EXTRA_PERMISSIONS, input)
        }
    }
}
