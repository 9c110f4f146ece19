/*
 * Declares an empty holder class in the engine package, with no members or behavior.
 */
package com.ralvivia.power.z44.engine;

public final class NotificationCenterKt {
}
