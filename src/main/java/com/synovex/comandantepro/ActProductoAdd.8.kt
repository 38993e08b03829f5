package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.view.View
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.model.TblPrecios
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.model.Z50K_Inventario
import com.synovex.comandantepro.utils.CommandVoice
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import java.util.Locale

class ActProductoAdd : AppCompatActivity() {
    private lateinit var binding : ActivityActProductoAddBinding
    private lateinit var context: Context
    private lateinit var activity : Activity
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()

    private var cambios = false
    private var ColorSeleccionado = ""

    private var listaPrecios = ArrayList<TblPrecios>()
    private var listaReceta = ArrayList<Z50K_Inventario>()

    private var palabrasVoz = ArrayList<String>()
    /**
     * Maps the switch state to the 1/0 flags used by TblProductos.
     */
    fun valorInt(checkBox: Switch): Int{
        return if (checkBox.isChecked) {
            1
        } else {
            0
        }
    }
    /**
     * Empty or non-numeric text yields 0 instead of throwing.
     */
    fun valorInt(texto:String):Int{
        return try{
            return texto.toInt()
        }catch (_:Exception){
            return 0
        }
    }
    /**
     * Returns true at the first field that differs from GlobalStatic.currencyProducto. The
     * placeholders "Menú" and "SubMenú" count as no selection. "SubMenú" matches only an empty
     * stored subtype.
     */
    fun DatosCambiados():Boolean
    {
        //Verificar que ningún campo haya sido modificado para regresar sin guardados
        if(cambios){
            return true
        }
        if (binding.txtDescripcion.text.toString() != GlobalStatic.currencyProducto.vchDescripcion) {
            return true
        }
        if (binding.txtPrecio.text.toString() != GlobalStatic.currencyProducto.monPrecio) {
            return true
        }
        if (!binding.txtTipo.text.equals("Menú")) {
            if (binding.txtTipo.text != GlobalStatic.currencyProducto.vchTipo) {
                return true
            }
        }
        if (!binding.txtSubTipo.text.equals("SubMenú")) {
            if (binding.txtSubTipo.text != GlobalStatic.currencyProducto.vchSubTipo) {
                return true
            }
        } else {
            if (GlobalStatic.currencyProducto.vchSubTipo != "") {
                return true
            }
        }
        if (GlobalStatic.isBoolean(GlobalStatic.currencyProducto.foreWhite) != binding.swColorWhite.isChecked) {
            return true
        }
        // This check and the one at 92 together flag switch2 disagreeing with bitTerminos in
        // either direction.
        if (GlobalStatic.currencyProducto.bitTerminos == 1) {
            if (!binding.switch2.isChecked) {
                return true
            }
        }
        if (binding.swMultiproductos.isChecked != GlobalStatic.isBoolean(GlobalStatic.currencyProducto.seleccionMultiple)) {
            return true
        }
        if (binding.swRepetir.isChecked != GlobalStatic.isBoolean(GlobalStatic.currencyProducto.repetirIngredientes)) {
            return true
        }
        if (GlobalStatic.ToInt(binding.txtMaximo.text.toString()) != GlobalStatic.currencyProducto.seleccionMaximo) {
            return true
        }
        if (GlobalStatic.currencyProducto.bitTerminos != 1) {
            if (binding.switch2.isChecked) {
                return true
            }
        }
        try {
            // The placeholder "Imprimir en ..." reduces to an empty string, so no printer compares
            // equal to an empty stored value.
            if (GlobalStatic.currencyProducto.impresora != binding.txtImpresora.text.toString()
                    .replace("Imprimir en ", "").replace("...", "")
            ) {
                return true
            }
        } catch (_: Exception) {
        }
        return false
    }
    /**
     * Returns true when the save dialog is shown, so the caller must not close the screen itself.
     * The dialog decides whether to leave.
     */
    fun GuardarSalir():Boolean
    {
        if (DatosCambiados()) {
            GuardarCambios(
                "Guardar producto",
                "Se realizaron cambios en el producto, ¿Desea guardar los cambios?",
                true
            )
            return true
        }
        return false
    }
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
    override fun onBackPressed() {
        // Only when nothing changed does back navigation clear viewProducto and close directly.
        if(!GuardarSalir()){
            GlobalStatic.viewProducto = false
            super.onBackPressed()
        }
    }
    /**
     * Saving requires a family other than the "Menú" placeholder. Otherwise only a toast is shown
     * and the dialog closes without saving.
     */
    private fun guardarCambiosConfirm(host: ActProductoAdd, dialog: AlertDialog, view: View) {
        if (host.binding.txtTipo.text.toString() != "") {
            if (host.binding.txtTipo.text.toString() != "Menú") {
                var subTipo = ""
                if (!host.binding.txtSubTipo.text.equals("SubMenú")) {
                    subTipo = host.binding.txtSubTipo.text.toString()
                }
                var precio = host.binding.txtPrecio.text.toString()
                // An empty price is stored as "0".
                if (host.binding.txtPrecio.text.toString() == "") {
                    precio = "0"
                }
                var impresora = ""

                var bitCambioPrecio = 0
                if (host.binding.swCambioPrecio.isChecked) {
                    bitCambioPrecio = 1
                }
                var bitSoloSeparar = 0
                if (host.binding.swNoSeparar.isChecked) {
                    bitSoloSeparar = 1
                }

                // The placeholder text means no printer and is saved as an empty string.
                if (host.binding.txtImpresora.text.toString() != "Imprimir en ...") {
                    impresora =
                        host.binding.txtImpresora.text.toString().replace("Imprimir en ", "")
                }
                val gson = Gson()
                // The recipe list is stored as a JSON string in ingredientes, and
                // GlobalStatic.listaMedidas is stored the same way in casosRecetas.
                val jsonTerminos = gson.toJson(host.listaReceta)
                val strMedidas = gson.toJson(GlobalStatic.listaMedidas)
                val productoModel = TblProductos(
                    vchDescripcion = GlobalStatic.quitarCaracteres(
                        host.binding.txtDescripcion.text.toString().trim()
                    ),
                    monPrecio = precio,
                    vchTipo = host.binding.txtTipo.text.toString().trim(),
                    vchSubTipo = subTipo,
                    bitTerminos = host.valorInt(host.binding.switch2),
                    ForeColor = host.ColorSeleccionado,
                    bitActivo = false,
                    vchCodigo = "",
                    idFirebase = GlobalStatic.currencyProducto.idFirebase,
                    impresora = impresora,
                    bitSoloSeparar = bitSoloSeparar,
                    vchComentarios = "",
                    ingredientes = jsonTerminos,
                    vchDefault = GlobalStatic.currencyProducto.vchDefault,
                    bitCambioPrecio = bitCambioPrecio,
                    foreWhite = if (host.binding.swColorWhite.isChecked) 1 else 0,
                    casosRecetas = strMedidas,
                    repetirIngredientes = if (host.binding.swRepetir.isChecked) 1 else 0,
                    seleccionMultiple = if (host.binding.swMultiproductos.isChecked) 1 else 0,
                    seleccionMaximo = GlobalStatic.ToInt(
                        host.binding.txtMaximo.text.toString()
                    )
                )
                productoModel.saveCloud(
                    host.context,
                    host.mDatabase,
                    GlobalStatic.listaIngredientes,
                    host.listaPrecios,
                    host.activity
                )
                // This flag is set right after saveCloud is called and before the dialog closes.
                GlobalStatic.guardarListaProductos = true
                dialog.dismiss()
                return
            }
        }

        Toast.makeText(
            host.context,
            "Es necesario una familia para guardar el producto",
            Toast.LENGTH_SHORT
        ).show()
        dialog.dismiss()
    }

    /**
     * Dismisses the dialog and closes the screen only when salir is true. It clears viewProducto
     * first, as the direct back path does.
     */
    private fun guardarCambiosExit(
        dialog: AlertDialog,
        salir: Boolean,
        host: ActProductoAdd,
        view: View
    ) {
        dialog.dismiss()
        if (salir) {
            GlobalStatic.viewProducto = false
            host.finish()
        }
    }

    /**
     * Splits the spoken command into one ProductoVoice per quantity. Digits always start a new
     * group. A word that textoaNumero maps to a positive value starts one only when text is
     * pending; otherwise it stays in the description. "2 tacos con queso y cebolla 3 tortas" gives
     * (2, " tacos con queso y cebolla") and (3, " tortas").
     */
    fun executeVoiceLocal(command:String) {
        val array = CommandVoice.replaceText(command).split(" ")
        val palabrasProducto = ArrayList<ProductoVoice>()
        var piezas = 0
        var textoActual = ""
        for (palabra in array) {
            if(GlobalStatic.ToInt(palabra) > 0){
                if(piezas > 0 && textoActual != ""){
                    palabrasProducto.add(ProductoVoice(piezas,textoActual))
                    textoActual = ""
                }
                piezas = GlobalStatic.ToInt(palabra)
            }else {
                val valor = CommandVoice.textoaNumero(palabra)
                if (valor > 0 && textoActual != "") {
                    palabrasProducto.add(ProductoVoice(piezas,textoActual))
                    textoActual = ""
                    piezas = valor
                } else {
                    textoActual += " $palabra"
                }
            }
        }
        if (textoActual != "") {
            palabrasProducto.add(ProductoVoice(piezas,textoActual))
        }
        for (productoVoice in palabrasProducto) {
            // The description keeps a leading space from the word loop, so " con " and " sin "
            // also match right after the first word.
            if(productoVoice.vchDescripcion.contains(" con ") || productoVoice.vchDescripcion.contains(" sin ")) {
                var textoInicial = ""
                for (textoInicioFin in productoVoice.vchDescripcion.split(" ")) {
                    if (textoInicioFin == "con" || textoInicioFin == "sin") {
                        break
                    } else {
                        textoInicial += " $textoInicioFin"
                    }
                }
                textoInicial = textoInicial.trim()
                // The comment is whatever follows the product name. For " tacos con queso y
                // cebolla" the name is "tacos" and the comment is "con queso y cebolla".
                productoVoice.vchComentario = productoVoice.vchDescripcion.replace(textoInicial, "").trim()
                productoVoice.vchDescripcion = textoInicial

                if (productoVoice.vchComentario != "") {
                    val buscarConSin = productoVoice.vchComentario.trim().split(" ")
                    var bitCon = false
                    var bitSin = false
                    var antesTexto = ""
                    for (palabra in buscarConSin) {
                        if (palabra.trim() == "con") {
                            bitCon = true
                            bitSin = false
                        } else if (palabra.trim() == "sin") {
                            bitCon = false
                            bitSin = true
                        } else if (palabra.trim() == "y" || palabra.trim() == "ni") {
                            //"y" y "ni" solo separan ingredientes
                        } else {
                            if (bitCon) {
                                // A word after "con", "sin", "y" or "ni" starts a new ingredient.
                                // Any other word joins the previous one, so "con queso oaxaca"
                                // yields one entry, "queso oaxaca".
                                if (antesTexto.trim() == "y" || antesTexto.trim() == "ni" || antesTexto.trim() == "con" || antesTexto.trim() == "sin") {
                                    productoVoice.vchIngredientesCon.add(palabra.trim())
                                } else {
                                    productoVoice.vchIngredientesCon[productoVoice.vchIngredientesCon.size - 1] = "${productoVoice.vchIngredientesCon[productoVoice.vchIngredientesCon.size - 1]} ${palabra.trim()}"
                                }
                            }
                            if (bitSin) {
                                if (antesTexto.trim() == "y" || antesTexto.trim() == "ni" || antesTexto.trim() == "con" || antesTexto.trim() == "sin") {
                                    productoVoice.vchIngredientesSin.add(palabra.trim())
                                } else {
                                    productoVoice.vchIngredientesSin[productoVoice.vchIngredientesSin.size - 1] = "${productoVoice.vchIngredientesSin[productoVoice.vchIngredientesSin.size - 1]} ${palabra.trim()}"
                                }
                            }
                        }
                        // This is also set for "con", "sin", "y" and "ni", because the next word
                        // uses it to decide whether to start a new ingredient.
                        antesTexto = palabra
                    }
                }
            }else{
                // Without "con" or "sin", a trailing or joining "y" is stripped, so " tacos y"
                // becomes "tacos".
                productoVoice.vchDescripcion = productoVoice.vchDescripcion.replace(" y ","").replace(" y","").trim()
            }
        }

        for (productoVoice in palabrasProducto) {
            // Each recognized product marks the form as modified, so leaving asks to save. An
            // empty command leaves cambios untouched.
            cambios = true
            palabrasVoz.add(GlobalStatic.quitarCaracteres(productoVoice.vchDescripcion.lowercase(Locale.ROOT).trim()))
        }
        getAdapterVoz().notifyDataSetChanged()
    }
}
