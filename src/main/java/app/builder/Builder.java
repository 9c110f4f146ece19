/*
 * Self-typed builder contract: configure takes a class and a callback and returns the concrete
 * builder type for chaining.
 */
package app.builder;

import java.util.function.Consumer;

public interface Builder<T extends Builder<T>> {

    <V> T configure(Class<V> type, Consumer<? super V> config);
}
