/*
 * Keeps one printer's settings and drives its Bluetooth link through a BluetoothService. open()
 * paints the label and icon in the connecting colour, checks the adapter, calls ini() if no
 * service exists yet, and connects to the device found by this.address. The handler built in ini()
 * reads msg.what, updates isReady and the view colours, and then calls statusPrinter().
 * statusPrinter() refreshes a shared menu icon from GlobalStatic. close() stops the service, and
 * abrirCajon() sends the drawer command. context and the two views must be set before ini() or
 * open(); otherwise the !! calls throw, and most of those throws are swallowed by catch blocks.
 */
package com.synovex.comandantepro.printers

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.R
import com.synovex.comandantepro.utils.GlobalStatic
import com.zj.btsdk.BluetoothService
import java.io.Serializable

/**
 * Printer settings plus the live Bluetooth link. isReady becomes true only when the handler gets
 * STATE_CONNECTED, and the views show that state through their colour. The context, the views and
 * the service are transient: Gson and serialization carry only the settings.
 */
class Impresoras (var name:String="",
                  var address:String="",
                  var nombrePrinterComandas:String="",
                  var size80mm:Boolean=false,
                  var todasComandas:Boolean= false,
                  var misComandas:Boolean=false,
                  var cuenta:Boolean=false,
                  var cambio:Boolean=false,
                  var nombreCliente:Boolean= false,
                  var usuarios:String="",
                  var todasCuentas:Boolean=false,
                  var isReady:Boolean=false,
                  var tipoComandas:Int =0,
                  var usuariosCuentas:String="",
                  @Transient var context: Context? =null,
                  @Transient var printerImage: ImageView? =null,
                  @Transient var printerlabel: TextView? = null,
                  var audioSpeak:Boolean=false):Serializable
{

    // Created by ini(). close(true) sets it back to null, and the next open() then builds a new
    // one.
    @Transient var mBluetoothService: BluetoothService? = null
    // Codes that the handler in ini() compares against msg.what.
    val STATE_CONNECTING = 2
    val STATE_CONNECTED = 4
    val MESSAGE_CONNECTION_LOST = 5
    val MESSAGE_UNABLE_CONNECT = 6
    val STATE_MESSAGE_RECEIVED = 5

    // The Handler runs on the main looper, so service messages change the views on the UI thread.
    // Calling ini() again also sets the click listener again, so tapping the icon calls open().
    fun ini(){
        //----------------------BLUETOOTH
        val mHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
            when (msg.what) {
                // A connecting message while already ready does not change the colours. If sound
                // is on, it posts the audio runnable to run 2000 ms later, only once until
                // audioSiguiente is cleared elsewhere.
                STATE_CONNECTING -> if (isReady) {
                    if (!GlobalStatic.audioSiguiente && GlobalStatic.withSound) {
                        GlobalStatic.audioSiguiente = true
                        GlobalStatic.audioTextHandler!!.postDelayed(GlobalStatic.audioRunnable!!, 2000)
                    }
                } else {
                    // Any exception from a missing view or context is ignored, so the handler
                    // still returns true.
                    try {
                        isReady = false
                        printerlabel!!.setTextColor(
                                ContextCompat.getColor(context!!, R.color.cConectando)
                        )
                        printerImage!!.setColorFilter(
                                ContextCompat.getColor(context!!, R.color.cConectando))
                        statusPrinter()
                    } catch (_: Exception) {}
                }
                // The same steps appear in each branch: set the flag, recolour both views, then
                // refresh the menu icon.
                STATE_CONNECTED -> try {
                    isReady = true
                    printerlabel!!.setTextColor(
                            ContextCompat.getColor(context!!, R.color.cConectado)
                    )

                    printerImage!!.setColorFilter(
                            ContextCompat.getColor(context!!, R.color.cConectado))
                    statusPrinter()
                } catch (_: Exception) { }
                MESSAGE_CONNECTION_LOST -> try {
                    isReady = false
                    printerlabel!!.setTextColor(
                            ContextCompat.getColor(context!!, R.color.cSinConexion))

                    printerImage!!.setColorFilter(
                            ContextCompat.getColor(context!!, R.color.cSinConexion))
                    statusPrinter()
                } catch (e: Exception) {
                }
                MESSAGE_UNABLE_CONNECT -> try {
                    isReady = false
                    printerlabel!!.setTextColor(
                            ContextCompat.getColor(context!!, R.color.cSinConexion)
                    )
                    printerImage!!.setColorFilter(
                            ContextCompat.getColor(context!!, R.color.cSinConexion))
                    statusPrinter()
                } catch (_: Exception) { }
            }
            // Returning true marks every message as handled, including codes that match no branch.
            true
        })
        mBluetoothService = BluetoothService(context, mHandler)
        printerImage!!.setOnClickListener { open() }
    }

    // The same value as the property, for the callers that ask isReady(). Its JVM name differs
    // from the property's getter isReady().
    @JvmName("isReadyNow")
    fun isReady(): Boolean = isReady

    // Reads firstPrinter rather than this instance, so a state change on any printer shows the
    // first printer's state. If the menu item is null, the throw is ignored.
    fun statusPrinter(){
        try {
            if (GlobalStatic.firstPrinter.isReady) {
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_print_green)
            } else {
                GlobalStatic.mnuImpresora!!.setIcon(R.drawable.ic_baseline_print_disabled_24)
            }
        } catch (_: Exception) { }
    }
    fun open(){
        try {
        // A printer that is already connected is left as it is: no reconnect and no recolour.
        if (isReady) return
        try {
            isReady = false
            printerlabel!!.setTextColor(
                    ContextCompat.getColor(context!!, R.color.cConectando)

            )

            printerImage!!.setColorFilter(
                    ContextCompat.getColor(context!!, R.color.cConectando))

        } catch (_: Exception) {
        }
        // getDefaultAdapter() returns null on a device with no Bluetooth hardware.
        val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        if (mBluetoothAdapter == null) {
            Toast.makeText(context, "Dispositivo sin bluetooth", Toast.LENGTH_LONG).show()
            isReady = false
        } else {
            // Returns early, so the views keep the connecting colour set above.
            if (!mBluetoothAdapter.isEnabled) {
                isReady = false
                Toast.makeText(context, "Bluetooth Deshabilitado", Toast.LENGTH_LONG).show()
                return
            }
            try {
                // Builds the service on first use, or again after close(true).
                if (mBluetoothService == null) {
                    ini()
                }
                val mDevice: BluetoothDevice?
                mDevice = mBluetoothService!!.getDevByMac(this.address)
                mBluetoothService!!.connect(mDevice)
            } catch (ex: Exception) {
                isReady = false
                // close() keeps the service object, so the next open() reuses it.
                close()
            }
        }
        } catch(ex:Exception){
            // Catches what the inner blocks let through and shows the exception text to the user.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }
        //----------------------FIN--BLUETOOTH
    }
    // With closeDevice true, the service is dropped, so the next open() runs ini() again.
    fun close(closeDevice: Boolean = false) {
        try {
            if (mBluetoothService!=null) mBluetoothService!!.stop()
        } catch (_: Exception) {
        }
        if(closeDevice) mBluetoothService = null
    }
    fun abrirCajon():Boolean{
        // Writes the drawer command only while connected, and reports whether the write succeeded.
        if(! this.isReady) return false
        try {
            // Throws if the service is null or the write fails; both cases return false.
            mBluetoothService!!.write(PrinterCommands.SET_OPEN_CASH_REGISTER)
        } catch (_: Exception) { return false }
        return true
    }
}
