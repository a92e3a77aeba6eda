package activity.contracts

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * A contract that simply takes an [Intent] as input and returns the result
 * as an [ActivityResult].
 */
class StartActivityForResultContract : IntentContract<Intent, ActivityResult>() {

    override fun createIntent(context: Context, input: Intent): Intent {
        // The caller's intent is launched as is.
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        // Every result code, including cancellation, passes through unchanged.
        return ActivityResult(resultCode, intent)
    }

    companion object
}
