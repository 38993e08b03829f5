package com.synovex.comandantepro

import android.bluetooth.BluetoothSocket
import android.speech.tts.TextToSpeech
import androidx.appcompat.app.AppCompatActivity
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    // Reads messages ending in "[final]" from a Bluetooth socket and hands them to the handler.
    class SendReceive(socketblue: BluetoothSocket) : Thread() {
        private var socket: BluetoothSocket = socketblue
        private var inputStream: InputStream? = null
        private var outputStream: OutputStream? = null

        fun initialize(){
            var tempIn: InputStream? = null
            var tempOut: OutputStream? = null

            try {
                tempIn = socket!!.inputStream
                tempOut = socket!!.outputStream
            } catch (e: IOException) {
                e.printStackTrace()
            }

            inputStream = tempIn
            outputStream = tempOut
        }

        override fun run() {
            if(inputStream == null){
                initialize()
            }
            var numBytes: Int // bytes returned from read()
            val mmBuffer = ByteArray(4096) // mmBuffer store for the stream
            var bytesTotales = 0
            var readMessage: String = ""

            while (true) {
                try {
                    numBytes = inputStream!!.read(mmBuffer)
                    if (numBytes < 0) {
                        break
                    }
                    val readEndLine = String(mmBuffer, 0, numBytes)
                    readMessage += readEndLine
                    bytesTotales += numBytes
                    // Send the obtained bytes to the UI activity.
                    if(readMessage.contains("[final]")){
                        bytesTotales -= 7
                        val mensajeRead = readMessage.replace("[final]", "")
                        var readMsg = handler.obtainMessage(
                            STATE_MESSAGE_RECEIVED, bytesTotales, -1,
                            mensajeRead.toByteArray())
                        readMsg.sendToTarget()
                        readMessage = ""
                        bytesTotales = 0
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }

        fun write(bytes: ByteArray) {
            try {
                outputStream!!.write(bytes)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }

        fun close() {
            try {
                socket!!.close()
            } catch (ignored: Exception) {

            }
        }
    }

}
