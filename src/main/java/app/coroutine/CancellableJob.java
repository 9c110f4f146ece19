/*
 * Job that also exposes a CancellationException through getChildCancellationCause.
 */
package app.coroutine;

import java.util.concurrent.CancellationException;

public interface CancellableJob extends Job {
    CancellationException getChildCancellationCause();
}
