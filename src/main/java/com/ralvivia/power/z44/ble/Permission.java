/*
 * Three access levels: GUEST, OWNER and RESET.
 */
package com.ralvivia.power.z44.ble;

/** 認証 */
public enum Permission {
    GUEST, OWNER, RESET;
}
