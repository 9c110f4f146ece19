package com.ralvivia.power.z44.event

/** Asks DeviceInteractiveService to check maintenance of every generator in the history. */
class CheckMaintenanceEvent
