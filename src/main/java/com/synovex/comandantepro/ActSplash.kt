/*
 * Shows a one-second splash before login. It first resets the GlobalStatic flags and loads
 * preferences, then hides the navigation bar and goes full screen. A delayed post then opens
 * ActLogon without animation and finishes the splash. onDestroy removes the pending post, so a
 * splash closed early never starts the login.
 */
package com.synovex.comandantepro

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.WindowManager

import androidx.appcompat.app.AppCompatActivity

import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore

class ActSplash : AppCompatActivity() {
    var context: Context? = null
    val DURACION_SPLAH = 1000 // 1 segundo
    val mDatabase = FirebaseFirestore.getInstance()
    /**
     * Created while the activity is being built on the main thread, so the posted runnable also
     * runs there.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)
        context = this
        GlobalStatic.openlogon = false
        GlobalStatic.productosActualizados = false
        GlobalStatic.inventarioActualizados = false
        GlobalStatic.actualizandoInventario = false
        GlobalStatic.initPreferences(context!!)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        handler.postDelayed(
            {
                // Finishing after startActivity keeps the splash out of the back stack.
                val intent = Intent(this, ActLogon::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                startActivity(intent)
                finish()
            }, DURACION_SPLAH.toLong()
        )

    }

    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
