package com.ralvivia.power.z44.event

/** Posted by DeviceInteractiveService when a BLE scan fails to start. */
class ScanFailedEvent(@JvmField val errorCode: Int, @JvmField val scanMode: Int)
