/*
 * Shows the Bluetooth devices held in GlobalStatic.listaDevicesBluetooth through
 * AdapterListaUserBluetooth, titled as connected users with the app version as subtitle. Each
 * creation replaces GlobalStatic.listaParticipantes with a new empty list, and leaving by back or
 * the up arrow always returns RESULT_OK.
 */
package com.synovex.comandantepro

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterListaUserBluetooth
import com.synovex.comandantepro.databinding.ActivityActListBluetoothBinding
import com.synovex.comandantepro.utils.GlobalStatic

class ActListBluetooth : AppCompatActivity() {

    private lateinit var binding: ActivityActListBluetoothBinding
    private lateinit var context: Context


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so phones open in portrait; tablets are left free.
        if (!resources.getBoolean(R.bool.isTablet)) {
            //No Sebe ser Tablet
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActListBluetoothBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        val actionbar = supportActionBar
        title="Usuarios conectados"
        //inicializa las listas
        GlobalStatic.listaParticipantes = arrayListOf()


        //set back button
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setSubtitle(GlobalStatic.noVersionApp)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }

        val adapter = AdapterListaUserBluetooth(this, GlobalStatic.listaDevicesBluetooth)
        binding.lista.adapter = adapter
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow is routed through onBackPressed so both exits set the same result.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        setResult(RESULT_OK)
        super.onBackPressed()
    }
}
