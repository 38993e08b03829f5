/*
 * Edits one price entry held in GlobalStatic.selectPrecio. onCreate copies the entry's weekday
 * flags, price, platform, JSON list of extra ingredients and measure into the form. It then lets
 * the user pick one measure from a grid and build a list of extras by tapping. Accept validates
 * the form, writes a new TblPrecios back to GlobalStatic.selectPrecio and finishes with result
 * 300. Delete finishes with 400 and leaves the entry alone. The measure grid sets select flags
 * directly on the shared GlobalStatic.listaMedidas items, so those flags are reset at startup.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.synovex.comandantepro.adapters.AdapterIngredientesExtra
import com.synovex.comandantepro.adapters.AdapterMedidasSelect
import com.synovex.comandantepro.adapters.AdapterString
import com.synovex.comandantepro.databinding.ActivityActPreciosAddBinding
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import androidx.appcompat.app.AppCompatActivity

class ActPreciosAdd : AppCompatActivity() {
    private lateinit var binding: ActivityActPreciosAddBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    var adapterIE: AdapterIngredientesExtra? = null
    var adapterIES: AdapterString? = null
    /**
     * The current measure, replaced by the best substring match at startup or by the tapped item.
     * If the grid has items, accept refuses while its medida is empty.
     */
    var medidaSeleccionada = TblMedidas()
    /**
     * Name of the best match so far while scanning listaMedidas. It starts empty, so the first
     * contained name of any length wins, and only a longer one can replace it.
     */
    var medidaanterior: String = ""
    /**
     * Extras the user can choose from: every ingredient with intExtra == 1, sorted by
     * vchDescripcion.
     */
    var ingredientesExtras: ArrayList<TblIngredientes> = ArrayList()
    /**
     * Descriptions of the chosen extras. The click handlers change this list and then call
     * notifyDataSetChanged on adapterIES.
     */
    var ingredientesExtrasSeleccion: ArrayList<String> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        if (!resources.getBoolean(R.bool.isTablet)) {
            // Si es un teléfono, establecer la orientación a vertical
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        // The orientation request runs before super.onCreate.
        super.onCreate(savedInstanceState)
        binding = ActivityActPreciosAddBinding.inflate(layoutInflater)
        setContentView(binding.root)
        context = this
        activity = this
        val actionbar = supportActionBar
        title = "Agregar precio"
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        // These flags live in a global list and are not reset elsewhere in this class, so every
        // item is deselected before the stored measure is matched.
        for (m in GlobalStatic.listaMedidas){
            m.select = false
        }
        binding.chkLunes.isChecked = GlobalStatic.selectPrecio.bitLunes == 1
        binding.chkMartes.isChecked = GlobalStatic.selectPrecio.bitMartes == 1
        binding.chkMiercoles.isChecked = GlobalStatic.selectPrecio.bitMiercoles == 1
        binding.chkJueves.isChecked = GlobalStatic.selectPrecio.bitJueves == 1
        binding.chkViernes.isChecked = GlobalStatic.selectPrecio.bitViernes == 1
        binding.chkSabado.isChecked = GlobalStatic.selectPrecio.bitSabado == 1
        binding.chkDomingo.isChecked = GlobalStatic.selectPrecio.bitDomingo == 1
        binding.txtPrecio.setText(GlobalStatic.selectPrecio.monPrecioLista)
        binding.txtPlataforma.setText(GlobalStatic.selectPrecio.vchPlataforma)
        // Sorting happens before filtering, so the extras keep alphabetical order.
        ingredientesExtras = ArrayList(GlobalStatic.listaIngredientes.sortedBy { q -> q.vchDescripcion}.filter { s -> s.intExtra == 1 })
        adapterIE = AdapterIngredientesExtra(this,ingredientesExtras)
        binding.listaIngredientesExtra.adapter = adapterIE
        val gson = Gson()
        val typeIngredientes = object : TypeToken<ArrayList<String>>() {}.type
        // If the stored JSON does not parse, the exception is swallowed and the selection stays
        // the empty list made at declaration.
        try {
            ingredientesExtrasSeleccion = gson.fromJson(GlobalStatic.selectPrecio.preciosIngredientes, typeIngredientes)
        }catch (_: Exception){ }
        adapterIES = AdapterString(this,ingredientesExtrasSeleccion)
        binding.listaIngredientesExtraSeleccion.adapter = adapterIES
        // The grid and the measure check in accept both depend on listaMedidas being non-empty.
        if (GlobalStatic.listaMedidas.size != 0) {
            binding.gvMedidas.visibility = View.VISIBLE
            val adaptermedidas = AdapterMedidasSelect(this, GlobalStatic.listaMedidas)
            binding.gvMedidas.adapter = adaptermedidas
            for (item in GlobalStatic.listaMedidas) {
                // This is a substring match, and the longest matching name wins. If the stored
                // vchMedida is "Extra Grande", "Extra Grande" is selected even when "Grande" is
                // listed before it.
                if (GlobalStatic.selectPrecio.vchMedida.contains(item.medida) && item.medida.length > medidaanterior.length) {
                    // Deselects the previous best match before marking the new one, so at most one
                    // item keeps select = true.
                    medidaSeleccionada.select = false
                    medidaanterior = item.medida
                    item.select = true
                    medidaSeleccionada = item
                }
            }
            // A tap deselects the current measure, marks the tapped item and redraws the grid so
            // only one cell shows as selected.
            binding.gvMedidas.setOnItemClickListener { adapterView, _, position, _ ->
                val item = adapterView.getItemAtPosition(position) as TblMedidas
                if (medidaSeleccionada.medida != "") {
                    medidaSeleccionada.select = false
                }
                medidaSeleccionada = TblMedidas()
                item.select = true
                medidaSeleccionada = item

                adaptermedidas.notifyDataSetChanged()
            }
        }
        else{
            binding.gvMedidas.visibility = View.GONE
        }
        // Tapping an extra adds its description only if it is not already chosen, so duplicates
        // are ignored. Afterwards it clears textView9 and runs the adapter's filter with an empty
        // query.
        binding.listaIngredientesExtra.setOnItemClickListener { adapterView, _, position, _ ->
            val item = adapterView.getItemAtPosition(position) as TblIngredientes
            val pos = ingredientesExtrasSeleccion.indexOfFirst {  w -> w ==  item.vchDescripcion }
            if (pos == -1)
            {
                ingredientesExtrasSeleccion.add(item.vchDescripcion)
                adapterIES!!.notifyDataSetChanged()
                binding.textView9.setText("")
                adapterIE?.filter?.filter("")
            }

        }
        // Removes the first entry equal to the tapped string. Because adding skips duplicates,
        // that is the only copy.
        binding.listaIngredientesExtraSeleccion.setOnItemClickListener { adapterView, view, position, id ->
            val item = adapterView.getItemAtPosition(position) as String
            ingredientesExtrasSeleccion.remove(item)
            adapterIES!!.notifyDataSetChanged()
        }
        // Result 400 ends the screen without writing to selectPrecio.
        binding.fabEliminar.setOnClickListener {
            setResult(400)
            finish()
        }
        // The measure is checked before the price, so a form missing both shows only the measure
        // message.
        binding.fabAceptar.setOnClickListener {

            if (GlobalStatic.listaMedidas.size != 0 && medidaSeleccionada.medida == "")
            {
                Toast.makeText(this,"Debe de seleccionar un tamaño o medida",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            if (GlobalStatic.ToDouble(binding.txtPrecio.text.toString()) == 0.0)
            {
                Toast.makeText(this,"Debe de ingresar un precio para esta acción",Toast.LENGTH_SHORT).show()
                return@setOnClickListener
            }
            // The price is stored as the text typed, not as the parsed number.
            val precio = binding.txtPrecio.text.toString()
            val lunes = if ( binding.chkLunes.isChecked) 1 else 0
            val martes = if ( binding.chkMartes.isChecked) 1 else 0
            val miercoles = if ( binding.chkMiercoles.isChecked) 1 else 0
            val jueves = if ( binding.chkJueves.isChecked) 1 else 0
            val viernes = if ( binding.chkViernes.isChecked) 1 else 0
            val sabado = if ( binding.chkSabado.isChecked) 1 else 0
            val domingo = if ( binding.chkDomingo.isChecked) 1 else 0
            val plataforma = binding.txtPlataforma.text.toString()
            // Gson writes the list as a JSON array, so the extras "Queso" and "Tocino" become
            // ["Queso","Tocino"]. onCreate reads it back with the same TypeToken.
            val ingredientes =  gson.toJson(ingredientesExtrasSeleccion)
            // Stays empty when listaMedidas is empty, because no item could be selected.
            val medida = medidaSeleccionada.medida
            // Replaces the shared object rather than changing the old one.
            GlobalStatic.selectPrecio = TblPrecios(precio,lunes, martes, miercoles, jueves, viernes, sabado,domingo,
                plataforma,ingredientes,medida )
            setResult(300)
            finish()
        }
        // Puts focus on the price field once the screen is built.
        binding.txtPrecio.requestFocus()
    }
    /**
     * The up arrow goes through back handling. setResult is never called on that path, so the
     * activity finishes with the default canceled result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
