/*
 * Base type for a unit of work run through execute, which may fail with IOException.
 */
package app.lifecycle;

import java.io.IOException;

public abstract class IoTask {
    public abstract void execute() throws IOException;
}
