/*
 * Publishes whether the device has a usable connection, and only while the LiveData has active
 * observers. On activation it posts the current state, then subscribes to changes. On API 24 and
 * up it uses a default-network callback; below that it uses a connectivity broadcast receiver.
 * Both paths either recheck through updateNetworkConnection or post false directly. On
 * deactivation it unsubscribes, clears the callback and posts false, so the next activation
 * registers again. Every update goes through postValue, so it may arrive from a system callback
 * thread.
 */
package com.synovex.comandantepro

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import androidx.lifecycle.LiveData

class NetworkConnection(private val context: Context) : LiveData<Boolean>() {
    /**
     * Non-null exactly between onActive and onInactive, so it doubles as the "already registered"
     * flag.
     */
    private var networkConnetionCallback: ConnectivityManager.NetworkCallback? = null
    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * Used only below API 24; each broadcast re-reads the active network instead of reading the
     * intent's extras.
     */
    private val networkReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = updateNetworkConnection()
    }

    override fun onActive() {
        super.onActive()
        updateNetworkConnection()

        // Keeps a second onActive without an onInactive in between from registering twice.
        if (networkConnetionCallback == null) {
            // Built on every API level, so the null check above also guards the broadcast receiver
            // path.
            connetionCallback()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                connectivityManager.registerDefaultNetworkCallback(networkConnetionCallback!!)
            else
                context.registerReceiver(networkReceiver,
                    IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"))
        }
    }

    override fun onInactive() {
        super.onInactive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            connectivityManager.unregisterNetworkCallback(networkConnetionCallback!!)
        else
            context.unregisterReceiver(networkReceiver)
        // Cleared so the next onActive builds and registers a fresh callback.
        networkConnetionCallback = null
        // Observers read false while nothing is listening; the next onActive computes the real
        // state.
        postValue(false)
    }


    private fun connetionCallback() {
        networkConnetionCallback = object : ConnectivityManager.NetworkCallback() {
            // Rechecks instead of posting true, so a network that is available but not yet
            // connected still reads false.
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                updateNetworkConnection()
            }

            // The network is treated as gone as soon as it starts losing, before it is actually
            // lost.
            override fun onLosing(network: Network, maxMsToLive: Int) {
                super.onLosing(network, maxMsToLive)
                postValue(false)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                postValue(false)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                postValue(false)
            }
        }
    }

    private fun updateNetworkConnection() {
        // No active network means there is no connection
        val networkConnetion = connectivityManager.activeNetworkInfo
        if (networkConnetion == null) {
            postValue(false)
            return
        }
        val estatus=networkConnetion.state.toString()
        // True only when all three checks agree; for example, state CONNECTING gives false even if
        // isAvailable is true.
        postValue(networkConnetion.isAvailable && estatus == "CONNECTED" && networkConnetion.isConnected)
    }

}
