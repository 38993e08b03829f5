package com.synovex.comandantepro.printers

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.zj.btsdk.BluetoothService

/**
 * Receives the connection messages of a BluetoothService on the main thread and passes each one
 * to its HandlerInterface. A null HandlerInterface drops the messages.
 */
class BluetoothHandler(private val handlerInterface: HandlerInterface?) : Handler(Looper.getMainLooper()) {

    interface HandlerInterface {
        fun onDeviceConnected()
        fun onDeviceConnecting()
        fun onDeviceConnectionLost()
        fun onDeviceUnableToConnect()
    }

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            BluetoothService.MESSAGE_CONNECTED -> handlerInterface?.onDeviceConnected()
            BluetoothService.MESSAGE_CONNECTING -> handlerInterface?.onDeviceConnecting()
            BluetoothService.MESSAGE_CONNECTION_LOST -> handlerInterface?.onDeviceConnectionLost()
            BluetoothService.MESSAGE_UNABLE_CONNECT -> handlerInterface?.onDeviceUnableToConnect()
        }
    }
}
