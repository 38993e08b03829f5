/*
 * Writes and reads rows of the local SQLite table tblMesasH. `save` inserts the current object as
 * one row. The companion functions delete all rows, or select rows by date and status, by
 * idFirebase, or by a full discount. Each reader maps cursor columns by position into `TblMesas`
 * objects, so each SELECT's column order must match its mapper. Every call builds its own
 * `SQLHelper` and closes the database through `use`.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.widget.Toast
import com.synovex.comandantepro.utils.GlobalStatic
import java.io.Serializable

/**
 * Each constructor property maps to the tblMesasH column of the same name. `vchFecha` has no
 * default, so every caller must supply it; `estatus` starts at 1.
 */
class TblMesasH(
        var pkMesa: Int = 0,
        var intComensales: Int = 0,
        var vchNombre: String = "",
        var vchRegistro: String = "",
        var intDescuento: Int = 0,
        var bitSolicitar: Int = 0,
        var pkNota: Int = 0,
        var vchDescuentoPromo: String = "",
        var vchMesero: String = "",
        var idFirebase: String = "",
        var estatus: Int = 1,
        var tipopago: Int = 0,
        var montotal: String = "",
        var cambio: String = "",
        var vchFecha: String,
        var tipopedido: Int = 0,
        var monefectivo: String = "",
        var montarjeta: String = "",
        var monTarjetaPropina: String = "",
        var nombrePlataforma: String = ""
) : Serializable {

  /**
   * Returns "" on success. Otherwise it returns the SQL text: after an exception (also shown in a
   * Toast) or when the database is null. Callers can test for an empty result.
   */
  fun save(context: Context): String {
    var query = ""
    try {
      query = """
                    INSERT INTO tblMesasH (pkMesa, intComensales, vchNombre, vchRegistro
                    , intDescuento, bitSolicitar, pkNota, vchDescuentoPromo, vchMesero, idFirebase, estatus, tipopago, montotal, cambio, vchFecha, tipopedido, monefectivo, montarjeta, monTarjetaPropina, nombrePlataforma) values (
                    $pkMesa, $intComensales, ?, ?, $intDescuento, $bitSolicitar, $pkNota, 
                    ?, ?, ?, $estatus , $tipopago , ?
                     , ?, ?, $tipopedido, ?, ?, ?, ?)
                """.trimIndent()


      val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
      val db = chelp.writableDatabase
      if (db != null) {
        db.use {
          db.execSQL(query, arrayOf<Any>(vchNombre, vchRegistro, vchDescuentoPromo, vchMesero, idFirebase,
                  montotal, cambio, vchFecha, monefectivo, montarjeta, monTarjetaPropina, nombrePlataforma))
        }
        // Clearing the text is what marks the insert as successful in the return value.
        query = ""
      }
    } catch (ex: Exception) {
      Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
    }
    return query
  }

  companion object {
    /**
     * Returns "" on success, or "Error en DELETE FROM tblMesasH" on failure. A null context makes
     * `!!` throw inside the try, so it also ends in that error string rather than a crash.
     */
    fun deleteAll(context: Context?): String {
      val query = "DELETE FROM tblMesasH"
      try {
        val baseDatos: String = GlobalStatic.baseDatos
        val baseDatosVersion: Int = GlobalStatic.baseDatosVersion

        val chelp = SQLHelper(context!!, baseDatos, baseDatosVersion)
        val db = chelp.writableDatabase
        if (db != null) {
          db.use { db.execSQL(query) }
          return ""
        }
      } catch (ex: Exception) {
      }
      return "Error en $query"

    }

    /**
     * Selects rows for one exact `vchFecha`: status 3 by default, or status 2 when `cancelaciones`
     * is true. Both queries share one column list, so `listaTotal`'s fixed indexes suit either.
     */
    fun TotalMesas(context: Context, vchfecha: String, cancelaciones: Boolean = false): ArrayList<TblMesas> {
      var query = "select tipopago, montotal, vchMesero, intComensales, pkMesa, pkNota, intDescuento, vchDescuentoPromo, idFirebase, tipopedido, monefectivo, montarjeta, monTarjetaPropina, estatus  from tblMesasH where estatus = 3 and vchFecha = ?"
      if (cancelaciones) {
        query = "select tipopago, montotal, vchMesero, intComensales, pkMesa, pkNota, intDescuento, vchDescuentoPromo, idFirebase, tipopedido, monefectivo, montarjeta, monTarjetaPropina, estatus  from tblMesasH where estatus = 2 and vchFecha = ?"
      }
      val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
      val db = chelp.writableDatabase
      if (db != null) {
        db.use {
          val c = db.rawQuery(query, arrayOf(vchfecha))
          c.use {
            // An empty result returns before `listaTotal`, whose do-while reads the first row
            // without checking `moveToFirst`.
            if (c.count == 0) return ArrayList()

            return listaTotal(c)
          }
        }
      }
      return ArrayList()

    }

    private fun listaTotal(c: Cursor): ArrayList<TblMesas> {
      val lista: ArrayList<TblMesas>
      try {
        c.moveToFirst()
        lista = ArrayList()
        do {
          val item = TblMesas()
          item.tipopago = c.getInt(0)
          item.montotal = c.getString(1)
          item.vchMesero = c.getString(2)
          item.intComensales = c.getInt(3)
          item.pkMesa = c.getInt(4)
          item.pkNota = c.getInt(5)
          item.intDescuento = c.getInt(6)
          item.vchDescuentoPromo = c.getString(7)
          item.idFirebase = c.getString(8)
          item.tipopedido = c.getInt(9)
          // `ficha` receives column 5, the same value as `pkNota`.
          item.ficha = c.getInt(5)

          // The trailing columns are read in separate try blocks. If one of these reads fails, the
          // item keeps that field's default value and is still added.
          try {
            item.monefectivo = c.getString(10)
          } catch (ex: Exception) {
          }

          try {
            item.montarjeta = c.getString(11)
          } catch (ex: Exception) {
          }

          try {
            item.monTarjetaPropina = c.getString(12)
          } catch (ex: Exception) {
          }
          try {
            item.estatus = c.getInt(13)
          } catch (ex: Exception) {
          }

          lista.add(item)
        } while (c.moveToNext())
      } catch (ex: Exception) {
        return ArrayList()
      }

      return lista

    }

    /**
     * Returns the first row with this idFirebase. With no match, `lista` yields an empty list and
     * `[0]` throws, so the result is `TblMesas(estatus = 0)`. If the database is null, a default
     * `TblMesas()` is returned instead.
     */
    fun getMesaIdFirebase(context: Context, idfirebase: String): TblMesas {
      val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)

      val query = """
                          select pkMesa, vchNombre, intComensales, vchRegistro, bitSolicitar, pkNota, vchMesero,
                                 idFirebase, estatus, tipopago, montotal, cambio 
                                 , intDescuento, vchDescuentoPromo, tipopedido,
                                 monefectivo, montarjeta, monTarjetaPropina, vchFecha
                          from tblMesasH where idFirebase = ?
                    """.trimIndent()
      val db = chelp.writableDatabase
      if (db != null) {
        db.use {
          val c = db.rawQuery(query, arrayOf(idfirebase))
          return c.use {
            try {
              val lista = lista(c)
              lista!![0]

            } catch (ex: Exception) {
              TblMesas(estatus = 0)
            }
          }
        }
      }

      return TblMesas()

    }

    /**
     * Selects rows with status 3 and `intDescuento` 100 on the given date. Only `idFirebase` is
     * filled in each returned item.
     */
    fun ListaCortesias(context: Context, fecha: String): ArrayList<TblMesas> {
      val query = """
                          select idFirebase
                          from tblMesasH where estatus = 3 and intDescuento = 100 and vchFecha = ?
                    """.trimIndent()
      val chelp = SQLHelper(context, GlobalStatic.baseDatos, GlobalStatic.baseDatosVersion)
      val db = chelp.writableDatabase
      if (db != null) {
        db.use {
          val c = db.rawQuery(query, arrayOf(fecha))
          c.use {
            if (c.count == 0) return ArrayList()

            return listaFireBase(c)
          }
        }
      }
      return ArrayList()

    }

    /**
     * Reads column 0 of each row. Any exception returns an empty list rather than a partial one.
     */
    private fun listaFireBase(c: Cursor): ArrayList<TblMesas> {
      val lista: ArrayList<TblMesas>
      try {
        c.moveToFirst()
        lista = ArrayList()
        do {
          var item = TblMesas()
          item.idFirebase = c.getString(0)
          lista.add(item)
        } while (c.moveToNext())
      } catch (ex: Exception) {
        return ArrayList()
      }

      return lista
    }

    private fun lista(c: Cursor): ArrayList<TblMesas> {
      val lista: ArrayList<TblMesas>
      try {
        c.moveToFirst()
        lista = ArrayList()
        do {
          var item = TblMesas()
          item.pkMesa = c.getInt(0)
          item.vchNombre = c.getString(1)
          item.intComensales = c.getInt(2)
          item.vchRegistro = c.getString(3)
          item.bitSolicitar = c.getInt(4)
          item.pkNota = c.getInt(5)
          item.vchMesero = c.getString(6)
          item.idFirebase = c.getString(7)
          item.estatus = c.getInt(8)
          item.tipopago = c.getInt(9)
          item.montotal = c.getString(10)
          item.cambio = c.getString(11)
          item.intDescuento = c.getInt(12)
          item.vchDescuentoPromo = c.getString(13)
          item.tipopedido = c.getInt(14)
          // As in `listaTotal`, `ficha` repeats `pkNota` from column 5.
          item.ficha = c.getInt(5)
          // The row's `vchFecha` is stored in `vchCorte`. This read sits outside the inner try
          // blocks, so a failure here empties the whole result.
          item.vchCorte = c.getString(18)

          try {
            item.monefectivo = c.getString(15)
          } catch (ex: Exception) {
          }

          try {
            item.montarjeta = c.getString(16)
          } catch (ex: Exception) {
          }

          try {
            item.monTarjetaPropina = c.getString(17)
          } catch (ex: Exception) {
          }

          lista.add(item)
        } while (c.moveToNext())
      } catch (ex: Exception) {
        return ArrayList()
      }

      return lista
    }
  }
}
