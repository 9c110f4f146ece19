/*
 * Lists the two generator models the code distinguishes, Z44J and Z45A.
 */
package com.ralvivia.power.z44.ble;

public enum GeneratorModel {
    Z44J,
    Z45A,
}
