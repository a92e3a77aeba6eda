/*
 * Contract for an object whose close may fail with IOException.
 */
package app.lifecycle;

import java.io.IOException;

public interface Releasable {
    public void close() throws IOException;
}
