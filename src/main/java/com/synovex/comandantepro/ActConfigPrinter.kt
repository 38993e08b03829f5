/*
 * Shows the printer and connection settings held in GlobalStatic.config, lets the user edit them,
 * and writes them back only when the screen is left through back or the up arrow. Numeric fields
 * are shown as text. On save they are parsed through GlobalStatic.ToInt or ToLong, and the
 * reconnect time and printer delay are raised to floors of 1000 and 200. Tapping the logo sets
 * GlobalStatic.guardarLogo and opens ActImagen. When that returns, showImage reloads logoApp.jpg
 * from the public Pictures folder through Picasso.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Environment
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActConfigPrinterBinding
import com.synovex.comandantepro.utils.GlobalStatic
import com.squareup.picasso.Picasso
import java.io.File

class ActConfigPrinter : AppCompatActivity() {
    private lateinit var binding: ActivityActConfigPrinterBinding
    private lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
//        si NO es una tablet bloqueo el modo verticle
        if (resources.getBoolean(R.bool.isTablet).not()){
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActConfigPrinterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Kept so showImage can show a Toast when Picasso fails.
        context = this
        val actionbar = supportActionBar
        title = "Configuración"
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.subtitle = GlobalStatic!!.noVersionApp
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        // These fields only load the current config. Nothing is written back until onBackPressed,
        // so edits are lost if the activity ends any other way.
        binding.txtInicio.setText(GlobalStatic!!.config!!.comEspIni.toString())
        binding.txtFin.setText(GlobalStatic!!.config!!.comEspFin.toString())
        binding.txtEspPro.setText(GlobalStatic!!.config!!.comEspPro.toString())
        binding.txtEspTur.setText(GlobalStatic!!.config!!.comEspTur.toString())
        binding.swNombre.isChecked = GlobalStatic!!.config!!.comNombre
        binding.swMesero.isChecked = GlobalStatic!!.config!!.comMesero
        binding.swHora.isChecked = GlobalStatic!!.config!!.comHora
        binding.txtReconexion.setText(GlobalStatic!!.config!!.timeReconnect.toString())
        binding.txtTiempoRead.setText(GlobalStatic!!.config!!.delayImpresoras.toString())
        binding.imageLogo.setOnClickListener {
            // The flag stays true while ActImagen is open and is cleared again in onBackPressed.
            GlobalStatic!!.guardarLogo = true
            val intent = Intent(this, ActImagen::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            // Request code 0 is never checked. onActivityResult reloads the logo for any result.
            startActivityForResult(intent, 0)
        }

        showImage()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // Cleared before saving so the logo flag never outlives this screen.
        GlobalStatic.guardarLogo = false
        GlobalStatic.config!!.comEspIni = GlobalStatic!!.ToInt(binding.txtInicio.text.toString())
        GlobalStatic.config!!.comEspFin = GlobalStatic!!.ToInt(binding.txtFin.text.toString())
        GlobalStatic.config!!.comEspPro = GlobalStatic!!.ToInt(binding.txtEspPro.text.toString())
        GlobalStatic.config!!.comEspTur = GlobalStatic!!.ToInt(binding.txtEspTur.text.toString())
        GlobalStatic.config!!.comNombre = binding.swNombre.isChecked
        GlobalStatic.config!!.comMesero = binding.swMesero.isChecked
        GlobalStatic.config!!.comHora = binding.swHora.isChecked
        // Values under 1000 are stored as 1000. For example, 500 is saved as 1000, while 2500 is
        // saved as typed. The text is parsed a second time for the stored value.
        if (GlobalStatic!!.ToLong(binding.txtReconexion.text.toString())!! < 1000) {
            GlobalStatic.config!!.timeReconnect = 1000
        } else {
            GlobalStatic.config!!.timeReconnect = GlobalStatic!!.ToLong(binding.txtReconexion.text.toString())
        }
        // Same floor rule with 200. For example, 150 is saved as 200 and 350 is kept.
        if (GlobalStatic!!.ToLong(binding.txtTiempoRead.text.toString())!! < 200) {
            GlobalStatic.config!!.delayImpresoras = 200
        } else {
            GlobalStatic.config!!.delayImpresoras = GlobalStatic!!.ToLong(binding.txtTiempoRead.text.toString())
        }
        // RESULT_OK is returned whether or not any value changed.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads the logo for every request and result code, including a cancelled pick.
        showImage()
    }

    /**
     * Does nothing when logoApp.jpg is missing. A Picasso failure shows its message in a Toast,
     * and any other exception is silently dropped.
     */
    private fun showImage() {
        try {
            val img = getOutputMediaFile()
            if (isFileExists(img)) {
                // The logo is always the same file, so Picasso's cached copy is invalidated first.
                // Otherwise a replaced logo would still show the old image.
                val fileimg = "file://" + img.path
                try {
                    Picasso.get().invalidate(fileimg)
                    val creator = Picasso.get().load(fileimg)
                    creator.into(binding.imageLogo)
                } catch (ex: Exception) {
                    Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
                }
            }
        } catch (e: Exception) {
        }
    }

    private fun getOutputMediaFile():File {
        // The logo is always read from this fixed public Pictures path.
        val imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
        return File(imagesDir, "logoApp.jpg")
    }

    /**
     * Returns true only for an existing path that is not a directory. An exception while checking
     * yields false.
     */
    fun isFileExists(file: File): Boolean {
        var ret = false
        try {
            if (file.exists()) {
                if (!file.isDirectory) ret = true
            }
        } catch (e: Exception) {
        }
        return ret
    }
}
