/*
 * Declares an empty final class with no fields or methods.
 */
package com.ralvivia.power.z44.engine;

public final class EngineProfileKt {
}
