/*
 * Turns the Bluetooth adapter on or off and manages one shared printer connection kept in
 * GlobalStatic.mBluetoothService. Opening builds that service from GlobalStatic.contextMesas and a
 * BluetoothHandler around GlobalStatic.handlerMesas, finds the printer by MAC address and
 * connects. The close methods stop it, and only closeDeviceRemove clears the reference. Both
 * connect paths return at once while GlobalStatic.conectandoPrinter is set, and most failures are
 * caught without reaching the caller.
 */
package com.synovex.comandantepro.printers

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.widget.Toast

import androidx.core.app.ActivityCompat

import com.synovex.comandantepro.utils.GlobalStatic
import com.zj.btsdk.BluetoothService

class ControllerPrinter() {

    companion object {
        /**
         * Returns true once the adapter is on, or after it is switched off when disabled is true,
         * and false when there is no adapter or a call throws. With the adapter off,
         * openBluetooh(ctx) calls enable(), then blocks the calling thread for 700 ms and returns
         * true.
         */
        fun openBluetooh(context: Context, wait: Boolean = true, disabled: Boolean = false): Boolean {

            var mBluetoothAdapter: BluetoothAdapter? = null

            try {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

                if (mBluetoothAdapter == null) {
                    Toast.makeText(context, "Bluetooth no compatible", Toast.LENGTH_LONG).show()
                    return false
                }

                if (mBluetoothAdapter.isEnabled) {
                    if (disabled) {
                        ActivityCompat.checkSelfPermission(
                            context,
                            android.Manifest.permission.BLUETOOTH_CONNECT
                        )
                        mBluetoothAdapter.disable()
                        if (wait) Thread.sleep(700)
                    }
                    return true
                }
            } catch (e: Exception) {
                return false
            }

            try {
                ActivityCompat.checkSelfPermission(
                    context,
                    android.Manifest.permission.BLUETOOTH_CONNECT
                )
                // This runs only with a non-null adapter that is off, because the block above
                // returned in every other case.
                mBluetoothAdapter!!.enable()
                if (wait) Thread.sleep(700)

                return true
            } catch (e: Exception) {
                return false
            }
        }

        /**
         * Stops the service and cancels discovery but keeps the object, so onlyOpenDevice can
         * reconnect through it later.
         */
        fun closeDevice() {
            try {
                if (GlobalStatic.mBluetoothService != null) {
                    GlobalStatic.mBluetoothService!!.stop()
                    GlobalStatic.mBluetoothService!!.cancelDiscovery()
                }
            } catch (ex: Exception) { }
        }

        fun closeDeviceRemove() {
            try {
                if (GlobalStatic.mBluetoothService != null) {
                    GlobalStatic.mBluetoothService!!.stop()
                }
                // With the reference cleared, the next onlyOpenDevice builds a new service through
                // onlyOpenDeviceNew.
                GlobalStatic.mBluetoothService = null
            } catch (ex: Exception) { }
        }

        fun resetDevice() {
            try {
                // Replaces the stored service but does not stop the previous one. If construction
                // throws, closeDevice acts on whatever service is still stored.
                GlobalStatic.mBluetoothService = BluetoothService(
                    GlobalStatic.contextMesas,
                    BluetoothHandler(GlobalStatic.handlerMesas)
                )
            } catch (ex: Exception) {
                closeDevice()
            }
        }

        fun onlyCloseDevice() {
            try {
                if (GlobalStatic.mBluetoothService != null) {
                    GlobalStatic.mBluetoothService!!.stop()
                }
            } catch (ex: Exception) { }
        }

        /**
         * Reuses the stored service to connect to the given MAC, or builds a new service when none
         * is stored.
         */
        fun onlyOpenDevice(context: Context, address: String) {
            if (GlobalStatic.conectandoPrinter) return
            if (GlobalStatic.mBluetoothService == null) {
                onlyOpenDeviceNew(context, address)
            } else {
                try {
                    val mDevice = GlobalStatic.mBluetoothService!!.getDevByMac(address)
                    GlobalStatic.mBluetoothService!!.connect(mDevice)
                } catch (ex: Exception) { }
            }
        }

        fun onlyOpenDeviceNew(context: Context, address: String) {
            if (GlobalStatic.conectandoPrinter) return
            try {
                val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()

                if (mBluetoothAdapter != null) {
                    // openBluetooh waits 700 ms after enabling, before the connect below is
                    // attempted.
                    if (!mBluetoothAdapter.isEnabled) {
                        if (!openBluetooh(context)) {
                            Toast.makeText(
                                context,
                                "Bluetooth Deshabilitado",
                                Toast.LENGTH_LONG
                            ).show()
                            return
                        }
                    }

                    try {
                        GlobalStatic.mBluetoothService = BluetoothService(
                            GlobalStatic.contextMesas,
                            BluetoothHandler(GlobalStatic.handlerMesas)
                        )
                        val mDevice = GlobalStatic.mBluetoothService!!.getDevByMac(address)
                        GlobalStatic.mBluetoothService!!.connect(mDevice)
                    } catch (ex: Exception) {
                        // A failed build or connect stops the service that is stored but leaves
                        // the reference in place.
                        onlyCloseDevice()
                    }
                }
            } catch (ex: Exception) {
                // Covers the adapter lookup and the enabling step. When the device has no adapter
                // at all, nothing is shown.
                Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
            }
        }
    }
}
