package com.synovex.comandantepro

import android.app.Activity
import android.content.Intent
import android.speech.RecognizerIntent
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterPreciosCloud
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.utils.GlobalStatic.Companion.selectPrecio
import java.util.ArrayList

class ActProductoAdd : AppCompatActivity() {

    private lateinit var binding: ActivityActProductoAddBinding
    private lateinit var listaPrecios:ArrayList<TblPrecios>
    private var adaptadorPrecios: AdapterPreciosCloud? = null

    /**
     * A negative value means a new price is being added; otherwise it is the index of the price
     * being edited or deleted.
     */
    private var posPrecio = 0
    private var cambios = false
    /**
     * Three result kinds arrive here: voice recognition (RESULT_OK with data), 300 for saving a
     * price and 400 for deleting one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        showImage()
        if (resultCode == Activity.RESULT_OK && data != null) {
            try {
                val result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)
                // A missing or empty result list throws here, and the catch ignores it, so a
                // failed recognition changes nothing.
                val command = result!![0].lowercase()
                executeVoiceLocal(command)
            } catch (e: Exception) {
            }
        }
        //Si se quiere agregar un precio
        if (resultCode == 300) {
            //el resultcode devolvio el codigo agregar
            if (posPrecio < 0) {
                //cargar el objeto
                val objPrecio=TblPrecios(
                    selectPrecio.monPrecioLista,
                    selectPrecio.bitLunes,
                    selectPrecio.bitMartes,
                    selectPrecio.bitMiercoles,
                    selectPrecio.bitJueves,
                    selectPrecio.bitViernes,
                    selectPrecio.bitSabado,
                    selectPrecio.bitDomingo,
                    selectPrecio.vchPlataforma,
                    selectPrecio.preciosIngredientes,
                    selectPrecio.vchMedida)
                // The list gets a new TblPrecios built from the selectPrecio fields, so the entry
                // is a separate object from selectPrecio.
                cambios = true
                //agregarlo a la lista
                listaPrecios.add(objPrecio)
                //refrescar adaptador precio
                adaptadorPrecios!!.notifyDataSetChanged()
                //ajustar altura
                heightList(listaPrecios.size,binding.lvPrecios)
            } else {
                //editar precio
                //colocar datos del precio
                listaPrecios[posPrecio].monPrecioLista = selectPrecio.monPrecioLista
                listaPrecios[posPrecio].bitLunes = selectPrecio.bitLunes
                listaPrecios[posPrecio].bitMartes = selectPrecio.bitMartes
                listaPrecios[posPrecio].bitMiercoles = selectPrecio.bitMiercoles
                listaPrecios[posPrecio].bitJueves = selectPrecio.bitJueves
                listaPrecios[posPrecio].bitViernes = selectPrecio.bitViernes
                listaPrecios[posPrecio].bitSabado = selectPrecio.bitSabado
                listaPrecios[posPrecio].bitDomingo = selectPrecio.bitDomingo
                listaPrecios[posPrecio].vchPlataforma = selectPrecio.vchPlataforma
                listaPrecios[posPrecio].preciosIngredientes = selectPrecio.preciosIngredientes
                listaPrecios[posPrecio].vchMedida=selectPrecio.vchMedida
                // Editing keeps the list size, so the list height is not recomputed.
                cambios = true
                //refrescar adaptador precios
                adaptadorPrecios!!.notifyDataSetChanged()
            }
        }
        //Si se quiere eliminar un precio
        if (resultCode == 400) {
            // El resultCode es el codigo de eliminar
            if (posPrecio == -1) {
                // -1 marks a price that is not in the list, so there is nothing to remove.
                return
            }

            listaPrecios.removeAt(posPrecio)
            //refrescar adaptador precios
            adaptadorPrecios!!.notifyDataSetChanged()
            //ajustar altura
            heightList(listaPrecios.size,binding.lvPrecios)
            return
        }

    }
}
