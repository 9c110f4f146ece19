/*
 * Timer task whose every tick posts to globalHandler a pass that queues the data item of each
 * eager command in the peripheral's engine profile, so the queueing runs on that handler's thread.
 */
package com.ralvivia.power.z44.ble

import com.ralvivia.power.z44.globalHandler
import java.util.TimerTask

/**
 * Used for polling eager data item.
 */
class EagerCommandsTimerTask(
    val peripheral: PowerPeripheral
) : TimerTask() {
    override fun run() {
        globalHandler.post { offerEagerCommands(peripheral) }
    }

    companion object {
        private fun offerEagerCommands(peripheral: PowerPeripheral) {
            for (command in peripheral.engineProfile.eagerCommands) {
                peripheral.offerDiagnosisItemToQueue(command.dataItem)
            }
        }
    }
}
