/*
 * Keeps peripherals in maps keyed by device address. persistent holds bound history, loaded at
 * startup and written back through saveLightData; discovered and connecting follow radio state;
 * liveHistory holds history entries seen in this run. EventBus subscribers on the main thread, at
 * top priority, update these maps as discovery, connect, unlock, disconnect, password and
 * diagnostic events arrive, and they re-save history when it may have changed. connect keeps one
 * delegate per address and registers the manager on it, so onFinish can drop that delegate again.
 */
package com.ralvivia.power.z44.ble

import android.util.ArrayMap
import com.google.gson.reflect.TypeToken
import com.ralvivia.power.z44.engine.DataItem
import com.ralvivia.power.z44.utils.PeripheralAutoConnectDelegate
import com.ralvivia.power.z44.utils.PeripheralConnectDelegate
import com.ralvivia.power.z44.utils.PeripheralLogicConnectDelegate
import com.ralvivia.power.z44.utils.loadLightData
import com.ralvivia.power.z44.utils.saveLightData
import com.ralvivia.power.z44.event.DisconnectEvent
import com.ralvivia.power.z44.event.DiscoveredEvent
import com.ralvivia.power.z44.event.EngineDiagnosticEvent
import com.ralvivia.power.z44.event.EngineUnlockEvent
import com.ralvivia.power.z44.event.EngineUnlockedEvent
import com.ralvivia.power.z44.event.PasswordChangedEvent
import com.ralvivia.power.z44.event.PasswordResetEvent
import com.ralvivia.power.z44.event.PeripheralConnectEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Collections
import java.util.LinkedHashMap

/**
 * Keeps track of discovered, connecting and bound peripherals.
 */
object PeripheralManager : PeripheralConnectDelegate.ConnectStatusListener {
    private const val KEY_HISTORY = "Peripheral.History"
    const val NULL_FQ: Int = 0
    /**
     * Holds bound peripherals by address. Insertion order fixes the order of histories and of
     * duplicate-name suffixes.
     */
    internal val persistent = LinkedHashMap<String, PowerPeripheral>()
    internal val connecting = LinkedHashMap<String, PowerPeripheral>()
    private val discovered = LinkedHashMap<String, PowerPeripheral>()
    /** History peripheral live at runtime */
    private val liveHistory = LinkedHashMap<String, PowerPeripheral>()
    /**
     * Holds at most one connect delegate per address, from connect until that delegate reports
     * onFinish.
     */
    private val connectDelegatePools = HashMap<String, PeripheralConnectDelegate>()
    fun hasBound(peripheral: PowerPeripheral):Boolean = persistent.containsKey(peripheral.deviceAddress)
    fun hasDiscovered(deviceAddress:String):Boolean = discovered.containsKey(deviceAddress)
    fun hasNotDiscovered(deviceAddress:String):Boolean = !hasDiscovered(deviceAddress)
    fun hasDiscovered(peripheral: PowerPeripheral):Boolean = hasDiscovered(peripheral.deviceAddress)
    fun hasNotDiscovered(peripheral: PowerPeripheral):Boolean = hasNotDiscovered(peripheral.deviceAddress)

    init {
        // Restores saved history; when nothing is stored the map stays empty.
        val historyData = loadLightData<Map<String, PowerPeripheral>>(
            KEY_HISTORY,
            object : TypeToken<MutableMap<String, PowerPeripheral>>(){}.type
        )
        historyData?.let {
            for (entry in it) {
                persistent[entry.key] = entry.value
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    fun onDiscovered(event: DiscoveredEvent) {
        // replace with persist peripheral object
        val persistentItem = persistent[event.peripheral.deviceAddress]
        val deviceAddress = event.peripheral.deviceAddress
        var peripheralToUse = event.peripheral
        // For a bound address, the saved instance takes the fresh device handle and replaces
        // event.peripheral. Subscribers running after this one and the discovered map therefore
        // share the object that carries saved settings.
        if (persistentItem != null) {
            persistentItem.device = event.peripheral.device
            event.peripheral = persistentItem
            peripheralToUse = persistentItem
        }
        discovered[deviceAddress] = peripheralToUse
        saveHistories()
    }

    fun clearDiscover() {
        discovered.clear()
    }

    /**
     * Copies matching values in map order into a new list and wraps it read-only, so later map
     * changes do not show in the result. A null filter keeps every value.
     */
    private fun fetch(map:Map<String, PowerPeripheral>, filter:((PowerPeripheral)->Boolean)? = null):List<PowerPeripheral> {
        val result = ArrayList<PowerPeripheral>()
        for (entry in map) {
            if (filter != null) {
                if (filter(entry.value)) {
                    result.add(entry.value)
                }
            } else {
                result.add(entry.value)
            }
        }
        return Collections.unmodifiableList(result)
    }

    fun getDiscoveries():List<PowerPeripheral> {
        return fetch(discovered)
    }

    /**
     * Lists connected peripherals whose unlock succeeded; unlike fetch, it returns a plain mutable
     * list.
     */
    val unlocks:List<PowerPeripheral> get() {
        val result = ArrayList<PowerPeripheral>()
        for (entry in connecting) {
            if (entry.value.unlockStatus == UnlockStatus.UNLOCK_OK) {
                result.add(entry.value)
            }
        }
        return result
    }

    val connections:List<PowerPeripheral> get() {
        return fetch(connecting)
    }

    fun fromConnecting(deviceAddress:String):PowerPeripheral? {
        return connecting[deviceAddress]
    }

    /**
     * Resets liveHistory to only the most recently unlocked history entry. With no history at all,
     * liveHistory is left untouched.
     */
    fun initialLiveHistory() {
        lastUnlocked?.let {
            liveHistory.clear()
            liveHistory[it.deviceAddress] = it
        }
    }

    val newDiscoveries:List<PowerPeripheral> get() {
        // containsValue uses equality and scans each map. Because onDiscovered swaps in saved
        // instances, bound peripherals are filtered out here.
        return fetch(discovered) {
            // remove all connecting and persistent items
            !connecting.containsValue(it) && !persistent.containsValue(it)
        }
    }

    val histories:List<PowerPeripheral> get() {
        // Refreshes duplicate-name suffixes before callers read them.
        reindexDisplayName()
        return fetch(persistent)
    }

    fun getConnectStatus(peripheral: PowerPeripheral):ConnectStatus {
        // Connecting wins over discovered. Connecting is matched by value and discovered by
        // address; anything in neither counts as offline.
        return if (connecting.containsValue(peripheral)) {
            ConnectStatus.CONNECTING
        } else if (discovered.containsKey(peripheral.deviceAddress)) {
            ConnectStatus.DISCONNECT
        } else {
            // offline
            ConnectStatus.OFFLINE
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    fun onPasswordReset(event: PasswordResetEvent) {
        // Only a confirmed reset overwrites the stored owner password and persists it.
        if (event.reset) {
            event.peripheral.ownerPassword = "00000000"
            saveHistories()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    fun onPasswordUpdated(event: EngineUnlockedEvent) {
        saveHistories()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    fun onPasswordChanged(event: PasswordChangedEvent) {
        saveHistories()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    fun onUnlock(event: EngineUnlockEvent) {
        // Unlocking is what binds a peripheral: it enters persistent and liveHistory, and the
        // timestamp makes it the candidate for lastUnlocked.
        persistent[event.peripheral.deviceAddress] = event.peripheral
        liveHistory[event.peripheral.deviceAddress] = event.peripheral
        event.peripheral.lastUnlockTimestamp = System.currentTimeMillis()
        saveHistories()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    fun onConnect(event: PeripheralConnectEvent) {
        connecting[event.peripheral.deviceAddress] = event.peripheral
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    fun onDisconnect(event: DisconnectEvent) {
        connecting.remove(event.peripheral.deviceAddress)
        // Forgotten as discovered too: the next scan that sees it posts DiscoveredEvent again (auto-connect).
        discovered.remove(event.peripheral.deviceAddress)
        if (event.peripheral.generatorModel == GeneratorModel.Z45A) {
            // ensure 45a account persistence
            saveHistories()
        }
    }

    /**
     * Picks the history entry with the largest lastUnlockTimestamp. Ties keep the earlier entry,
     * and all-zero stamps yield the first entry; for example, stamps 0, 500, 300 give the second.
     * Each read of histories reindexes suffixes again.
     */
    private val lastUnlocked:PowerPeripheral? get() {
        var result:PowerPeripheral? = null
        var timestamp = 0L
        if (histories.isNotEmpty()) {
            result = histories.first()
            for (entry in histories) {
                if (entry.lastUnlockTimestamp > timestamp) {
                    timestamp = entry.lastUnlockTimestamp
                    result = entry
                }
            }
        }
        return result
    }

    /**
     * For count duplicated device nick name
     */
    fun reindexDisplayName() {
        // Example: three bound peripherals named Z get suffixes 1, 2, 3 in map order, while a name
        // used only once keeps 1.
        val simpleCounter = ArrayMap<String, Int>()
        for (entry in persistent) {
            val peripheral = entry.value
            val simpleName = peripheral.simpleName
            val nameCount = simpleCounter[simpleName]
            if (nameCount == null) {
                peripheral.indexSuffix = 1
            } else {
                peripheral.indexSuffix = nameCount + 1
            }
            simpleCounter[simpleName] = peripheral.indexSuffix
        }
    }

    fun rename(peripheral: PowerPeripheral, newName:String) {
        // Blank names are ignored, yet a bound peripheral is still reindexed and saved; an unbound
        // one changes only in memory.
        if (!newName.isBlank()) {
            peripheral.nickname = newName
        }
        if (persistent.containsKey(peripheral.deviceAddress)) {
            reindexDisplayName()
            saveHistories()
        }
    }

    fun saveHistories() {
        saveLightData(KEY_HISTORY, persistent)
    }

    val liveHistories:List<PowerPeripheral> get() {
        return fetch(liveHistory)
    }

    fun deleteHistory(peripheral: PowerPeripheral) {
        // Removes only the history entries; discovered and connecting keep the peripheral.
        persistent.remove(peripheral.deviceAddress)
        liveHistory.remove(peripheral.deviceAddress)
        saveHistories()
    }

    fun obtainHistory(deviceAddress: String):PowerPeripheral? {
        return persistent[deviceAddress]
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = Integer.MAX_VALUE)
    fun onEngineDiagnostic(event: EngineDiagnosticEvent) {
        // Only these statistics trigger a save, so other diagnostic results do not rewrite history
        // each time.
        val items = arrayListOf(DataItem.ENGINE_HOURS, DataItem.FUEL_LEVEL, DataItem.FUEL_REMAINS)
        if (items.contains(event.command.dataItem)) {
            // online statistics data
            saveHistories()
        }
    }

    fun connect(
        peripheral: PowerPeripheral,
        autoConnect: Boolean,
        connectStatusListener: PeripheralConnectDelegate.ConnectStatusListener?
    ) {
        val mac = peripheral.deviceAddress
        // An existing delegate for the address keeps running. The caller's listener is added, but
        // autoConnect is ignored and no new start happens.
        val deled = connectDelegatePools[mac]
        if (deled == null) {
            val delegate = if (autoConnect) {
                PeripheralAutoConnectDelegate(peripheral)
            } else {
                PeripheralLogicConnectDelegate(peripheral)
            }
            connectStatusListener?.let {
                delegate.addConnectStatusListener(it)
            }
            // Registering the manager is what lets onFinish free the pool slot for this address.
            delegate.addConnectStatusListener(this)
            connectDelegatePools[mac] = delegate
            delegate.start()
        } else {
            connectStatusListener?.let {
                deled.addConnectStatusListener(it)
            }
        }
    }

    /**
     * Disconnects each connecting peripheral, then empties discovered and connecting; persistent,
     * liveHistory and the delegate pool are kept.
     */
    fun shutdown() {
        for (entry in connecting) {
            entry.value.disconnect()
        }
        discovered.clear()
        connecting.clear()
    }

    /**
     * Frees the slot so that the next connect for this address builds a fresh delegate.
     */
    override fun onFinish(peripheral: PowerPeripheral) {
        connectDelegatePools.remove(peripheral.deviceAddress)
    }
}
