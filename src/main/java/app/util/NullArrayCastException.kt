/*
 * A ClassCastException with a fixed message for casting null to a non-null Array.
 */
package app.util

class NullArrayCastException : ClassCastException("null cannot be cast to non-null type kotlin.Array<T>")
