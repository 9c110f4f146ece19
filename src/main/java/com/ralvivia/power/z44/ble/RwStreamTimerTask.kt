/*
 * Timer task whose every tick posts to globalHandler a call to the peripheral's
 * ensureRwStreamWork, so that check runs on the handler's thread.
 */
package com.ralvivia.power.z44.ble

import com.ralvivia.power.z44.globalHandler
import java.util.TimerTask

class RwStreamTimerTask(
    val peripheral: PowerPeripheral
) : TimerTask() {
    override fun run() {
        globalHandler.post { ensureRwStream(peripheral) }
    }

    companion object {
        private fun ensureRwStream(peripheral: PowerPeripheral) {
            peripheral.ensureRwStreamWork()
        }
    }
}
