/*
 * Contract for a connection attempt that can be started and cancelled, and that reports the
 * resulting peripheral to registered listeners.
 */
package com.ralvivia.power.z44.utils;

import com.ralvivia.power.z44.ble.PowerPeripheral;

public interface PeripheralConnectDelegate {
   void addConnectStatusListener(ConnectStatusListener listener);

   void cancel();

   void start();

   public interface ConnectStatusListener {
      void onFinish(PowerPeripheral peripheral);
   }
}
