package com.ralvivia.power.z44.event

import com.ralvivia.power.z44.ble.PowerPeripheral
import com.ralvivia.power.z44.config.MessageProfile

/** A message to show to the user in the foreground, with optional detail and dismiss actions. */
class MessageEvent(
    @JvmField val notificationId: Int,
    @JvmField val peripheral: PowerPeripheral?,
    @JvmField val profile: MessageProfile,
    @JvmField val title: String?,
    @JvmField val content: String?,
    @JvmField val detailAction: (() -> Unit)?,
    @JvmField val dismissAction: (() -> Unit)?
)
