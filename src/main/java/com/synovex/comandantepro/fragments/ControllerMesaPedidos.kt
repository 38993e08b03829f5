/*
 * Writes a restaurant's tables and their orders into Firestore, always under
 * z03K_empresas/correoEmpresa/z08K_cortes/fechaMesas, so every method needs GlobalStatic.config to
 * hold both values before it is called. Table documents go to the z04K_mesas subcollection and
 * orders to z09K_pedidos, where each order keeps the table's idFirebase in its "mesa" field; that
 * is why saveMesaPedido starts savePedido only after the table has been added and its id copied
 * back. saveMesaOnLine raises a "ficha" counter on the corte document in a transaction, then
 * stores the table through saveMesaConFicha, or through saveMesa if the transaction fails. Several
 * methods read or change the shared GlobalStatic.currentMesa, and none return a result: failures
 * surface only as Toasts or not at all.
 */
package com.synovex.comandantepro.fragments

import android.content.Context
import android.widget.Toast
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.model.Z09K_pedidos
import com.synovex.comandantepro.model.Z61K_platos
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.database.ServerValue
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class ControllerMesaPedidos {
    /**
     * Everything lives in the companion object, so callers use ControllerMesaPedidos.name(...)
     * without an instance; the functions hold no state of their own beyond GlobalStatic.
     */
    companion object {

        /**
         * Records the final payment of a table: status, payment type, total, change and the
         * cash/card/tip split are copied from mesa onto its existing document, and bitSolicitar is
         * forced to 1 whatever mesa.bitSolicitar holds.
         */
        fun cobrarMesaFinal(context: Context,mDatabase:FirebaseFirestore,mesa: TblMesas){
            val data = hashMapOf(
                "estatus" to mesa.estatus,
                "tipopago" to mesa.tipopago,
                "montotal" to mesa.montotal,
                "cambio" to mesa.cambio,
                "monEfectivo" to mesa.monefectivo,
                "monTarjeta" to mesa.montarjeta,
                "monTarjetaPropina" to mesa.monTarjetaPropina,
                "bitSolicitar" to 1,
                "nombrePlataforma" to mesa.nombrePlataforma,
                "reimprimirCuenta" to mesa.reimprimirCuenta,
                "reimprimirCuentaQuien" to mesa.reimprimirCuentaQuien
            )

            // A batch with a single merged set is used, so fields not listed in data, such as
            // pkMesa or intComensales, stay as they are; mesa.idFirebase must be the id of the
            // stored table, otherwise merge creates a separate document with only these fields.
            val batch = mDatabase.batch()
            val updateMesa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas).document(mesa.idFirebase)
            batch.set(updateMesa,data, SetOptions.merge())

            // The completion listener is empty and only failures react, with a Toast on the given
            // context, so the caller never learns when the write finished.
            batch.commit()
                .addOnCompleteListener {
                }
                .addOnFailureListener {
                    Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                }

        }

        /**
         * Requests the bill: writes bitSolicitar, the promo discount, a fresh fechaCambios
         * timestamp and the reprint fields, leaving the payment amounts to cobrarMesaFinal.
         */
        fun cobrarMesa(context: Context,mDatabase:FirebaseFirestore,mesa: TblMesas){
            val data = hashMapOf(
                "bitSolicitar" to mesa.bitSolicitar,
                "vchDescuentoPromo" to mesa.vchDescuentoPromo,
                "fechaCambios" to GlobalStatic.getCurrentTimeStamp(),
                "reimprimirCuenta" to mesa.reimprimirCuenta,
                "reimprimirCuentaQuien" to mesa.reimprimirCuentaQuien
            )

            val batch = mDatabase.batch()
            val updateMesa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas).document(mesa.idFirebase)
            batch.set(updateMesa,data, SetOptions.merge())

            batch.commit()
                .addOnCompleteListener {
                }
                .addOnFailureListener {
                    Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                }

        }

        /**
         * Changes only the table's number, diners, name and waiter; with merge, status, order
         * counters and payment fields already on the document are kept.
         */
        fun updateMesa(context: Context,mDatabase:FirebaseFirestore,mesa: TblMesas){
            val data = hashMapOf(
                "pkMesa" to mesa.pkMesa,
                "intComensales" to mesa.intComensales,
                "vchNombre" to mesa.vchNombre,
                "correoMesero" to mesa.correoMesero,
                "vchMesero" to mesa.vchMesero
            )

            val batch = mDatabase.batch()
            val updateMesa = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z04K_mesas).document(mesa.idFirebase)
            batch.set(updateMesa,data, SetOptions.merge())

            batch.commit()
                .addOnCompleteListener {
                }
                .addOnFailureListener {
                    Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                }

        }

        /**
         * Creates a new table document and then its first order; guardarFicha picks between two
         * field sets that differ only in pkNota and ficha, both taken from mesa.ficha.
         */
        fun saveMesaPedido(context: Context,mDatabase:FirebaseFirestore,mesa: TblMesas,pedido:ArrayList<TblPedidos>,guardarFicha:Boolean=false){
            try {
                // estatus and tipopedido are overwritten from GlobalStatic.currentMesa before the
                // map is built, so whatever the caller set on mesa for these two fields is
                // replaced.
                mesa.estatus=GlobalStatic.currentMesa.estatus
                mesa.tipopedido=GlobalStatic.currentMesa.tipopedido

                // intNumeroPedidos starts at 1 because this call stores exactly one order;
                // sinimprimir is the string "1", and correoMesero comes from config.googleKey
                // rather than mesa.correoMesero.
                var data= hashMapOf(
                    "pkMesa" to mesa.pkMesa,
                    "intComensales" to mesa.intComensales,
                    "vchNombre" to mesa.vchNombre,
                    "vchRegistro" to GlobalStatic.getCurrentTimeStamp(),
                    "intDescuento" to mesa.intDescuento,
                    "bitSolicitar" to mesa.bitSolicitar,
                    "vchDescuentoPromo" to mesa.vchDescuentoPromo,
                    "vchMesero" to mesa.vchMesero,
                    "estatus" to mesa.estatus,
                    "intNumeroPedidos" to 1,
                    "correoMesero" to GlobalStatic.config.googleKey,
                    "tipopedido" to mesa.tipopedido,
                    "sinimprimir" to "1",
                    "onLine" to GlobalStatic.onLine,
                    "movimiento" to ServerValue.TIMESTAMP.toString()
                )

                if(guardarFicha){
                    data= hashMapOf(
                        "pkMesa" to mesa.pkMesa,
                        "intComensales" to mesa.intComensales,
                        "vchNombre" to mesa.vchNombre,
                        "vchRegistro" to GlobalStatic.getCurrentTimeStamp(),
                        "intDescuento" to mesa.intDescuento,
                        "bitSolicitar" to mesa.bitSolicitar,
                        "pkNota" to mesa.ficha,
                        "vchDescuentoPromo" to mesa.vchDescuentoPromo,
                        "vchMesero" to mesa.vchMesero,
                        "estatus" to mesa.estatus,
                        "intNumeroPedidos" to 1,
                        "correoMesero" to GlobalStatic.config.googleKey,
                        "tipopedido" to mesa.tipopedido,
                        "ficha" to mesa.ficha,
                        "sinimprimir" to "1",
                        "onLine" to GlobalStatic.onLine,
                        "movimiento" to ServerValue.TIMESTAMP.toString()
                    )
                }


                // add() lets Firestore choose the document id, which becomes known only inside the
                // success callback.
                val itemsCollectionRef =
                    mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z04K_mesas)
                itemsCollectionRef
                    .add(data)
                    .addOnSuccessListener {
                        // The new id is written into mesa before savePedido runs, because
                        // savePedido stores mesa.idFirebase as the order's "mesa" link; the order
                        // is saved with sinimprimir true and the dishes in GlobalStatic.platos.
                        mesa.idFirebase=it.id
                        savePedido(context,mDatabase,mesa,true,pedido,GlobalStatic.platos)
                    }
                    .addOnFailureListener {
                        Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                    }


            } catch (ex: Exception) {
                // The try covers only building the map and starting the write; errors thrown later
                // inside the listeners are not caught here.
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Stores a table without a ticket number: pkNota is reset to 0 on the shared currentMesa
         * and that 0 is what gets written.
         */
        fun saveMesa(context: Context,mDatabase:FirebaseFirestore,mesa: TblMesas,sinimprimir:Boolean,intNumeroPedidos:Int,online:Boolean=true){
            try {
                // A status of 0 is raised to 1 on the passed object itself, so the caller's mesa
                // changes too; any other status is written unchanged.
                if(mesa.estatus==0){
                    mesa.estatus=1
                }

                GlobalStatic.currentMesa.pkNota=0
                // The waiter email defaults to the current user's googleKey, but a different
                // non-empty mesa.correoMesero wins, so a table opened by another waiter keeps that
                // waiter's email.
                var correo = GlobalStatic.config.googleKey
                if(mesa.correoMesero!=correo && mesa.correoMesero!="") correo=mesa.correoMesero

                // Flags are stored as the strings "1" or "0", the same sinimprimir form used by
                // the other writers here.
                val imprimir = if(sinimprimir) "1" else "0"
                val data = hashMapOf(
                    "pkMesa" to mesa.pkMesa,
                    "intComensales" to mesa.intComensales,
                    "vchNombre" to mesa.vchNombre,
                    "vchRegistro" to GlobalStatic.getCurrentTimeStamp(),
                    "intDescuento" to mesa.intDescuento,
                    "bitSolicitar" to mesa.bitSolicitar,
                    "pkNota" to GlobalStatic.currentMesa.pkNota,
                    "vchDescuentoPromo" to mesa.vchDescuentoPromo,
                    "vchMesero" to mesa.vchMesero,
                    "estatus" to mesa.estatus,
                    "intNumeroPedidos" to intNumeroPedidos,
                    "correoMesero" to correo,
                    "tipopedido" to mesa.tipopedido,
                    "sinimprimir" to imprimir,
                    "onLine" to GlobalStatic.onLine,
                    "movimiento" to ServerValue.TIMESTAMP.toString()
                )

                val itemsCollectionRef =
                    mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                        .collection(Coleccion.z04K_mesas)
                // document() without an id makes a new random id, so each call adds another table
                // document, and that id is not copied back into mesa.
                itemsCollectionRef.document()
                    .set(data, SetOptions.merge())
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {
                        Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                    }

            } catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Takes the next ticket number of the current corte and then stores the table with it.
         */
        fun saveMesaOnLine(context: Context,mDatabase:FirebaseFirestore,mesa: TblMesas,sinimprimir:Boolean,intNumeroPedidos:Int){
            var ficha=0.0
            val sfDocRef: DocumentReference =
                mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
            mDatabase.runTransaction { transaction ->
                val snapshot = transaction.get(sfDocRef)
                try {
                    // A missing field yields 0.0, so the first ticket is 1; a field of a
                    // non-numeric type makes getDouble throw and the catch also restarts at 1.0.
                    // Example: a stored 41.0 becomes 42.0.
                    ficha = snapshot.getDouble("ficha")?:0.0
                    ficha+=1
                }catch (e:Exception){
                    ficha=1.0
                }
                // update() needs the corte document to exist; if it does not, the transaction
                // fails and the failure listener runs instead.
                transaction.update(sfDocRef, "ficha", ficha)
                // The block returns null because the new number leaves it through the captured
                // ficha variable, not the transaction result.
                null
            }
                .addOnSuccessListener {
                    // ficha is read after commit and truncated by toInt(), e.g. 42.0 becomes 42.
                    saveMesaConFicha(context,mDatabase,mesa,sinimprimir,intNumeroPedidos,ficha.toInt())
                }
                .addOnFailureListener {
                    // On failure the table is still saved, but through saveMesa, so it carries
                    // pkNota 0 and no ficha field.
                    saveMesa(context,mDatabase,mesa,sinimprimir,intNumeroPedidos,false)
                }
        }

        /**
         * Gives an already stored table a ticket number: a nonzero ficha is used as given, while 0
         * means currentMesa.ficha + 1, e.g. 7 becomes 8. Both branches leave currentMesa.ficha and
         * pkNota equal to the chosen number; the corte's ficha counter is neither read nor
         * changed.
         */
        fun saveFicha(context: Context,mDatabase:FirebaseFirestore,mesa: TblMesas,ficha:Int) {
            try {
                if(ficha!=0){
                    mesa.ficha=ficha
                    GlobalStatic.currentMesa.ficha=mesa.ficha
                    GlobalStatic.currentMesa.pkNota=mesa.ficha
                }
                else{
                    mesa.ficha=GlobalStatic.currentMesa.ficha+1
                    GlobalStatic.currentMesa.ficha=mesa.ficha
                    GlobalStatic.currentMesa.pkNota=mesa.ficha
                }
                val data= hashMapOf("ficha" to mesa.ficha,"onLine" to GlobalStatic.onLine)

                // This merges ficha and onLine into the existing table document at mesa.idFirebase.
                mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.z04K_mesas)
                    .document(mesa.idFirebase)
                    .set(data, SetOptions.merge())
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {

                    }

            }
            catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Stores a new table document carrying the ticket number as both ficha and pkNota and
         * mirrors it into GlobalStatic.currentMesa. Unlike saveMesa, it always writes
         * config.googleKey as correoMesero, leaves a status of 0 as it is and writes no movimiento
         * field.
         */
        fun saveMesaConFicha(context: Context,mDatabase:FirebaseFirestore,mesa:TblMesas,sinimprimir:Boolean,intNumeroPedidos:Int,ficha:Int){
            try {
                mesa.ficha=ficha
                val numeroNota=mesa.ficha
                val imprimir = if(sinimprimir) "1" else "0"
                GlobalStatic.currentMesa.ficha=mesa.ficha
                GlobalStatic.currentMesa.pkNota=mesa.ficha

                val data= hashMapOf("pkMesa" to mesa.pkMesa,
                    "intComensales" to mesa.intComensales,
                    "vchNombre" to mesa.vchNombre,
                    "vchRegistro" to GlobalStatic.getCurrentTimeStamp(),
                    "intDescuento" to mesa.intDescuento,
                    "bitSolicitar" to mesa.bitSolicitar,
                    "pkNota" to numeroNota,
                    "vchDescuentoPromo" to mesa.vchDescuentoPromo,
                    "vchMesero" to mesa.vchMesero,
                    "estatus" to mesa.estatus,
                    "intNumeroPedidos" to intNumeroPedidos,
                    "correoMesero" to GlobalStatic.config.googleKey,
                    "tipopedido" to mesa.tipopedido,
                    "ficha" to mesa.ficha,
                    "sinimprimir" to imprimir,
                    "onLine" to GlobalStatic.onLine
                )

                // As in saveMesa, a random document id is created and not kept, so mesa.idFirebase
                // is not changed by this call.
                mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                    .collection(Coleccion.z04K_mesas)
                    .document()
                    .set(data, SetOptions.merge())
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {

                    }

            }
            catch (ex: Exception) {
                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Merges the ingreso timestamp, NumeroNota and ficha onto the corte document itself, not
         * into a subcollection; set with merge also creates that document if missing, the same
         * document whose ficha saveMesaOnLine increments.
         */
        fun updateFicha(context: Context,mDatabase:FirebaseFirestore,NumeroNota:Int,ficha:Int) {
            try {
                val dataCorte=hashMapOf("ingreso" to GlobalStatic.getCurrentTimeStamp(),"NumeroNota" to NumeroNota,"ficha" to ficha)
                mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                    .collection(Coleccion.z08K_cortes)
                    .document(GlobalStatic.config.fechaMesas)
                    .set(dataCorte, SetOptions.merge())
                    .addOnSuccessListener {
                    }
                    .addOnFailureListener {
                    }
            }
            catch (ex: Exception) {
                Toast.makeText(context,ex.toString(), Toast.LENGTH_SHORT).show()
            }
        }

        /**
         * Stores one order document holding the whole item list and the dishes list, each as a
         * JSON string rather than as Firestore maps.
         */
        fun savePedido(context: Context,mDatabase:FirebaseFirestore,mesa: TblMesas,sinimprimir:Boolean, pedido:ArrayList<TblPedidos>,platos:ArrayList<TblPlatos>){

            val gson=Gson()
            // Each item is changed in place: stamped with the current user's name, tied to the
            // table's ficha, and its ingredientesOriginal cleared.
            for (i in pedido){
                i.vchUsuario=GlobalStatic.config.vchNombreUsuario
                try {
                    // monTotal becomes price times quantity as text, e.g. "12.5" and 3 give
                    // "37.5"; a price that does not parse leaves the previous monTotal.
                    i.monTotal=(i.monPrecio.toFloat()*i.intCantidad).toString()
                }catch (e:Exception){

                }
                i.noPedido=mesa.ficha
                i.ingredientesOriginal=""
            }

            // The round trip through Z09K_pedidos keeps only the JSON fields Gson can map onto
            // that type, so the stored string follows its layout rather than that of TblPedidos.
            var pedidojson = gson.toJson(pedido)
            val pedidosType = object : TypeToken<ArrayList<Z09K_pedidos>>() {}.type
            var z09 = arrayListOf<Z09K_pedidos>()
            z09 = gson.fromJson(pedidojson, pedidosType)
            pedidojson=gson.toJson(z09)

            // The dishes take the same round trip through Z61K_platos before being stored as
            // platosIngredientes.
            var platosIngredientes = gson.toJson(platos)
            val platosType = object : TypeToken<ArrayList<Z61K_platos>>() {}.type
            var z61 = arrayListOf<Z61K_platos>()
            z61 = gson.fromJson(platosIngredientes, platosType)
            platosIngredientes=gson.toJson(z61)

            val imprimir = if(sinimprimir) "1" else "0"
            // reimprimirCuenta and estatus are fixed at 1 for every new order, and NoPedido
            // repeats mesa.ficha, the same value written into each item's noPedido.
            val data = hashMapOf(
                "fecha" to GlobalStatic.getCurrentTimeStamp(),
                "mesa" to mesa.idFirebase,
                "pedido" to pedidojson,
                "correoMesero" to GlobalStatic.config.googleKey,
                "sinimprimir" to imprimir,
                "NoPedido" to mesa.ficha,
                "vchUsuario" to GlobalStatic.config.vchNombreUsuario,
                "mesaMesero" to mesa.correoMesero,
                "platosIngredientes" to platosIngredientes,
                "reimprimirCuenta" to 1,
                "reimprimirCuentaQuien" to GlobalStatic.config.googleKey,
                "estatus" to 1
            )
            // A random document id is made on each call, so saving the same list twice stores two
            // orders.
            mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z09K_pedidos).document()
                .set(data, SetOptions.merge())
                .addOnSuccessListener {

                }
                .addOnFailureListener {
                    Toast.makeText(context,"Error al guardar los datos",Toast.LENGTH_SHORT).show()
                }
        }

        /**
         * Marks an existing order for one kitchen by merging a boolean field named after the
         * cocina string, e.g. "bar" adds bar: true while other kitchens' flags stay as they are.
         */
        fun savePedidoCocina(mDatabase:FirebaseFirestore,idpedido: String,cocina: String) {
            val data= hashMapOf(cocina to true)
            mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
                .collection(Coleccion.z08K_cortes).document(GlobalStatic.config.fechaMesas)
                .collection(Coleccion.z09K_pedidos)
                .document(idpedido)
                .set(data, SetOptions.merge())
                .addOnSuccessListener {
                }
                .addOnFailureListener {
                }
        }
    }
}
