/** Stand-in for com.google.android.gms.tasks.Task (Play services tasks). */
package com.google.android.gms.tasks;

/**
 * An asynchronous operation's result.
 */
public abstract class Task<TResult> {
    /**
     * Adds a listener called on the main thread once the task is complete.
     */
    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);

    public abstract boolean isSuccessful();

    public abstract Exception getException();

    public abstract TResult getResult();
}
