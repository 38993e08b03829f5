/*
 * Turns a spoken Spanish order into cart items. executeVoice normalizes the recognized text and
 * converts number words into quantities. It then groups the words into ProductoVoice entries,
 * splits each entry's "con"/"sin" ingredient phrases, and matches each entry against the product
 * list. Matching first tries agregarProductoVoz with the whole description, then falls back to
 * BuscarProducto's word search, whose split-off ingredients come back through the shared
 * arrayIngredientes list. Entries that still match nothing are gathered in
 * GlobalStatic.noEncontrados and ActNoEncontrados is opened for them, while openVoice launches the
 * system speech recognizer for the host activity.
 */
package com.synovex.comandantepro.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.widget.Toast
import com.synovex.comandantepro.ActNoEncontrados
import com.synovex.comandantepro.model.ProductoVoice
import com.synovex.comandantepro.model.TblProductos

class CommandVoice{

    companion object {
        /**
         * Holds the ingredient segments that BuscarProducto splits off at " de ", " a la " or " al
         * ". executeVoice clears it before each product and copies what is left into that
         * product's vchIngredientesCon. As companion state it is shared by every caller, and
         * BuscarProducto also reads its size to decide whether to retry.
         */
        var arrayIngredientes:ArrayList<String> = ArrayList()

        /**
         * The context drives the product lookups, and the activity is used only to launch
         * ActNoEncontrados.
         */
        fun executeVoice(command: String, context: Context, activity: Activity){

            var mensaje = command
            // Normalizing first makes " a la " and " al " arrive as " de ", so the grouping below
            // only has to handle "de".
            mensaje = replaceText(mensaje)

            val mensajorreal = mensaje

            val arraySecuencia = mensajorreal.split(" ")

            // Number words become their digit string, and every other word loses one trailing "s".
            // If the first word is not a number, a "1" is inserted before it so every later word
            // belongs to some quantity; for example "taco de pastor" becomes 1, taco, de, pastor.
            val arrayNumeros = arrayListOf<String>()
            for (word in arraySecuencia){
                val text = textoaNumero(word)
                if(text > 0){
                    arrayNumeros.add(text.toString())
                }else {
                    if(arrayNumeros.count() == 0){
                        arrayNumeros.add("1")
                    }
                    arrayNumeros.add(quitarPlurar(word))
                }

            }

            // Builds the sequence of quantities and words, dropping every "y". item remembers the
            // first word after a quantity, and valor holds the last word added since the latest
            // quantity, empty right after one. A "de" straight after a quantity repeats the
            // remembered item, so "dos tacos de pastor y tres de suadero" gives 2, taco, de,
            // pastor, 3, taco, de, suadero.
            var arrayConNumeros = arrayListOf<String>()
            var valor = ""
            var item  = ""
            var modificado = 0
            for(value in arrayNumeros){
                val code = GlobalStatic.ToInt(value)
                if(code > 0){
                    modificado =  code
                    arrayConNumeros.add(code.toString())
                    valor=""
                }else{
                    // modificado is the latest quantity, so a word is only kept once a quantity
                    // has been seen.
                    if(modificado > 0 && value != "y"){
                        if(value == "de"){
                            if(valor == "" && item != ""){
                                arrayConNumeros.add(item)
                            }
                            arrayConNumeros.add(value)
                        }else {
                            if(valor == ""){
                                item = value
                                arrayConNumeros.add(value)
                            }else {
                                arrayConNumeros.add(value)
                            }
                        }
                        valor=value
                    }
                }
            }

            val arrayPedidoReconocimiento = arrayListOf<ProductoVoice>()
            // Each positive quantity starts a new ProductoVoice, and each following word is
            // appended to the latest entry's vchDescripcion. This relies on the sequence starting
            // with a quantity, as arranged above; a leading word would index -1 and throw.
            for (value in arrayConNumeros){
                val code = GlobalStatic.ToInt(value)
                if(code > 0){
                    arrayPedidoReconocimiento.add(ProductoVoice(code,""))
                }else {
                    arrayPedidoReconocimiento[arrayPedidoReconocimiento.count() - 1].vchDescripcion =  (arrayPedidoReconocimiento[arrayPedidoReconocimiento.count() - 1].vchDescripcion +" "+ value.toString()).trim()
                }

            }

            //Separamos ingredientes
            for (ordenReconocimiento in arrayPedidoReconocimiento){

                // The markers need a space on both sides, so a description that begins with "con"
                // or "sin" is not split.
                if(ordenReconocimiento.vchDescripcion.contains(" con ") || ordenReconocimiento.vchDescripcion.contains(" sin ")){

                    // The words before the first "con"/"sin" become the description, and the rest,
                    // starting with the marker, becomes vchComentario. For example "taco de pastor
                    // con queso extra sin cebolla ni pina" gives the description "taco de pastor"
                    // and the comment "con queso extra sin cebolla ni pina".
                    val arraySeparar = ordenReconocimiento.vchDescripcion.split(" ")
                    var descripcionSeparada = ""
                    for(word in arraySeparar){
                        if(word == "con" || word == "sin"){
                            break;
                        }
                        descripcionSeparada = descripcionSeparada +" "+word
                    }
                    descripcionSeparada = descripcionSeparada.trim()

                    ordenReconocimiento.vchComentario = ordenReconocimiento.vchDescripcion.replace(descripcionSeparada,"").trim()
                    ordenReconocimiento.vchDescripcion = descripcionSeparada

                    if(ordenReconocimiento.vchComentario != ""){

                        var conId = false
                        var sinId = false
                        var tmp : String = ""
                        // Walks the comment with con/sin as a mode switch. A word that follows a
                        // marker or "ni" starts a new ingredient in the current list, and any
                        // other word is appended to the previous entry. The example yields
                        // vchIngredientesCon [queso extra] and vchIngredientesSin [cebolla, pina].
                        for(wordIngredientes in ordenReconocimiento.vchComentario.trim().split(" ")){

                            if(wordIngredientes.trim() == "con"){
                                conId = true
                                sinId = false
                            }else if(wordIngredientes.trim() == "sin"){
                                conId = false
                                sinId = true
                            }else{
                                if(wordIngredientes.trim() != "y" && wordIngredientes.trim() != "ni"){
                                    if(conId){
                                        if(tmp.trim() == "y" || tmp.trim() == "ni" || tmp.trim() == "con" || tmp.trim() == "sin"){
                                            ordenReconocimiento.vchIngredientesCon.add(wordIngredientes.trim())
                                        }else {
                                            ordenReconocimiento.vchIngredientesCon[ordenReconocimiento.vchIngredientesCon.count()-1] = ordenReconocimiento.vchIngredientesCon[ordenReconocimiento.vchIngredientesCon.count()-1] +" "+wordIngredientes.trim()
                                        }
                                    }

                                    if(sinId){
                                        if(tmp.trim() == "y" || tmp.trim() == "ni" || tmp.trim() == "con" || tmp.trim() == "sin") {
                                            ordenReconocimiento.vchIngredientesSin.add(wordIngredientes.trim())
                                        }else{
                                            ordenReconocimiento.vchIngredientesSin[ordenReconocimiento.vchIngredientesSin.count()-1] = ordenReconocimiento.vchIngredientesSin[ordenReconocimiento.vchIngredientesSin.count()-1] +" "+wordIngredientes.trim()
                                        }
                                    }

                                }
                            }
                            // tmp is updated for every word, markers and connectors included,
                            // which is how the next word knows whether it opens a new entry.
                            tmp = wordIngredientes
                        }
                    }

                }else {
                    // Without markers, only the " y " and " y" sequences are stripped from the
                    // description.
                    ordenReconocimiento.vchDescripcion = ordenReconocimiento.vchDescripcion.replace(" y ","").replace(" y","").trim()
                }
            }

            // Recorremos todos los productos por cada producto reconocido
            val db = TblProductos.ListaAllProductos(context)

            // Reset so the list holds only this command's unmatched entries.
            GlobalStatic.noEncontrados = ArrayList()
            for(productoFilter in arrayPedidoReconocimiento){
                // Must be cleared before each BuscarProducto call, because that method appends to
                // it and uses its size to decide whether to retry.
                arrayIngredientes = ArrayList()
                // The first attempt matches the whole description, and the word search runs only
                // if it fails. Split-off ingredients are added even when no product is found, so
                // an entry placed in noEncontrados keeps them. db!! throws if ListaAllProductos
                // returned null.
                if(!agregarProductoVoz(context, productoFilter)){
                    val idFirebase = BuscarProducto(productoFilter.vchDescripcion, db!!)
                    if(arrayIngredientes.size > 0){
                        //añadimos los ingredientes
                        for(word in arrayIngredientes){
                            productoFilter.vchIngredientesCon.add(word)
                        }
                    }

                    if(idFirebase != ""){
                        if(!agregarProductoVoz(context, productoFilter, idFirebase)){
                            GlobalStatic.noEncontrados.add(productoFilter)
                        }
                    }else{
                        GlobalStatic.noEncontrados.add(productoFilter)
                    }
                }

            }

            // Opens ActNoEncontrados with request code 0 when at least one entry was not matched.
            if(GlobalStatic.noEncontrados.size > 0) {
                val intent = Intent(context, ActNoEncontrados::class.java)
                activity!!.startActivityForResult(intent, 0)
            }
        }

        //Función para verificar singular y plural

        fun quitarPlurar(noPlurar: String): String  {
            // Drops one trailing lowercase "s", so "papas" gives "papa". An empty string, or one
            // without a final "s", is returned unchanged.
            val letraS = noPlurar.takeLast(1)
            return if(letraS == "s"){
                noPlurar.substring(0,noPlurar.length - 1)
            }else {
                noPlurar
            }
        }
        //Busca el producto por sus palabras y separa los ingredientes del texto

        fun BuscarProducto(texto: String, items: ArrayList<TblProductos>, solouna : Boolean = false):String {
            // Words of two letters or fewer, such as "de" or "al", are ignored. A product matches
            // when its description contains every remaining word as a case-insensitive substring.
            // Only one to five words are handled, and zero or more than five leave the result
            // empty.
            var palabrasTotales = texto.split(" ")
            val palabras = arrayListOf<String>()
            for (palabra in palabrasTotales){
                if(palabra.length > 2){
                    palabras.add(palabra)
                }
            }
            var filterResults = arrayListOf<TblProductos>()

            if(palabras.size == 1) {
                filterResults = ArrayList(items.distinct().filter {
                    it.vchDescripcion!!.trim().toLowerCase().contains(palabras[0].trim().toLowerCase())
                })
            }
            if(palabras.size == 2) {
                filterResults = ArrayList(items.distinct().filter {
                    it.vchDescripcion!!.trim().toLowerCase().contains(palabras[0].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[1].trim().toLowerCase())
                })
            }
            if(palabras.size == 3){
                filterResults = ArrayList(items.distinct().filter {
                    it.vchDescripcion!!.trim().toLowerCase().contains(palabras[0].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[1].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[2].trim().toLowerCase())
                })
            }
            if(palabras.size == 4){
                filterResults = ArrayList(items.distinct().filter {
                    it.vchDescripcion!!.trim().toLowerCase().contains(palabras[0].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[1].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[2].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[3].trim().toLowerCase())
                })
            }
            if(palabras.size == 5){
                filterResults = ArrayList(items.distinct().filter {
                    it.vchDescripcion!!.trim().toLowerCase().contains(palabras[0].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[1].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[2].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[3].trim().toLowerCase()) && it.vchDescripcion!!.trim().toLowerCase().contains(palabras[4].trim().toLowerCase())
                })
            }

            // A unique match returns its idFirebase, while no match or several matches fall
            // through to the retries below.
            if(filterResults.size == 1){
                return filterResults[0].idFirebase.toString()
            }else {
                // Any "orden" substring is removed and the search restarts with solouna back at
                // false.
                if (texto.contains("orden")){
                    return BuscarProducto(texto.replace("orden","").trim(),items)
                }else {
                    // Splits at " de ", " a la " and " al ". The first piece is kept as the
                    // product text and every later piece goes into arrayIngredientes. For example
                    // "taco de pastor" with two tacos in the list gives the product text "taco"
                    // and the ingredient "pastor".
                    var textofinal = texto
                    //Buscar ingredientes
                    if (texto.contains(" de ")) {
                        textofinal = textofinal.replace(" de ", "|")
                    }
                    if (texto.contains(" a la ")) {
                        textofinal = textofinal.replace(" a la ", "|")
                    }
                    if (texto.contains(" al ")) {
                        textofinal = textofinal.replace(" al ", "|")
                    }
                    val textoseparado = textofinal.split("|")
                    val textosinLetras = textoseparado[0]

                    var inicio = true
                    for (arregloDivisor in textoseparado) {
                        if (!inicio) {
                            // Añadimos los ingredientes
                            arrayIngredientes.add(arregloDivisor)
                        }
                        inicio = false
                    }

                    // solouna limits this to one retry with the product text alone. A retry that
                    // still finds no unique match returns an empty string, but the ingredients
                    // already added stay in arrayIngredientes.
                    if (arrayIngredientes.size > 0 && !solouna) {
                        return BuscarProducto(textosinLetras.trim(), items,true)
                    } else {
                        return ""
                    }
                }
            }

        }

        /**
         * Looks up a product by its quoted, lowercased description through FoundVoce, or, when
         * idFirebase is given, as the first result of Found; a null or empty Found result throws.
         * A product with a non-empty idFirebase is added through ControllerPedido.AddItem with the
         * spoken quantity, and true is returned.
         */
        fun agregarProductoVoz(context: Context, productoVoice: ProductoVoice, idFirebase: String = ""): Boolean {
            var arrayitems = TblProductos()
            var items : TblProductos
            if(idFirebase == ""){
               items = TblProductos.FoundVoce(context!!,"\""+productoVoice.vchDescripcion.trim().lowercase()+"\"")
            }else {
                var arreglo = TblProductos.Found(context!!, idFirebase)
                items = arreglo!![0]
            }

            if (items.idFirebase != "") {
                ControllerPedido.AddItem(items,"",productoVoice.cantidad,productoVoice)
                return true
            } else {
                return false
            }

        }

        /**
         * Maps the Spanish number words from one to eleven, including the gendered and plural
         * forms of one, to their value. Any other text, digits included, gives 0, which callers
         * read as "not a number".
         */
        fun textoaNumero(texto: String): Int {
            return when(texto){
                "un","una","uno","unas","unos" -> 1
                "cuatro" -> 4
                "dos" -> 2
                "diez" -> 10
                "ocho" -> 8
                "once" -> 11
                "seis" -> 6
                "tres" -> 3
                "cinco" -> 5
                "nueve" -> 9
                "siete" -> 7
                else -> {
                    0
                }
            }
        }

        /**
         * Hyphens become spaces and " a la " / " al " become " de " before lowercasing, so those
         * replacements only match lowercase input. The result then passes through
         * GlobalStatic.quitarCaracteres.
         */
        fun replaceText(texto: String): String {
            val valor1 = texto.replace("-"," ").replace(" a la "," de ").replace(" al "," de ");
            return GlobalStatic.quitarCaracteres(valor1.lowercase()).toString()
        }

        fun openVoice(context: Context, activity: Activity) {
            // Starts the platform speech recognizer with "es-MX" under the language-model extra,
            // and the result comes back to the activity's onActivityResult with
            // GlobalStatic.RECOGNIZE_SPEECH_ACTIVITY as the request code. A device without a
            // recognizer raises ActivityNotFoundException, which is reported as a short toast
            // instead.
            val intentActionRecognizeSpeech = Intent("android.speech.action.RECOGNIZE_SPEECH")
            intentActionRecognizeSpeech.putExtra(
                "android.speech.extra.LANGUAGE_MODEL",
                "es-MX"
            )
            try {
                activity!!.startActivityForResult(
                    intentActionRecognizeSpeech,
                    GlobalStatic.RECOGNIZE_SPEECH_ACTIVITY
                )
            } catch (a: ActivityNotFoundException) {
                Toast.makeText(
                    context!!,
                    "Tú dispositivo no soporta el reconocimiento por voz",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

    }
}
