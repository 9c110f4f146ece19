/*
 * Timer task whose every tick posts to globalHandler a pass that queues the data item of each
 * unhurried command in the peripheral's engine profile, on that handler's thread.
 */
package com.ralvivia.power.z44.ble

import com.ralvivia.power.z44.globalHandler
import java.util.TimerTask

class UnhurriedCommandsTimerTask(
    val peripheral: PowerPeripheral
): TimerTask() {
    override fun run() {
        globalHandler.post { offerUnhurriedCommands(peripheral) }
    }

    companion object {
        private fun offerUnhurriedCommands(peripheral: PowerPeripheral) {
            for (command in peripheral.engineProfile.unhurriedCommands) {
                peripheral.offerDiagnosisItemToQueue(command.dataItem)
            }
        }
    }
}
