/*
 * Function from Throwable to UnitValue whose subclasses implement handle for a given cause.
 */
package app.coroutine;

import functions.Function1;
import results.UnitValue;

public abstract class ExceptionHandler implements Function1<Throwable, UnitValue> {
    public abstract void handle(Throwable cause);
}
