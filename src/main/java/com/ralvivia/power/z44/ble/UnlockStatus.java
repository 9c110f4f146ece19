/*
 * Three unlock states: NOT_UNLOCK, UNLOCK_FAILED and UNLOCK_OK.
 */
package com.ralvivia.power.z44.ble;

/** アンロック状態 */
public enum UnlockStatus {
    NOT_UNLOCK, UNLOCK_FAILED, UNLOCK_OK;
}
