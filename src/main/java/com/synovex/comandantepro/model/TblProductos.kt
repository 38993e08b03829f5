/*
 * Stores restaurant products in the local SQLite table tblProductos and mirrors them as documents
 * under the company's Firestore document. The companion functions run SQL queries and map each
 * cursor row by column position into TblProductos or Z02K_Productos. Along the way they parse JSON
 * text columns with Gson and resolve the price that applies on the current weekday. The instance
 * methods write a product to Firestore first and touch the local row and its TblIngredientes rows
 * only once that write succeeds. GlobalStatic supplies the database name, the company config and
 * the shared currencyProducto slot these paths read and write.
 */
package com.synovex.comandantepro.model

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.database.Cursor
import android.widget.Toast
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

/**
 * One product row, with the same field set used for tblProductos and for the Firestore document.
 * precios, materiales, receta and medidas are JSON arrays stored as text, read back by
 * listaPrecios, listaIngredientes, listaReceta and listaMedidas. monPrecio is kept as text. The
 * Int flags are written into the SQL as literals by save(context, update). Implementing
 * java.io.Serializable lets an instance be put into an Intent or Bundle extra.
 */
class TblProductos(
      var vchDescripcion:String = ""
    , var monPrecio:String = ""
    , var vchTipo:String = ""
    , var vchSubTipo:String = ""
    , var bitTerminos:Int = 0
    , var vchColor: String = ""
    , var select: Boolean = false
    , var precios: String = ""
    , var idFirebase:String = ""
    , var impresora: String = ""
    , var noseparar: Int = 0
    , var materiales: String = ""
    , var receta: String = ""
    , var vchDefault: String = ""
    , var bitCambioPrecio: Int = 0
    , var foreWhite: Int = 0
    , var medidas: String = ""
    , var repetirIngredientes: Int = 0
    , var seleccionMultiple: Int = 0
    , var seleccionMaximo: Int = 0
):java.io.Serializable{



    /**
     * Every function here builds its own SQLHelper from GlobalStatic.baseDatos and
     * baseDatosVersion, so it works on whichever database name GlobalStatic holds at the time of
     * the call.
     */
    companion object {
        /**
         * Empties the whole table. Returns an empty string when execSQL ran, the SQL text when it
         * threw, and "Error en" plus the SQL when no database was obtained. Callers can therefore
         * test for "" to detect success.
         */
        fun deleteAll(context: Context): String {
            var query = "DELETE FROM tblProductos"
            try {
                val chelp = SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if (db != null) {
                    db.execSQL(query)
                } else {
                    return "Error en $query"
                }
            } catch (ex: java.lang.Exception) {
                return query
            }
            query = ""
            return query
        }

        /**
         * Resolves the price that applies today from the JSON list in listaPrecios, falling back
         * to precio. Each TblPrecios entry carries one flag per weekday and a monPrecioLista
         * value.
         */
        fun BuscarPrecio(listaPrecios: String, precio: String):String{
            try {
                val gson = Gson()
                // Gson needs the full generic type, because ArrayList<TblPrecios>::class alone
                // loses the element type at runtime.
                val arrayTutorialType = object : TypeToken<ArrayList<TblPrecios?>?>() {}.type
                var items: ArrayList<TblPrecios> = ArrayList<TblPrecios>()
                val nuevaLista: ArrayList<TblPrecios> = gson.fromJson<ArrayList<TblPrecios>>(
                    listaPrecios, arrayTutorialType
                )
                // dia: 0 = domingo ... 6 = sabado
                var c: Calendar = Calendar.getInstance();
                // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1
                // gives the 0 to 6 range the checks below use. On a Wednesday, for example,
                // DAY_OF_WEEK is 4, dia is 3, and only bitMiercoles is consulted.
                var dia = c.get(Calendar.DAY_OF_WEEK)-1
                // forEach is inline, so each return leaves BuscarPrecio itself. List order
                // therefore decides: the first entry flagged for today wins even if later entries
                // are also flagged.
                nuevaLista.forEach(){
                    if(dia==1 && it.bitLunes==1){
                        return it.monPrecioLista;
                    }

                    if(dia==2 && it.bitMartes==1){
                        return it.monPrecioLista;
                    }

                    if(dia==3 && it.bitMiercoles==1){
                        return it.monPrecioLista;
                    }

                    if(dia==4 && it.bitJueves==1){
                        return it.monPrecioLista;
                    }

                    if(dia==5 && it.bitViernes==1){
                        return it.monPrecioLista;
                    }

                    if(dia==6 && it.bitSabado==1){
                        return it.monPrecioLista;
                    }

                    if(dia==0 && it.bitDomingo==1){
                        return it.monPrecioLista;
                    }

                }

            }catch (e: Exception){
                // Reached when the JSON cannot be read into the list, so a malformed precios
                // column leaves the stored base price in effect.
                return precio
            }
            // No entry is flagged for today, so the caller's price is kept unchanged.
            return precio
        }

        /**
         * Returns the distinct printer names in alphabetical order. Listad is called with espacios
         * = false, so products with an empty impresora add no blank entry.
         */
        fun ListaImpresoras(context: Context?) : Array<String>{
            val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
                val cProductos: Array<String>
                if (db != null) {
                    var c = db.rawQuery(
                        "select distinct impresora from tblProductos order by impresora",
                        null
                    )
                    // Checking count before reading matters, because the helpers below call
                    // moveToFirst and then read without testing its result.
                    if (c.count == 0) {
                        c.close()
                        db.close()
                        return arrayOf()
                    } else {
                        cProductos = Listad(c, false)
                        c.close()
                        db.close()
                    }
                } else {
                   return arrayOf()
                }
            return cProductos
        }


        /**
         * Same query as ListaImpresoras, but it goes through arraList, so an empty printer name is
         * kept as its own entry in the result.
         */
        fun arrayListImpresoras(context: Context) : ArrayList<String>{
            val chelp = SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            val cProductos:ArrayList<String>
            if(db != null){
                val c = db.rawQuery("select distinct impresora from tblProductos order by impresora",null)
                if(c.count == 0){
                    c.close()
                    db.close()
                    return ArrayList<String>()
                }else{
                    cProductos = arraList(c)
                    c.close()
                    db.close()
                }
            }else{
                return ArrayList<String>()
            }
            return cProductos
        }

        /**
         * Collects column 0 of every row, starting from the first. If reading throws, the whole
         * list is dropped and an empty one is returned.
         */
        private fun arraList(c: Cursor) : ArrayList<String>{
            try{
                c.moveToFirst()
                val doc = ArrayList<String>()
                do{
                    doc.add(c.getString(0))
                }while(c.moveToNext())
                return doc
            }catch(ex:Exception){
                return ArrayList<String>()
            }

        }

        /**
         * Distinct product types sorted by vchTipo. Listad runs with its default espacios = true,
         * so empty values are not filtered out beforehand.
         */
        fun ListaTipos(context: Context?) : Array<String>{
            val chelp = SQLHelper(context!!,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            val cProductos:Array<String>
            if(db != null){
                val c = db.rawQuery("select distinct vchTipo from tblProductos order by vchTipo",null)
                if(c.count == 0){
                    return arrayOf()
                }else{
                    cProductos = Listad(c)
                }
            }else{
                return arrayOf()
            }
            return cProductos
        }

        /**
         * Distinct subtypes of one type, wrapped as TblSubTipos. With todas = true, Listab puts a
         * "0. TODAS" entry ahead of the real subtypes.
         */
        fun ListaSubtipos(context: Context, tipo: String, todas:Boolean = false) : ArrayList<TblSubTipos>{
            val chelp = SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            val cProductos:ArrayList<TblSubTipos>
            val query:String = """
                select distinct vchSubTipo from tblProductos where vchTipo = ? order by vchSubTipo
            """.trimIndent()
            if(db != null){
                val c = db.rawQuery(query,arrayOf(tipo))
                if(c.count == 0){
                    return ArrayList<TblSubTipos>()
                }else{
                    cProductos = Listab(c,todas)
                }
            }else{
                return ArrayList<TblSubTipos>()
            }
            return cProductos
        }

        /**
         * Same lookup as ListaSubtipos, but the SQL itself excludes empty subtypes, and the result
         * is a plain string array built by Listad.
         */
        fun ListaSubtiposString(context: Context, tipo: String) : Array<String>{
            val chelp = SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            val cProductos:Array<String>
            val query:String = """
                        select distinct vchSubTipo from tblProductos where vchTipo = ? and vchSubTipo <> '' order by vchSubTipo
            """.trimIndent()
            if(db != null){
                val c = db.rawQuery(query,arrayOf(tipo))
                if(c.count == 0){
                    return arrayOf()
                }else{
                    cProductos = Listad(c)
                }
            }else{
                return arrayOf()
            }
            return cProductos
        }

        /**
         * Turns column 0 of each row into a TblSubTipos. If any read throws, the result is empty,
         * including the "0. TODAS" entry that was already added.
         */
        private fun Listab(c:Cursor, todas:Boolean) : ArrayList<TblSubTipos>{
            try{
                c.moveToFirst()
                val doc = ArrayList<TblSubTipos>()
                if(todas){
                   doc.add(TblSubTipos("0. TODAS"))
                }
                do{
                    var subtipo = c.getString(0)
                    doc.add(TblSubTipos(subtipo))
                }while(c.moveToNext())
                return doc
            }catch(ex:Exception){
                return ArrayList<TblSubTipos>()
            }
        }

        /**
         * Joins column 0 of all rows with "§" and then splits on it again. With espacios = false,
         * values of length 0 are skipped before joining. A separator is only added once texto is
         * non-empty, so a leading empty value disappears even with espacios = true. A value that
         * itself contains "§" is split into several entries.
         */
        private fun Listad(c:Cursor, espacios:Boolean = true): Array<String>{
            try{
                c.moveToFirst()
                var texto:String = ""
                do{
                    if(espacios) {
                        if (texto != "") {
                            texto += "§"
                        }
                        texto += c.getString(0)
                    }else{
                        var dato = c.getString(0)
                        if(dato.length>0){
                            if (texto != "") {
                                texto += "§"
                            }
                            texto += c.getString(0)
                        }
                    }
                }while(c.moveToNext())
                // For example, rows "BAR" and "COCINA" become "BAR§COCINA" and then ["BAR",
                // "COCINA"]. If every value was skipped, texto stays "" and the split yields one
                // empty string.
                return texto.split("§").toTypedArray()
            }catch(ex:Exception){
                return arrayOf()
            }
        }

        /**
         * Products of one type ordered by description. The select list fixes columns 0 to 18 in
         * the order Lista reads them, so any new column must be appended in the same position in
         * every query that feeds Lista or ListaZ02.
         */
        fun ListaProductos(context: Context?, _vchTipo:String) : ArrayList<TblProductos>{
            val chelp = SQLHelper(context!!,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            val cProductos:ArrayList<TblProductos>
            val query:String = """
                        select vchDescripcion, vchTipo, vchSubTipo
                        , monPrecio, bitTerminos, vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                        ,seleccionMultiple, seleccionMaximo, repetirIngredientes
                        from tblProductos where vchTipo = ? order by vchDescripcion
            """.trimIndent()
            if(db != null){
                val c = db.rawQuery(query,arrayOf(_vchTipo))
                if(c.count == 0){
                    c.close()
                    db.close()
                    return ArrayList<TblProductos>()
                }else{
                    cProductos = Lista(c)
                    c.close()
                    db.close()
                }
            }else{
                return ArrayList<TblProductos>()
            }
            return cProductos
        }

        /**
         * All products. order is pasted into ORDER BY as raw SQL text, so it must be a valid
         * column expression. Lista is called with buscarPrecio = false, so monPrecio holds the
         * stored base price rather than today's price. Any exception yields an empty list.
         */
        fun ListaAllProductos(context: Context, order:String = "vchDescripcion") : ArrayList<TblProductos>{
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                val cProductos: ArrayList<TblProductos>
                val query: String = """
                        select vchDescripcion, vchTipo, vchSubTipo
                        , monPrecio, bitTerminos, vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                        ,seleccionMultiple, seleccionMaximo, repetirIngredientes
                        from tblProductos order by $order
            """.trimIndent()
                if (db != null) {
                    val c = db.rawQuery(query, null)
                    if (c.count == 0) {
                        return ArrayList<TblProductos>()
                    } else {
                        cProductos = Lista(c, false)
                    }
                } else {
                    return ArrayList<TblProductos>()
                }
                return cProductos
            }catch (e: Exception){
                return ArrayList<TblProductos>()
            }
        }

        /**
         * Like ListaAllProductos, but it builds Z02K_Productos with parsed sub-lists through
         * ListaZ02. The same raw-text rule applies to order.
         */
        fun ListaAllZ02(context: Context, order:String = "vchDescripcion") : ArrayList<Z02K_Productos>{
            try {
                val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                val cProductos: ArrayList<Z02K_Productos>
                val query: String = """
                        select vchDescripcion, vchTipo, vchSubTipo
                        , monPrecio, bitTerminos, vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                        ,seleccionMultiple, seleccionMaximo, repetirIngredientes
                        from tblProductos order by $order
            """.trimIndent()
                if (db != null) {
                    val c = db.rawQuery(query, null)
                    if (c.count == 0) {
                        return ArrayList<Z02K_Productos>()
                    } else {
                        cProductos = ListaZ02(c)
                    }
                } else {
                    return ArrayList<Z02K_Productos>()
                }
                return cProductos
            }catch (e: Exception){
                return ArrayList<Z02K_Productos>()
            }
        }

        /**
         * Maps each row into a Z02K_Productos, reading by the fixed column positions of the select
         * list. Any exception in any row discards everything already built and returns an empty
         * list.
         */
        private fun ListaZ02(c: Cursor): ArrayList<Z02K_Productos>{
            val gson = Gson()

            try {
                c.moveToFirst()
                var nuevaLista = ArrayList<Z02K_Productos>()
                do {
                    var item: Z02K_Productos = Z02K_Productos();
                    item.vchDescripcion = c.getString(0)
                    item.vchTipo = c.getString(1)
                    item.vchSubTipo = c.getString(2)
                    item.monPrecio = c.getString(3)
                    item.vchColor = c.getString(5)
                    // Column 3 is only the fallback here. BuscarPrecio replaces it with today's
                    // price when an entry in column 6 is flagged for the current weekday.
                    item.monPrecio = BuscarPrecio(GlobalStatic.CursorString(c, 6),item.monPrecio)
                    item.idFirebase = GlobalStatic.CursorString(c, 7)
                    item.impresora = GlobalStatic.CursorString(c, 8)
                    item.noseparar = GlobalStatic.CursorInt(c, 9)
                    item.bitCambioPrecio = GlobalStatic.CursorInt(c, 13)
                    item.foreWhite = GlobalStatic.CursorInt(c, 14)
                    item.precios = listaPrecios(GlobalStatic.CursorString(c, 6))
                    // The same materiales JSON is parsed twice. Entries with intExtra == 1 become
                    // ingredientesCon, and entries with intSelectivo == 1 become ingredientesSin.
                    item.ingredientesCon = listaIngredientes(GlobalStatic.CursorString(c, 10), true)
                    item.ingredientesSin = listaIngredientes(GlobalStatic.CursorString(c, 10), false)
                    item.receta = listaReceta(GlobalStatic.CursorString(c, 11))
                    item.medidas = listaMedidas(GlobalStatic.CursorString(c, 15))
                    item.preciosStr = GlobalStatic.CursorString(c, 6)
                    item.ingredientesStr = GlobalStatic.CursorString(c, 10)
                    // The Con and Sin string fields are re-serialized from the filtered lists,
                    // while ingredientesStr keeps the raw column text with every entry.
                    item.ingredientesSinStr = gson.toJson(item.ingredientesSin)
                    item.ingredientesConStr = gson.toJson(item.ingredientesCon)
                    item.recetastr = GlobalStatic.CursorString(c, 11)
                    item.medidasStr = GlobalStatic.CursorString(c, 15)
                    // Reduces each recipe item to its idFirebase and inventario pair as a
                    // TblPedidosInventario.
                    var recetaSimple = ArrayList<TblPedidosInventario>()
                    item.receta.forEach(){ r ->
                        recetaSimple.add(TblPedidosInventario(r.idFirebase, r.inventario))
                    }
                    item.recetaSimple = recetaSimple
                    // isObligatorio becomes true if at least one extra ingredient has obligatorio
                    // == true. Otherwise it keeps whatever default Z02K_Productos gives it.
                    if(item.ingredientesCon.size>0){
                        var pos = item.ingredientesCon.indexOfFirst { it.obligatorio == true }
                        if(pos != -1){
                            item.isObligatorio = true
                        }
                    }

                    item.seleccionMultiple = GlobalStatic.CursorInt(c, 16)
                    item.seleccionMaximo = GlobalStatic.CursorInt(c, 17)
                    item.repetirIngredientes = GlobalStatic.CursorInt(c, 18)

                    nuevaLista.add(item)
                }while(c.moveToNext())
                return nuevaLista
            }catch(ex:Exception){
                return ArrayList<Z02K_Productos>()
            }

        }

        /**
         * Parses a TblIngredientes JSON list and keeps one subset. With con = true it keeps the
         * entries with intExtra == 1. With con = false it keeps the entries with intSelectivo ==
         * 1. An empty string or "[]" returns an empty list without calling Gson. A parse failure
         * also returns an empty list.
         */
        fun listaIngredientes(items: String, con: Boolean): ArrayList<TblIngredientes>{
            try{
                if(items!="" && items!="[]") {
                    val gson = Gson()
                    val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes?>?>() {}.type
                    var nuevaLista:ArrayList<TblIngredientes> = ArrayList<TblIngredientes>()
                    var items: ArrayList<TblIngredientes> = gson.fromJson<ArrayList<TblIngredientes>>(
                        items, arrayTutorialType
                    )
                    var listaingre = ArrayList<TblIngredientes>();
                    items.forEach{
                        if(con){
                            if(it.intExtra==1){
                                listaingre.add(it)
                            }
                        }else{
                            // Only the freshly parsed copies are marked seleccionado, so selective
                            // ingredients start out checked. The stored JSON text is not changed.
                            if(it.intSelectivo==1){
                                it.seleccionado = true
                                listaingre.add(it)
                            }
                        }


                    }

                    return listaingre;
                } else {
                    return ArrayList<TblIngredientes>()
                }

            }catch (e: Exception){
                return ArrayList<TblIngredientes>()
            }
        }

        /**
         * Parses the precios JSON into TblPrecios objects. An empty string, "[]" or unreadable
         * JSON gives an empty list.
         */
        fun listaPrecios(items: String): ArrayList<TblPrecios>{
            try{
                if(items!="" && items!="[]") {
                    val gson = Gson()
                    val arrayTutorialType = object : TypeToken<ArrayList<TblPrecios?>?>() {}.type
                    var nuevaLista:ArrayList<TblPrecios> = ArrayList<TblPrecios>()
                    var items: ArrayList<TblPrecios> = gson.fromJson<ArrayList<TblPrecios>>(
                        items, arrayTutorialType
                    )

                    return items;
                } else {
                    return ArrayList<TblPrecios>()
                }

            }catch (e: Exception){
                return ArrayList<TblPrecios>()
            }
        }

        /**
         * Same pattern as listaPrecios, for the medidas column and TblMedidas entries.
         */
        fun listaMedidas(items: String): ArrayList<TblMedidas>{
            try{
                if(items!="" && items!="[]") {
                    val gson = Gson()
                    val arrayTutorialType = object : TypeToken<ArrayList<TblMedidas?>?>() {}.type
                    var nuevaLista:ArrayList<TblMedidas> = ArrayList<TblMedidas>()
                    var items: ArrayList<TblMedidas> = gson.fromJson<ArrayList<TblMedidas>>(
                        items, arrayTutorialType
                    )

                    return items;
                } else {
                    return ArrayList<TblMedidas>()
                }

            }catch (e: Exception){
                return ArrayList<TblMedidas>()
            }
        }

        /**
         * Same pattern as listaPrecios, for the receta column, whose entries are read as
         * Z50K_Inventario.
         */
        fun listaReceta(items: String): ArrayList<Z50K_Inventario>{
            try{
                if(items!="" && items!="[]") {
                    val gson = Gson()
                    val arrayTutorialType = object : TypeToken<ArrayList<Z50K_Inventario?>?>() {}.type
                    var nuevaLista:ArrayList<Z50K_Inventario> = ArrayList<Z50K_Inventario>()
                    var items: ArrayList<Z50K_Inventario> = gson.fromJson<ArrayList<Z50K_Inventario>>(
                        items, arrayTutorialType
                    )

                    return items;
                } else {
                    return ArrayList<Z50K_Inventario>()
                }

            }catch (e: Exception){
                return ArrayList<Z50K_Inventario>()
            }
        }

        /**
         * Searches descriptions containing palabra. When query is non-empty, it must return the 19
         * columns in the order Lista reads them, since Lista maps purely by position.
         */
        fun ListaProductosPalabra(context: Context?, palabra:String, query:String = "") : ArrayList<TblProductos>{
            try {
                val chelp = SQLHelper(context!!, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                val cProductos: ArrayList<TblProductos>
                if (db != null) {
                    var queryprimary = """
                    select vchDescripcion, vchTipo, vchSubTipo
                    , monPrecio, bitTerminos, vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                    ,seleccionMultiple, seleccionMaximo, repetirIngredientes
                    from tblProductos where vchDescripcion like ? order by vchDescripcion
                """.trimMargin()
                    // The pattern matches anywhere in the description. For example, palabra "TACO"
                    // matches "TACOS AL PASTOR" and "MINI TACO". SQLite LIKE also ignores ASCII
                    // case.
                    var args: Array<String>? = arrayOf("%$palabra%")

                    // una consulta completa recibida reemplaza la busqueda por palabra
                    if(query != ""){
                        // The supplied SQL carries no parameters, so args is cleared to match its
                        // lack of ? placeholders.
                        queryprimary = query
                        args = null
                    }

                    val c = db.rawQuery(queryprimary, args)
                    if (c.count == 0) {
                        c.close()
                        return ArrayList<TblProductos>()
                    } else {
                        cProductos = Lista(c)
                        c.close()
                    }
                } else {
                    return ArrayList<TblProductos>()
                }
                return cProductos
            }catch (e: Exception){
                return ArrayList<TblProductos>()
            }
        }

        /**
         * Products of one type, optionally narrowed to one subtype. The database is closed after
         * the rows are mapped.
         */
        fun ListaProductos(context: Context?, _vchTipo:String, _vchSubtipo: String) : ArrayList<TblProductos>{
            val chelp = SQLHelper(context!!,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if(db != null){
                var query: String
                var args: Array<String>
                // Only the exact text "TODAS" drops the subtype filter. Any other value, including
                // an empty string, must equal vchSubTipo exactly.
                if(_vchSubtipo=="TODAS"){
                    query = """
                            select vchDescripcion, vchTipo, vchSubTipo
                            , monPrecio, bitTerminos, vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                            ,seleccionMultiple, seleccionMaximo, repetirIngredientes
                            from tblProductos where vchTipo = ? order by vchDescripcion
                    """.trimIndent()
                    args = arrayOf(_vchTipo)
                }else{
                    query = """
                            select vchDescripcion, vchTipo, vchSubTipo
                            , monPrecio, bitTerminos, vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                            ,seleccionMultiple, seleccionMaximo, repetirIngredientes
                            from tblProductos where vchTipo = ? and vchSubTipo = ? order by vchDescripcion
                    """.trimIndent()
                    args = arrayOf(_vchTipo, _vchSubtipo)
                }


                val c = db.rawQuery(query,args)
                if(c.count == 0){
                    c.close()
                    db.close()
                    return ArrayList<TblProductos>()
                }else{
                    val lista = Lista(c)
                    c.close()
                    db.close()
                    return lista
                }
            }else{
                return ArrayList<TblProductos>()
            }

        }

        /**
         * Returns the first product whose vchDefault contains voz, or an empty TblProductos when
         * none does. The query has no ORDER BY, so when several rows match, which one comes first
         * is left to SQLite. With the default voz "", every row with a non-null vchDefault
         * matches.
         */
        fun FoundVoce(context: Context?, voz: String = "") : TblProductos{

            val chelp = SQLHelper(context!!,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if(db != null){
                var query = """
                            select vchDescripcion, vchTipo, vchSubTipo
                            , monPrecio, bitTerminos, vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                            ,seleccionMultiple, seleccionMaximo, repetirIngredientes
                            from tblProductos where vchDefault like ?
                    """.trimIndent()
                val c = db.rawQuery(query,arrayOf("%$voz%"))
                if(c.count == 0){
                    return TblProductos()
                }else{
                    val nuevaLista = Lista(c)
                    // Lista returns an empty list when a required column fails to read. In that
                    // case indexing [0] here throws rather than returning a default.
                    return nuevaLista[0]
                }
            }else{
                return TblProductos()
            }

        }


        /**
         * Looks up a product by its Firestore document id. The result is a list, but normally it
         * holds at most one entry, because save updates a row in place when its idFirebase already
         * exists.
         */
        fun Found(context: Context?, idFirebase: String) : ArrayList<TblProductos>{
            val chelp = SQLHelper(context!!,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if(db != null){
                val query:String = """
                            select vchDescripcion, vchTipo, vchSubTipo
                            , monPrecio, bitTerminos, vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                            ,seleccionMultiple, seleccionMaximo, repetirIngredientes
                            from tblProductos where idFirebase = ? order by vchDescripcion
                    """.trimIndent()
                val c = db.rawQuery(query,arrayOf(idFirebase))
                if(c.count == 0){
                    return ArrayList<TblProductos>()
                }else{
                    return Lista(c)
                }
            }else{
                return ArrayList<TblProductos>()
            }

        }

        /**
         * Builds TblProductos from each row of the cursor. When buscarPrecio is true, monPrecio is
         * replaced with today's price from the precios column.
         */
        private fun Lista(c: Cursor, buscarPrecio:Boolean = true) : ArrayList<TblProductos>{
            try{
                // The result of moveToFirst is not tested, so callers must have checked that the
                // cursor has at least one row.
                c.moveToFirst()
            }catch(ex:Exception){
                return ArrayList<TblProductos>()
            }
            var nuevaLista = ArrayList<TblProductos>()
            do{
                var item = TblProductos()
                // Failure to read any of these core columns aborts the whole call with an empty
                // list, discarding rows that were already mapped.
                try{
                    item.vchDescripcion = c.getString(0)
                    item.vchTipo = c.getString(1)
                    item.vchSubTipo = c.getString(2)
                    item.monPrecio = c.getString(3)
                    item.bitTerminos = c.getInt(4)
                    item.vchColor = c.getString(5)
                }catch(ex:Exception){
                    return ArrayList<TblProductos>()
                }
                // A failure while reading precios or resolving the price is ignored, and the item
                // keeps whatever it had read so far.
                try {
                    item.precios = c.getString(6)
                    if(buscarPrecio){
                        item.monPrecio = BuscarPrecio(item.precios,item.monPrecio)
                    }
                }catch(ex:Exception){}

                // An unreadable idFirebase drops the entire result, since rows are matched to
                // Firestore documents by this id.
                try{
                    item.idFirebase = c.getString(7)
                }catch(ex:Exception){
                    return ArrayList<TblProductos>()
                }
                // impresora, noseparar, vchDefault and bitCambioPrecio fall back to "" or 0 when
                // their column cannot be read, instead of aborting.
                try{
                    item.impresora = c.getString(8)
                }catch(ex:Exception){
                    try{
                        item.impresora = ""
                    }catch(ex:Exception){
                        return ArrayList<TblProductos>()
                    }
                }
                try{
                    item.noseparar = c.getInt(9)
                }catch(ex:Exception){
                    try{
                        item.noseparar = 0
                    }catch(ex:Exception){
                        return ArrayList<TblProductos>()
                    }
                }

                // Both JSON columns are required, and a read failure here empties the whole
                // result.
                try{
                    item.materiales = c.getString(10)
                    item.receta = c.getString(11)
                }catch(ex:Exception){
                    return ArrayList<TblProductos>()
                }

                try{
                    item.vchDefault = c.getString(12)
                }catch(ex:Exception){
                    try{
                        item.vchDefault = ""
                    }catch(ex:Exception){
                        return ArrayList<TblProductos>()
                    }
                }

                try{
                    item.bitCambioPrecio = c.getInt(13)
                }catch(ex:Exception){
                    try{
                        item.bitCambioPrecio = 0
                    }catch(ex:Exception){
                        return ArrayList<TblProductos>()
                    }
                }

                // The trailing columns go through GlobalStatic's cursor helpers. Any exception
                // from them still empties the list.
                try{
                    item.foreWhite = GlobalStatic.CursorInt(c,14)
                    item.medidas = GlobalStatic.CursorString(c,15)
                    item.seleccionMultiple = GlobalStatic.CursorInt(c, 16)
                    item.seleccionMaximo = GlobalStatic.CursorInt(c, 17)
                    item.repetirIngredientes = GlobalStatic.CursorInt(c,18)
                }catch(ex:Exception){
                    return ArrayList<TblProductos>()
                }

                nuevaLista.add(item)
            }while(c.moveToNext())
            return nuevaLista
        }

        /**
         * Stamps the current time locally in config.dttActualizado and saves config. It then
         * merges an update field with the same time into the given company document, leaving the
         * document's other fields untouched. A failed write shows a toast, and exceptions raised
         * while setting up are swallowed.
         */
        fun saveUpdate(context: Context?, empresa:String, mDatabase: FirebaseFirestore){
            try{
                var fecha = GlobalStatic.getCurrentTimeStamp()
                GlobalStatic.config.dttActualizado = fecha
                GlobalStatic.config.save(context!!)

                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(empresa)
                    .set(hashMapOf(
                        "update" to fecha
                    ), SetOptions.merge())
                    .addOnCompleteListener { task ->


                    }
                    .addOnFailureListener { exception ->
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    }


            }catch (ex:Exception){

            }
        }

        fun saveUpdate(context: Context?, mDatabase: FirebaseFirestore){
            try{
                var fecha = GlobalStatic.getCurrentTimeStamp()
                // Locally the stamp is prefixed with the database name and "|", but Firestore
                // receives only the bare timestamp. This overload addresses the company by
                // config.correoEmpresa.
                GlobalStatic.config.dttActualizado = GlobalStatic.baseDatos+"|"+fecha
                GlobalStatic.config.save(context!!)

                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .set(hashMapOf(
                        "update" to fecha
                    ), SetOptions.merge())
                    .addOnCompleteListener { task ->


                    }
                    .addOnFailureListener { exception ->
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    }


            }catch (ex:Exception){

            }
        }

        /**
         * Prefixes an order key to a type on every row whose vchTipo ends with tipo. For example,
         * orden "02" and tipo "BEBIDAS" turn both "01 BEBIDAS" and "BEBIDAS" into "02 BEBIDAS".
         * Any longer type ending in that text also matches.
         */
        fun saveTipos(context:Context, tipo: String, orden:String){


            var query = """
                UPDATE tblProductos SET 
                      vchTipo = ?
                     where vchTipo like ?
            """.trimIndent()
            try{
                val chelp = SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if(db != null){
                    db.execSQL(query, arrayOf<Any>("$orden $tipo", "%$tipo"))
                    db.close()
                }
            }catch(ex:java.lang.Exception){
            }
        }

        /**
         * Renames one type across all its products by exact match. Errors are swallowed, so the
         * caller gets no result to check.
         */
        fun cambiarTipos(context:Context, tipoAnterior: String, tipoNuevo: String){

            var query = """
                UPDATE tblProductos SET 
                      vchTipo = ?
                     where vchTipo = ?
            """.trimIndent()
            try{
                val chelp = SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
                val db = chelp.writableDatabase
                if(db != null){
                    db.execSQL(query, arrayOf<Any>(tipoNuevo, tipoAnterior))
                    db.close()
                }
            }catch(ex:java.lang.Exception){
            }
        }

    }

    /**
     * Deletes the product document in Firestore, and only after the commit succeeds does it remove
     * the local row and its ingredients. It then closes the activity with result code 2.
     */
    fun deleteCloud(context: Context?, mDatabase: FirebaseFirestore, activity: Activity){
        var progressBar = ProgressDialog(context)
        progressBar.setMessage("Guardando datos")
        progressBar.show()
        // A batch holding a single delete commits atomically. Completion is reported through the
        // returned task.
        val batch = mDatabase.batch()
        val addSolicitud = mDatabase
            .collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z06K_productos).document(idFirebase)
        batch.delete(addSolicitud)
        batch.commit().addOnCompleteListener { task ->
            if (!task.isSuccessful) return@addOnCompleteListener
            // Looked up before the local delete, so that the copy to the other branches finds it by idFirebase.
            try {
                GlobalStatic.currencyProducto =
                    Found(context, this.idFirebase)[0]
            }catch (e: Exception){
                GlobalStatic.currencyProducto = TblProductos()
            }
            // The local row is deleted by idFirebase, and TblIngredientes.deleteAll then clears
            // the ingredient rows linked to the same id.
            this.delete(context!!)
            TblIngredientes.deleteAll(context,this.idFirebase)
            progressBar.dismiss()
            // Result code 2 tells the caller the product was deleted, whereas saveCloud finishes
            // with 1.
            activity.setResult(2)
            activity.finish()
        }.addOnFailureListener { exception ->
            progressBar.dismiss()
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }

    }

    /**
     * Sends the product to Firestore and, once the write succeeds, stores it locally together with
     * its ingredients. It then finishes the activity with result 1. The materiales and precios
     * lists passed in are serialized to JSON and replace the instance's own text fields.
     */
    fun saveCloud(context: Context?, mDatabase: FirebaseFirestore, materialesstr: ArrayList<TblIngredientes>, preciosstr: ArrayList<TblPrecios>, activity: Activity){
        try{
            var progressBar = ProgressDialog(context)
            progressBar.setMessage("Guardando datos")
            progressBar.show()
            val gson = Gson()
            val dataMateriales: String = gson.toJson(materialesstr)
            val dataPrecios: String = gson.toJson(preciosstr)
            // idFirebase is not among these fields because it is the document id itself.
            val campos = hashMapOf(
                "vchDescripcion"            to vchDescripcion,
                "monPrecio"                 to monPrecio,
                "vchTipo"                   to vchTipo,
                "vchSubTipo"                to vchSubTipo,
                "bitTerminos"               to bitTerminos,
                "vchColor"                  to vchColor,
                "materiales"                to dataMateriales,
                "precios"                   to dataPrecios,
                "receta"                    to receta,
                "impresora"                 to impresora,
                "noseparar"                 to noseparar,
                "vchDefault"                to vchDefault,
                "bitCambioPrecio"           to bitCambioPrecio
                ,"medidas"                  to medidas,
                "seleccionMultiple"         to seleccionMultiple,
                "seleccionMaximo"           to seleccionMaximo,
                "repetirIngredientes"         to repetirIngredientes
            )

            // An empty idFirebase means the product has never been uploaded, so add() creates a
            // document with a generated id. Otherwise the existing document is merged.
            if(idFirebase=="") {
                mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z06K_productos)
                    .add(campos)

                    .addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            progressBar.dismiss()
                            return@addOnCompleteListener
                        }
                        this.materiales = dataMateriales
                        this.precios = dataPrecios
                        // The id generated by Firestore becomes the key that links the local row
                        // and its ingredient rows to the document.
                        val idFirebaseNew = task.result!!.id
                        this.idFirebase = idFirebaseNew

                        // save runs after the id is assigned, so its existence check looks up the
                        // new id and inserts a fresh row.
                        this.save(context!!)

                        progressBar.dismiss()

                        // Ingredient rows are replaced wholesale: old rows for this product are
                        // removed, then each passed ingredient is saved stamped with the product
                        // id.
                        TblIngredientes.deleteAll(context,this.idFirebase)

                        materialesstr.forEach{
                            it.idFireBaseProducto = this.idFirebase
                            it.save(context)
                        }

                        GlobalStatic.viewProducto = false
                        // In multi-branch mode, the saved product is left in currencyProducto for
                        // the code that runs after this activity closes.
                        if(GlobalStatic.config.multiSucursal){
                            GlobalStatic.currencyProducto = this
                        }

                        activity.setResult(1)
                        activity.finish()
                    }
                    .addOnFailureListener { exception ->
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    }
            }else{
                // merge() leaves any document fields outside campos unchanged. The same local
                // steps then follow as for a new product, without assigning a new id.
                mDatabase.collection(Coleccion.z03K_empresas)
                    .document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z06K_productos)

                    .document(idFirebase)

                    .set(campos, SetOptions.merge())

                    .addOnCompleteListener { task ->
                        if (!task.isSuccessful) {
                            progressBar.dismiss()
                            return@addOnCompleteListener
                        }
                        this.materiales = dataMateriales
                        this.precios = dataPrecios

                        this.save(context!!)

                        TblIngredientes.deleteAll(context,this.idFirebase)

                        materialesstr.forEach{
                            it.idFireBaseProducto = this.idFirebase
                            it.save(context)
                        }

                        GlobalStatic.viewProducto = false

                        progressBar.dismiss()

                        if(GlobalStatic.config.multiSucursal){
                            GlobalStatic.currencyProducto = this
                        }

                        activity.setResult(1)
                        activity.finish()
                    }
                    .addOnFailureListener { exception ->
                        Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
                    }
            }
        }catch (e: Exception){}
    }

    /**
     * Merges only vchDefault into the existing product document, which is the field FoundVoce
     * searches locally. idFirebase must already be set, because it names the document. Failures
     * only show a toast.
     */
    fun saveVoice(context: Context?, mDatabase: FirebaseFirestore){
        try {


        val campos = hashMapOf(
            "vchDefault"                to vchDefault
        )

        mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z06K_productos)

            .document(idFirebase)

            .set(campos, SetOptions.merge())

            .addOnCompleteListener { task ->


            }
            .addOnFailureListener { exception ->
                Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
            }
        }catch (e: Exception){}
    }

    /**
     * Records search words for the description, then inserts the row or updates it, depending on
     * whether a row with this idFirebase already exists. It returns what save(context, update)
     * returns.
     */
    fun save(context: Context?): String{

        val query2 = "select idFirebase from tblProductos where idFirebase = ?"

        val chelp = SQLHelper(context!!,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)

        // registra cada palabra de la descripcion para la busqueda
        for(palabra in vchDescripcion.uppercase().split(' ')){
            try{
                // Only words of three or more characters after trimming are indexed. For example,
                // "Taco de pastor" registers "TACO" and "PASTOR" but skips "DE". A failure on one
                // word does not stop the others.
                if(palabra.trim().length>=3) {
                    TblBusqueda.save(
                        context = context,
                        vchpalabra = palabra.trim().uppercase(),
                        vchproducto = vchDescripcion.uppercase(),
                        sumar = false
                    )
                }
            }catch (e: java.lang.Exception){}
        }

        // The row count is read into a local and the cursor is closed before save(context, update)
        // opens its own connection.
        val c = chelp.writableDatabase.rawQuery(query2, arrayOf(idFirebase))
        val count = c.count
        c.close()
        chelp.close()
        if(count == 0){
            return save(context, false)
        }else{
            return save(context, true)
        }


    }

    /**
     * Deletes the row whose idFirebase matches this instance. Returns "" when execSQL ran, the SQL
     * text when it threw, and "Error en" plus the SQL when no database was obtained.
     */
    fun delete(context: Context): String{
        var query = """
            DELETE FROM tblProductos where idFirebase = ?
        """.trimIndent()
        try{
            val chelp = SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if(db != null){
                db.execSQL(query, arrayOf<Any>(idFirebase))

            }else{
                return "Error en $query"
            }

        }catch(ex:java.lang.Exception){
            return query
        }
        return ""
    }

    /**
     * Builds an INSERT when update is false and an UPDATE keyed on idFirebase otherwise, and runs
     * it.
     */
    fun save(context: Context, update:Boolean):String{

        // The Int fields are written into the SQL text as literals, while every text field is
        // bound through a ? placeholder. Changing a field from one kind to the other means editing
        // both the query and args.
        var query = if(!update){
            """
                INSERT INTO tblProductos (vchDescripcion,
                    vchTipo, vchSubTipo, monPrecio, bitTerminos,
                    vchColor, precios, idFirebase, impresora, noseparar, materiales, receta, vchDefault, bitCambioPrecio, foreWhite, medidas
                    ,seleccionMultiple, seleccionMaximo, repetirIngredientes) values (
                      ?
                    , ?
                    , ?
                    , ?
                    , $bitTerminos
                    , ?
                    , ?
                    , ?
                    , ?
                    , $noseparar
                    , ?
                    , ?
                    , ?
                    , $bitCambioPrecio
                    , $foreWhite
                    , ?
                    , $seleccionMultiple
                    , $seleccionMaximo
                    , $repetirIngredientes
                    ) 
            """.trimIndent()
        }else{
            """
                UPDATE tblProductos SET 
                      vchDescripcion = ?
                    , vchTipo = ?
                    , vchSubTipo = ?
                    , monPrecio = ?
                    , vchColor = ?
                    , bitTerminos = $bitTerminos
                    , precios = ?
                    , idFirebase = ?
                    , impresora = ?
                    , noseparar = $noseparar
                    , materiales = ?
                    , receta = ?
                    , vchDefault = ?
                    , bitCambioPrecio = $bitCambioPrecio
                    , foreWhite = $foreWhite
                    , medidas = ?
                    , seleccionMultiple = $seleccionMultiple
                    , seleccionMaximo = $seleccionMaximo
                    , repetirIngredientes = $repetirIngredientes
                     where idFirebase = ?
            """.trimIndent()
        }
        // args must follow the order of the ? placeholders exactly: twelve for INSERT, and for
        // UPDATE the same twelve plus the idFirebase used in the WHERE clause.
        val args: Array<Any> = if(!update){
            arrayOf(vchDescripcion, vchTipo, vchSubTipo, monPrecio, vchColor, precios, idFirebase, impresora, materiales, receta, vchDefault, medidas)
        }else{
            arrayOf(vchDescripcion, vchTipo, vchSubTipo, monPrecio, vchColor, precios, idFirebase, impresora, materiales, receta, vchDefault, medidas, idFirebase)
        }

        try{
            val chelp = SQLHelper(context,GlobalStatic.baseDatos,GlobalStatic.baseDatosVersion)
            val db = chelp.writableDatabase
            if(db != null){
                db.execSQL(query, args)
                db.close()
                query = ""
            }
        }catch(ex:java.lang.Exception){
            // After a successful execSQL, query was already set to "". When execSQL throws, the
            // query text is normally what gets returned, which lets callers compare the result
            // against "".
            if(ex.toString() == ""){
                query = ex.toString()
            }
        }
        return query
    }
}
