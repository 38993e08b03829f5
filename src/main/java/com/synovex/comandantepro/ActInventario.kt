/*
 * Lists the stored inventory, lets the user open an item to edit or start a new one, prints it,
 * and uploads it to Firestore. Screens share data through GlobalStatic: the chosen item goes out
 * in currencyInventario, and guardarListaProductos decides whether GuardarLista uploads anything.
 * Each refresh rereads the list with Z50K_Inventario.Lista, builds a new adapter and updates the
 * total label. Going back, or getting result 1 from the edit screen, runs GuardarLista first;
 * result 2 closes this screen too.
 */
package com.synovex.comandantepro

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView.OnItemClickListener
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import com.synovex.comandantepro.adapters.AdapterInventarioView
import com.synovex.comandantepro.databinding.ActivityActInventarioBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson

class ActInventario : AppCompatActivity() {
    private val mDatabase = FirebaseFirestore.getInstance()
    private lateinit var binding: ActivityActInventarioBinding
    /**
     * Reread from Z50K_Inventario.Lista before every refresh, print and upload, so it follows
     * stored data rather than the on-screen search filter.
     */
    var arrayProductos : ArrayList<Z50K_Inventario>? = null
    var dateUpdate : String = ""
    private lateinit var context: Context
    private lateinit var activity: Activity
    private var adapterInventario: AdapterInventarioView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        // Orientation is fixed before super.onCreate so phones open in portrait; tablets keep any
        // orientation.
        if (!resources.getBoolean(R.bool.isTablet)) {
            //No Sebe ser Tablet
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActInventarioBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Cleared on entry, so a later GuardarLista uploads only if the flag is set true again
        // after this screen opens; this class itself only ever clears it.
        GlobalStatic.guardarListaProductos = false
        context = this

        activity = this
        GlobalStatic.leerdatos = false
        val actionbar = supportActionBar
        title = "Inventario"
        //set back button
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
            actionbar.elevation = 0F
        }
        GlobalStatic.listaInventario = null
        GlobalStatic.textViewInventario = null
        binding.fabSolicitar.setOnClickListener {
            // A fresh Z50K_Inventario goes into the shared slot for a new entry, while the item
            // click below puts the tapped item there; both open ActInventarioAdd with request code
            // 0.
            GlobalStatic.currencyInventario = Z50K_Inventario()
            val intento = Intent(this, ActInventarioAdd::class.java)
            intento.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivityForResult(intento, 0)
        }

        binding.listaInventario.onItemClickListener =
            OnItemClickListener { parent, view, position, id ->
                val _currency = parent.getItemAtPosition(position) as Z50K_Inventario
                GlobalStatic.currencyInventario = _currency
                val intento = Intent(this, ActInventarioAdd::class.java)
                intento.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                startActivityForResult(intento, 0)
            }

        binding.fabPrint.setOnClickListener {
            // The list is reread so the printout reflects stored data, not the current search
            // filter.
            arrayProductos = Z50K_Inventario.Lista(context)
            PrintComanda.printInventa(context, arrayProductos!!)
        }

        // The print button is hidden when the first printer's address is empty.
        if (GlobalStatic.firstPrinter.address.equals(""))
            binding.fabPrint.visibility=View.GONE

        updateList()
    }

    private fun updateList(){
        try {
            // Dismisses a pending progress dialog; a null dialog or any dismiss error is
            // swallowed, so the refresh goes on either way.
            GlobalStatic.progressBarInventa!!.dismiss()
        }catch (error_dis : Exception){}
        arrayProductos = Z50K_Inventario.Lista(context)
        // A new adapter replaces the old one, so any search text still in the box no longer
        // filters the list until it changes again.
        adapterInventario = AdapterInventarioView(this, arrayProductos!!)
        binding.listaInventario.adapter = adapterInventario
        // For example, a list of 12 items shows "Total de productos: 12".
        binding.lvTotal.text = "Total de productos: " + arrayProductos!!.size
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.mnu_solo_buscar, menu)
        val searchMenuItem = menu.findItem(R.id.navBuscar)
        val searchView = searchMenuItem.actionView as SearchView
        searchView.isIconified = false
        searchView.setIconifiedByDefault(false)
        val cancel: ImageView = searchView.findViewById(R.id.search_close_btn)
        cancel.setImageResource(R.drawable.ic_baseline_close_32)
        searchView.queryHint = "Buscar..."
        searchView.setIconifiedByDefault(true)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Returning false leaves submit handling to the SearchView; filtering already
                // happens on every keystroke.
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // this is your adapter that will be filtered
                adapterInventario!!.filter.filter(newText)
                return true
            }
        })
        return true
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navBuscar -> {
            }
            else -> {}
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow goes through onBackPressed so it also saves and returns RESULT_OK.
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        GuardarLista()
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // On result 1 the list is uploaded and then rebuilt from storage; on result 2 this screen
        // closes as well.
        if (resultCode == 1) {
            GuardarLista()
            updateList()
        }
        if (resultCode==2) {
            finish()
        }
    }

    fun GuardarLista() {
        // Does nothing unless the shared flag is set; it is cleared at once so a second call, such
        // as onBackPressed right after onActivityResult, does not upload again.
        if (GlobalStatic.guardarListaProductos) {
            GlobalStatic.guardarListaProductos = false
            val batch = mDatabase.batch()
            val gson = Gson()
            arrayProductos = Z50K_Inventario.Lista(context)
            //convert organize State to json
            val dataProductos: String = gson.toJson(arrayProductos)
            val updateListaProductos = mDatabase.collection(Coleccion.z03K_empresas)
                .document(GlobalStatic.config!!.correoEmpresa)
                .collection(Coleccion.z20K_productos).document("inventario")
            val orgProductos =
                hashMapOf("listainventario" to dataProductos, "empresa" to GlobalStatic.config!!.vchEmpresa)
            // Merge keeps any other fields already in the inventario document.
            batch.set(updateListaProductos, orgProductos, SetOptions.merge())

            //Commit the inventory to Firebase
            batch.commit().addOnCompleteListener {
                Z50K_Inventario.saveUpdate(context, mDatabase)
            }.addOnFailureListener {
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT)
                    .show()
            }
        }
    }
}
