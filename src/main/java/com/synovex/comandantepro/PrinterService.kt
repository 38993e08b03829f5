/*
 * Runs as a started service that writes the device battery percentage to the Realtime Database
 * node "App" every 10 seconds on a background thread. Each onStartCommand interrupts any earlier
 * thread before starting a new one, so the old loop ends at its next sleep. onDestroy interrupts
 * the thread too. START_STICKY lets the system restart the service after killing it.
 */
package com.synovex.comandantepro

import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import android.os.IBinder
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import java.util.HashMap

class PrinterService : Service() {

    /**
     * Created at construction, while the battery reporting below writes to the Realtime Database.
     */
    private val mDatabase: FirebaseFirestore
    private var listenerMesas: ListenerRegistration? = null
    private var listenerPedidos :ListenerRegistration? =null
    private var context: Context? = null
    private var batteryThread: Thread? = null

    init {
        this.mDatabase = FirebaseFirestore.getInstance()
    }

    override fun onBind(intent: Intent): IBinder? {
        TODO("Return the communication channel to the service.")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val reference = FirebaseDatabase.getInstance().reference
        super.onStartCommand(intent, flags, startId)

        // Report the battery percentage every 10 seconds
        batteryThread?.interrupt()
        // The loop ends only through the InterruptedException that sleep throws once the thread is
        // interrupted.
        batteryThread = Thread{
            try{
                while(true){
                    val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
                    // A null receiver makes registerReceiver return the sticky battery intent
                    // without subscribing, so nothing needs unregistering.
                    val batteryStatus = applicationContext.registerReceiver(null, ifilter)
                    val level = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
                    val scale = batteryStatus!!.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
                    // Gives the fraction of full charge; for example, level 45 on scale 100 gives
                    // 0.45, stored below as 45.0.
                    val batteryPct = level / scale.toFloat()
                    val p = batteryPct * 100

                    val hopperUpdates = HashMap<String, Any>()
                    hopperUpdates["Porcentaje"] =  p
                    // setValue replaces the whole "App" node with this one-key map each time, so
                    // any other children under it are removed.
                    reference.child("App").setValue(hopperUpdates)

                    Thread.sleep(10000)
                }
            } catch (e:InterruptedException){
                e.printStackTrace()
            }
        }.apply { start() }

        return Service.START_STICKY
    }

    override fun onDestroy() {
        // Stops the loop so no writes continue after the service is destroyed.
        batteryThread?.interrupt()
        batteryThread = null
        super.onDestroy()
    }

}
