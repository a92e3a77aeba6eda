package activity.contracts

import android.content.Context
import android.content.Intent

/**
 * A contract that turns an input into an [Intent] to launch and turns the returned
 * result code and [Intent] into an O object.
 */
abstract class IntentContract<I, O> {

    /**
     * Creates the intent to launch for the given input.
     * @param input the input required to execute this contract
     */
    abstract fun createIntent(context: Context, input: I): Intent

    /**
     * Converts the result code and the result intent into an O object.
     */
    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    /**
     * A [SynchronousResult] holds a result that is already known, so that no
     * activity needs to be launched to obtain it.
     */
    class SynchronousResult<T>(val value: T)

    /**
     * Optional method that some contracts may choose to implement if they have the ability to
     * synchronously determine the result of their call without needing to launch another app.
     * @return a non-null [SynchronousResult] holding that result, or null by default
     */
    open fun getSynchronousResult(context: Context, input: I): SynchronousResult<O>? = null
}
