/*
 * Settings screen that binds each switch and number picker to a field of the shared
 * GlobalStatic.config and calls config.save after every change. onCreate first copies the stored
 * values into the widgets and only then registers listeners, so the initial assignments do not
 * write anything back. A one-item product grid previews the icon and text sizes and is rebuilt
 * whenever either size picker moves. Leaving through the up arrow or back always reports RESULT_OK
 * to the caller.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterProductos
import com.synovex.comandantepro.databinding.ActivityActConfigPedidoBinding
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utils.GlobalStatic.Companion.config
import com.synovex.comandantepro.utils.GlobalStatic.Companion.noVersionApp

class ActConfigPedido : AppCompatActivity() {
    private lateinit var binding: ActivityActConfigPedidoBinding
    private lateinit var context: Context
    private lateinit var activity: Activity

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones, where isTablet is false, are locked to portrait, while tablets keep the default
        // orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        super.onCreate(savedInstanceState)

        binding = ActivityActConfigPedidoBinding.inflate(layoutInflater)

        setContentView(binding.root)

        context = this
        activity = this

        title = "Configura como ordenar"
        GlobalStatic.leerdatos = false

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            subtitle = noVersionApp
            setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            elevation = 0f
        }

        // These run before any listener exists, so loading the stored values triggers no saves.
        binding.switch2.isChecked = config.bitPlatosAutomatico
        binding.switch3.isChecked = config.bitAbrirTerminos
        binding.switch4.isChecked = config.bitAbrirIngredientes
        binding.switch6.isChecked = config.bitMostrarImgColor
        binding.switch7.isChecked = config.bitBuscar
        binding.swGrupo.isChecked = config.isGroup
        binding.switch10.isChecked = config.ordenficha

        // Each listener reads the switch state rather than the isChecked parameter. The two match
        // inside the callback, and every toggle saves the whole config at once.
        binding.switch10.setOnCheckedChangeListener { buttonView, isChecked ->
            config.ordenficha = binding.switch10.isChecked
            config.save(context)
        }

        binding.swGrupo.setOnCheckedChangeListener { buttonView, isChecked ->
            config.isGroup = binding.swGrupo.isChecked
            config.save(context)
        }

        binding.switch2.setOnCheckedChangeListener { _, isChecked ->
            config.bitPlatosAutomatico = binding.switch2.isChecked
            config.save(context)
        }

        binding.switch3.setOnCheckedChangeListener { _, isChecked ->
            config.bitAbrirTerminos = binding.switch3.isChecked
            config.save(context)
        }

        binding.switch4.setOnCheckedChangeListener { _, isChecked ->
            config.bitAbrirIngredientes = binding.switch4.isChecked
            config.save(context)
        }

        binding.switch6.setOnCheckedChangeListener { _, isChecked ->
            config.bitMostrarImgColor = binding.switch6.isChecked
            config.save(context)
        }

        binding.switch7.setOnCheckedChangeListener { _, isChecked ->
            config.bitBuscar = binding.switch7.isChecked
            config.save(context)
        }
        // Sample item used to preview the icon and text size settings
        val array: ArrayList<TblProductos> = ArrayList()
        array.add(
            TblProductos(
                "Nombre producto",
                "10.00",
                "Bebidad",
                "",
                0,
                ""
            )
        )
        val adapter = AdapterProductos(
            this, array
        )
        binding.listaMenu.setAdapter(adapter)

        // The icon size range is 40 to 120. The minimum is set inside a try, so any exception
        // there is swallowed and onCreate continues.
        binding.seekSize.maxValue = 120
        try {
            binding.seekSize.minValue = 40
        } catch (e: Exception) {
        }
        // Scrolling past 120 wraps round to 40, and the other way round.
        binding.seekSize.wrapSelectorWheel = true

        binding.seekSize.value = config.intIconos
        binding.seekSize.setOnValueChangedListener { picker, oldVal, newVal ->
            config.intIconos = newVal
            // On each change, heightIcon is zeroed, the new size is saved and a fresh one-item
            // adapter replaces the preview so the grid redraws.
            GlobalStatic.heightIcon = 0f
            config.save(context)
            val array: ArrayList<TblProductos> = ArrayList()
            array.add(
                TblProductos(
                    "Nombre producto",
                    "10.00",
                    "Bebidad",
                    "",
                    0,
                    ""
                )
            )
            val adapter = AdapterProductos(
                activity, array
            )
            binding.listaMenu.setAdapter(adapter)
        }


        // The text size range is 5 to 20 with no wrap setting. Changes follow the same zero, save
        // and rebuild sequence as the icon picker.
        binding.seekSizeLetra.maxValue = 20
        binding.seekSizeLetra.minValue = 5
        binding.seekSizeLetra.value = config.intLetraItem
        binding.seekSizeLetra.setOnValueChangedListener { picker, oldVal, newVal ->
            config.intLetraItem = newVal
            GlobalStatic.heightIcon = 0f
            config.save(context)
            val array: ArrayList<TblProductos> = ArrayList()
            array.add(
                TblProductos(
                    "Nombre producto",
                    "10.00",
                    "Bebidad",
                    "",
                    0,
                    ""
                )
            )
            val adapter = AdapterProductos(
                activity, array
            )
            binding.listaMenu.setAdapter(adapter)

        }

        // This converts the icon size from dp to pixels for the column width. The added 0.5 makes
        // toInt round to nearest, so 80 at density 2.0 gives 160.5, which becomes 160 px. The
        // width is computed only here, so picker changes made later do not update it.
        val scale = context.resources.displayMetrics.density
        val Height = 0.5f + config.intIconos * scale



        binding.listaMenu.setColumnWidth(Height.toInt())


        // The range is 0 to 10. Setting the stored value is wrapped in a try, so any exception is
        // swallowed.
        binding.numberTime.maxValue = 10
        binding.numberTime.minValue = 0
        try {
            binding.numberTime.value = config.tiempoComandas
        } catch (e: java.lang.Exception) {
        }
        // Every change is saved immediately.
        binding.numberTime.setOnValueChangedListener { picker, oldVal, newVal ->
            config.tiempoComandas = newVal
            config.save(context)
        }


    }


    override fun onSupportNavigateUp(): Boolean {
        // The up arrow goes through onBackPressed so that it also returns RESULT_OK.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, and it is
        // RESULT_OK whether or not anything changed.
        setResult(Activity.RESULT_OK)
        super.onBackPressed()
    }

}
