package com.ralvivia.power.z44.event

/** Posted when a Bluetooth scan ends without finding the generator. */
class BluetoothScanTimeoutEvent
