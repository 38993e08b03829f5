/*
 * Lists the Bluetooth printers stored in GlobalStatic.configArray.listaImpresoras and opens
 * ActSelectListPrinter to add or edit one. It passes its choice through shared GlobalStatic fields
 * rather than intent extras. Adding sets posImpresora to -1 and secondPrinter to a new Impresoras.
 * Tapping a row sets both to that row and its index, then stops the current connection and tries
 * the row's address. On return the list is rebuilt, and an empty list closes the screen.
 */
package com.synovex.comandantepro

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterImpresoras
import com.synovex.comandantepro.databinding.ActivityActListPrinterBinding
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.GlobalStatic

class ActListPrinter : AppCompatActivity() {

    /**
     * Set to the activity itself in onCreate; the listeners use it to build intents and openDevice
     * uses it for its Toast.
     */
    lateinit var context: Context
    private lateinit var binding: ActivityActListPrinterBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        val isTablet = resources.getBoolean(R.bool.isTablet)
        // Phones are held in portrait; on tablets this code leaves orientation alone.
        if (!isTablet) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        super.onCreate(savedInstanceState)
        binding = ActivityActListPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this

        title = "Lista de Impresoras Bluetooth"

        // The adapter wraps the shared list itself; onActivityResult builds a fresh adapter so
        // edits made on the next screen appear.
        val adapter = AdapterImpresoras(this, GlobalStatic.configArray.listaImpresoras)
        binding.ltsImpresoras.adapter = adapter

        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        binding.fabAddPrinter.setOnClickListener {
            // Add path: index -1 and an empty Impresoras, unlike the row path below, which passes
            // the tapped item and its position.
            GlobalStatic.posImpresora = -1
            GlobalStatic.secondPrinter = Impresoras()
            val intent = Intent(context, ActSelectListPrinter::class.java)
            startActivityForResult(intent, 1)
        }
        binding.ltsImpresoras.setOnItemClickListener { adapterView: AdapterView<*>, _: View?, i: Int, _: Long ->
            GlobalStatic.secondPrinter = adapterView.getItemAtPosition(i) as Impresoras
            GlobalStatic.posImpresora = i
            // Stops the running connection first, so only the tapped printer is asked to connect.
            closeDevice()
            if (GlobalStatic.secondPrinter.address != "") {
                openDevice(GlobalStatic.secondPrinter.address)
            }
            val intent = Intent(context, ActSelectListPrinter::class.java)
            startActivityForResult(intent, 1)
        }
        // No printers configured yet: go straight to adding one
        if (GlobalStatic.configArray.listaImpresoras.size == 0) {
            GlobalStatic.posImpresora = -1
            GlobalStatic.secondPrinter = Impresoras()
            val intent = Intent(context, ActSelectListPrinter::class.java)
            startActivityForResult(intent, 1)
        }
    }

    /**
     * Without an adapter, or with Bluetooth off, this only clears isPrinterReadyDevices. Nothing
     * here sets the flag true. A failed lookup or connect, including a null serviceDevices, clears
     * the flag and stops the service. Anything else is shown as a Toast.
     */
    fun openDevice(address: String) {
        try {
            val mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
            if (mBluetoothAdapter == null) {
                GlobalStatic.isPrinterReadyDevices = false
            } else if (!mBluetoothAdapter.isEnabled) {
                GlobalStatic.isPrinterReadyDevices = false
            } else if (address != "") {
                try {
                    val mDevice = GlobalStatic.serviceDevices!!.getDevByMac(address)
                    GlobalStatic.serviceDevices!!.connect(mDevice)
                } catch (e: Exception) {
                    GlobalStatic.isPrinterReadyDevices = false
                    closeDevice()
                }
            }
        } catch (ex: Exception) {
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Does nothing when no service exists; otherwise stops it, which openDevice's failure path and
     * back navigation rely on.
     */
    fun closeDevice() {
        if (GlobalStatic.serviceDevices != null) {
            GlobalStatic.serviceDevices!!.stop()
        }
    }

    /**
     * Runs for every request and result code, so the list is refreshed whether or not the child
     * screen saved anything; if it is still empty the activity finishes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val adapter = AdapterImpresoras(this, GlobalStatic.configArray.listaImpresoras)
        binding.ltsImpresoras.adapter = adapter
        if (GlobalStatic.configArray.listaImpresoras.size == 0) finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        closeDevice()
        // Result code 2 is returned to the caller on every exit through back or the up arrow,
        // after the connection is stopped.
        setResult(2)
        super.onBackPressed()
    }
}
