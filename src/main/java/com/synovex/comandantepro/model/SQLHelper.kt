/*
 * Defines the local SQLite schema and adds columns to older copies of it. Android's
 * SQLiteOpenHelper calls onCreate the first time a database with the given name is opened, which
 * runs the CREATE TABLE strings held in the private fields below. It calls onUpgrade when the
 * stored version is lower than the version passed in. Callers such as TblBusqueda build a new
 * helper with the shared name and version and ask it for a database, so whichever hook applies
 * runs before their own queries. No table declares a primary key, unique constraint or foreign
 * key, so every table accepts duplicate rows.
 */
package com.synovex.comandantepro.model

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Passes a null cursor factory, so queries return the default cursor. The name picks the database
 * file, and the version decides whether onCreate or onUpgrade runs.
 */
class SQLHelper(
    context: Context,
    name: String,
    version: Int
) : SQLiteOpenHelper(context, name, null, version) {

    /**
     * Amounts such as monPrecio are stored as TEXT here and across the schema, so SQL comparisons
     * and ORDER BY on them work on strings: '10' sorts before '9'.
     */
    private val tblProductos = """
    CREATE TABLE tblProductos (
           vchDescripcion TEXT
         , vchTipo TEXT
         , vchSubTipo TEXT
         , intInventario INTEGER
         , monPrecio TEXT
         , bitTerminos INTEGER
         , vchColor TEXT
         , precios TEXT
         , idFirebase TEXT
         , impresora TEXT
         , noseparar INTEGER             
         , materiales TEXT
         , receta TEXT
         , vchDefault TEXT
         , bitCambioPrecio INTEGER
         , foreWhite INTEGER
         , medidas TEXT
         , seleccionMultiple INTEGER
         , seleccionMaximo INTEGER
         , repetirIngredientes INTEGER
         )
    """.trimIndent()
    /**
     * Shares several column names with tblProductos, but nothing in the schema links the two
     * tables, so keeping them consistent is up to the code that writes them.
     */
    private val tblProductosFavoritos = """
    CREATE TABLE tblProductosFavoritos (
           idFireBaseProducto TEXT
         , vchDescripcion TEXT
         , vchTipo TEXT
         , vchSubTipo TEXT
         , intVenta INTEGER
         , monPrecio TEXT
         , bitTerminos INTEGER
         , vchColor TEXT
         )
    """.trimIndent()
    /**
     * TblBusqueda writes this table. save inserts rows with intCantidad 1 and raises the count by
     * matching vchPalabra, and Lista orders its results by intCantidad.
     */
    private val tblBusqueda = """
    CREATE TABLE tblBusqueda (
           vchPalabra TEXT
         , intCantidad INTEGER
         , vchProducto TEXT
         )
    """.trimIndent()
    /**
     * Rows point to a product only through the idFireBaseProducto text value. With no foreign key,
     * deleting a product leaves its rows here.
     */
    private val tblIngredientes = """
    CREATE TABLE tblIngredientes (
           idFireBaseProducto TEXT
         , vchDescripcion TEXT
         , intSelectivo INTEGER
         , intExtra INTEGER
         , intProducto INTEGER
         , panel INTEGER
         , monPrecioExtra TEXT
         )
    """.trimIndent()
    /**
     * onUpgrade also adds the last two columns, reimprimirCuenta and reimprimirCuentaQuien, so
     * older databases gain them in the same positions.
     */
    private val tblMesas = """
    CREATE TABLE tblMesas (
           pkMesa INTEGER
         , intComensales INTEGER
         , vchNombre TEXT
         , vchRegistro TEXT
         , intDescuento INTEGER
         , bitSolicitar INTEGER
         , pkNota INTEGER
         , vchDescuentoPromo TEXT
         , vchMesero TEXT
         , idFirebase TEXT
         , estatus INTEGER
         , tipopago INTEGER
         , montotal TEXT
         , cambio TEXT
         , vchCorte TEXT
         , intNumeroPedidos INTEGER
         , correoMesero TEXT
         , tipopedido INTEGER
         , ficha INTEGER
         , monefectivo TEXT
         , montarjeta TEXT
         , monTarjetaPropina TEXT
         , listPedido TEXT
         , imprimirCuenta INTEGER
         , nombrePlataforma TEXT
         , reimprimirCuenta INTEGER
         , reimprimirCuentaQuien TEXT
         )
    """.trimIndent()
    /**
     * Rows point to their order only through fkNota and the text id columns. No constraint ties
     * them to tblMesas.pkNota.
     */
    private val tblPedido = """
    CREATE TABLE tblPedido (
           fkNota INTEGER
         , idFireBaseProducto TEXT
         , intCantidad INTEGER
         , vchDescripcion TEXT
         , vchComentario TEXT
         , vchIngredientesCon TEXT
         , vchIngredientesSin TEXT
         , monPrecio TEXT
         , monTotal TEXT
         , fkNotasDetalle INTEGER
         , vchUsuario TEXT
         , idFirebase TEXT
         , idFirebasePedido TEXT
         , vchCorte TEXT
         , impresora TEXT
         , noseparar INTEGER
         , NoPedido INTEGER
         , ingredientesStr TEXT
         )
    """.trimIndent()
    /**
     * Has the same columns in the same order as tblPedido, so a SELECT * from one lines up column
     * by column with the other.
     */
    private val tblPedidoG = """
    CREATE TABLE tblPedidoG (
           fkNota INTEGER
         , idFireBaseProducto TEXT
         , intCantidad INTEGER
         , vchDescripcion TEXT
         , vchComentario TEXT
         , vchIngredientesCon TEXT
         , vchIngredientesSin TEXT
         , monPrecio TEXT
         , monTotal TEXT
         , fkNotasDetalle INTEGER
         , vchUsuario TEXT
         , idFirebase TEXT
         , idFirebasePedido TEXT
         , vchCorte TEXT
         , impresora TEXT
         , noseparar INTEGER
         , NoPedido INTEGER
         , ingredientesStr TEXT
         )
    """.trimIndent()
    private val tblPedidoHistorico = """
    CREATE TABLE tblPedidoHistorico (
           fkNota INTEGER
         , idFireBaseProducto TEXT
         , intCantidad INTEGER
         , vchDescripcion TEXT
         , vchComentario TEXT
         , vchIngredientesCon TEXT
         , vchIngredientesSin TEXT
         , monPrecio TEXT
         , monTotal TEXT
         , vchTerminos TEXT
         , intPlato INTEGER
         , vchDate TEXT
         )
    """.trimIndent()
    private val tblTerminos = """
    CREATE TABLE tblTerminos (
           pkTerminosRestaurante INTEGER
         , vchDescripcion TEXT
         , bitDefault INTEGER
         )
    """.trimIndent()
    private val tblUsuarios = """
    CREATE TABLE tblUsuarios (
           vchNombre TEXT
         , vchUsuario TEXT
         , vchPassword TEXT
         , bitAdmin INTEGER
         )
    """.trimIndent()
    private val tblMesasNombres = "CREATE TABLE tblMesasNombres (vchNombre TEXT)"
    private val tblClientes = "CREATE TABLE tblClientes (vchTelefono TEXT, vchNombre TEXT, vchDireccion TEXT)"
    private val tblEncuesta = """
    CREATE TABLE tblEncuesta (
           pkEncuesta INTEGER
         , vchPregunta TEXT
         )
    """.trimIndent()
    private val tblCortes = """
    CREATE TABLE tblCortes (
           vchFecha TEXT
         , ingreso TEXT
         , produccion TEXT
         )
    """.trimIndent()
    /**
     * Unlike tblMesas, this table has vchFecha and lacks vchCorte, intNumeroPedidos, correoMesero,
     * ficha, listPedido, imprimirCuenta, reimprimirCuenta and reimprimirCuentaQuien. Code that
     * copies rows between the two must name the columns.
     */
    private val tblMesasH = """
    CREATE TABLE tblMesasH (
           pkMesa INTEGER
         , intComensales INTEGER
         , vchNombre TEXT
         , vchRegistro TEXT
         , intDescuento INTEGER
         , bitSolicitar INTEGER
         , pkNota INTEGER
         , vchDescuentoPromo TEXT
         , vchMesero TEXT
         , idFirebase TEXT
         , estatus INTEGER
         , tipopago INTEGER
         , montotal TEXT
         , cambio TEXT
         , vchFecha TEXT
         , tipopedido INTEGER
         , monefectivo TEXT
         , montarjeta TEXT
         , monTarjetaPropina TEXT
         , nombrePlataforma TEXT
         )
    """.trimIndent()
    /**
     * Compared with tblPedido, this table lacks vchCorte, impresora and noseparar and adds
     * vchFecha, and idFirebasePedido comes after NoPedido. Positional copies from tblPedido would
     * therefore misplace values.
     */
    private val tblPedidoH = """
    CREATE TABLE tblPedidoH (
           fkNota INTEGER
         , idFireBaseProducto TEXT
         , intCantidad INTEGER
         , vchDescripcion TEXT
         , vchComentario TEXT
         , vchIngredientesCon TEXT
         , vchIngredientesSin TEXT
         , monPrecio TEXT
         , monTotal TEXT
         , fkNotasDetalle INTEGER
         , vchUsuario TEXT
         , idFirebase TEXT
         , vchFecha TEXT
         , NoPedido INTEGER
         , idFirebasePedido TEXT
         , ingredientesStr TEXT
         )
    """.trimIndent()
    /**
     * onUpgrade also adds the last two columns, so older databases gain them at the end, matching
     * this order.
     */
    private val tblGroupPedido = """
    CREATE TABLE tblGroupPedido (
           dttRegistro TEXT
         , mesaFirebase TEXT
         , vchCorte TEXT
         , idFirebase TEXT
         , vchPedido TEXT
         , entregado INTEGER
         , NoPedido INTEGER
         , vchUsuario TEXT
         , viewTablet TEXT
         , platosIngredientes TEXT
         , reimprimirCuenta INTEGER
         , reimprimirCuentaQuien TEXT
         )
    """.trimIndent()
    /**
     * Lacks platosIngredientes, reimprimirCuenta and reimprimirCuentaQuien, which tblGroupPedido
     * has.
     */
    private val tblGroupPedidoH = """
    CREATE TABLE tblGroupPedidoH (
           dttRegistro TEXT
         , mesaFirebase TEXT
         , vchCorte TEXT
         , idFirebase TEXT
         , vchPedido TEXT
         , entregado INTEGER
         , NoPedido INTEGER
         , vchUsuario TEXT
         , viewTablet TEXT
         )
    """.trimIndent()
    private val tblImprimirPedido ="""
    CREATE TABLE tblImprimirPedido (
           fkNota INTEGER
         , dttRegistro TEXT
         , mesaFirebase TEXT
         , vchCorte TEXT
         , idFirebase TEXT
         , vchPedido TEXT
         , vchImpresora TEXT
         )
    """.trimIndent()
    private val Z10K_InOut = """
    CREATE TABLE Z10K_InOut (
           monCantidad TEXT
         , vchDescripcion TEXT
         , vchUsuario TEXT
         , vchCorreoUsuario TEXT
         , intOperacion INTEGER
         , registro TEXT
         , idFirebase TEXT
         )
    """.trimIndent()
    /**
     * Has the same columns in the same order as Z10K_InOut.
     */
    private val Z10K_InOutH = """
    CREATE TABLE Z10K_InOutH (
           monCantidad TEXT
         , vchDescripcion TEXT
         , vchUsuario TEXT
         , vchCorreoUsuario TEXT
         , intOperacion INTEGER
         , registro TEXT
         , idFirebase TEXT
         )
    """.trimIndent()
    private val tblGastoIngreso =  """
    CREATE TABLE tblGastoIngreso (
         vchDescripcion TEXT
         )
    """.trimIndent()
    private val Z50K_inventario = """
    CREATE TABLE Z50K_inventario (
           idFirebase TEXT
         , descripcion TEXT
         , inventario TEXT
         , familia TEXT
         , subfamilia TEXT
         , medida TEXT
         , ingredientes TEXT
         , iniciarCero TEXT
         , enviara TEXT
         , verinventario INTEGER
         , paquete INTEGER
         , produccion INTEGER
         , minutos INTEGER
         , compras INTEGER
         , salidas INTEGER
         , entradas INTEGER
         , consumos INTEGER
         )
    """.trimIndent()
    private val Z51K_InventarioInOut = """
    CREATE TABLE Z51K_InventarioInOut (
           idFirebase TEXT
         , descripcion TEXT
         , fecha TEXT
         , usuario TEXT
         , correo TEXT
         , inout TEXT
         , comentario TEXT
         )
    """.trimIndent()

    /**
     * Has the same columns in the same order as Z51K_InventarioInOut.
     */
    private val Z51K_InventarioInOutH = """
    CREATE TABLE Z51K_InventarioInOutH (
           idFirebase TEXT
         , descripcion TEXT
         , fecha TEXT
         , usuario TEXT
         , correo TEXT
         , inout TEXT
         , comentario TEXT
         )
    """.trimIndent()
    private val Z53K_produccion = """
    CREATE TABLE Z53K_produccion (
           idFirebase TEXT
         , descripcion TEXT
         , catidad INTEGER
         , horno TEXT
         , barra TEXT
         , horasubida TEXT
         , horabajada TEXT
         , ingredientes TEXT
         )
    """.trimIndent()
    /**
     * Has the same columns as Z53K_produccion plus fecha at the end.
     */
    private val Z53K_produccionH = """
    CREATE TABLE Z53K_produccionH (
           idFirebase TEXT
         , descripcion TEXT
         , catidad INTEGER
         , horno TEXT
         , barra TEXT
         , horasubida TEXT
         , horabajada TEXT
         , ingredientes TEXT
         , fecha TEXT
         )
    """.trimIndent()
    private val Z30K_mesas = """
    CREATE TABLE Z30K_mesas (
            correoMesero TEXT
            ,ficha INTEGER
            ,monAbonado TEXT
            ,montotal TEXT
            ,pkMesa INTEGER
            ,tipopedido INTEGER
            ,vchMesero TEXT
            ,vchNombre TEXT
            ,vchRegistro TEXT
            ,corte TEXT
            ,idFirebase TEXT
         )
    """.trimIndent()
    private val Z31K_pedidos = """
    CREATE TABLE Z31K_pedidos (
            fecha TEXT
            ,idmesa TEXT
            ,pedido TEXT
            ,correo TEXT
            ,usuario TEXT
            ,idFirebase TEXT
         )
    """.trimIndent()
    private val Z32K_pagos = """
    CREATE TABLE Z32K_pagos (
            fecha TEXT
            ,correo TEXT
            ,usuario TEXT
            ,corte TEXT
            ,monAbonado TEXT
            ,tipopago INTEGER
            ,idmesa TEXT
            ,idFirebase TEXT
         )
    """.trimIndent()
    private val ColaImpresion = """
    CREATE TABLE ColaImpresion (
           idmesa TEXT
         , idpedido TEXT
         , pedido TEXT
         , comanda INTEGER
         , cuenta INTEGER
         , impresora TEXT
         )
    """.trimIndent()

    /**
     * SQLiteOpenHelper runs this inside a transaction, so if any statement throws, no table is
     * kept and creation runs again on the next open. Order does not matter because there are no
     * foreign keys. This runs only for a new database file, so a table added here alone never
     * reaches existing installs unless onUpgrade also creates it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(tblProductos)
        db.execSQL(tblProductosFavoritos)
        db.execSQL(tblIngredientes)
        db.execSQL(tblMesas)
        db.execSQL(tblPedido)
        db.execSQL(tblPedidoG)
        db.execSQL(tblTerminos)
        db.execSQL(tblUsuarios)
        db.execSQL(tblMesasNombres)
        db.execSQL(tblClientes)
        db.execSQL(tblEncuesta)
        db.execSQL(tblPedidoHistorico)
        db.execSQL(tblBusqueda)
        db.execSQL(tblCortes)
        db.execSQL(tblMesasH)
        db.execSQL(tblPedidoH)
        db.execSQL(tblGroupPedido)
        db.execSQL(tblGroupPedidoH)
        db.execSQL(tblImprimirPedido)
        db.execSQL(Z10K_InOut)
        db.execSQL(Z10K_InOutH)
        db.execSQL(tblGastoIngreso)
        db.execSQL(Z50K_inventario)
        db.execSQL(Z51K_InventarioInOut)
        db.execSQL(Z53K_produccion)
        db.execSQL(Z53K_produccionH)
        db.execSQL(Z30K_mesas)
        db.execSQL(Z31K_pedidos)
        db.execSQL(Z32K_pagos)
        db.execSQL(ColaImpresion)
        db.execSQL(Z51K_InventarioInOutH)
    }

    /**
     * Ignores oldVersion and newVersion and replays every ALTER on each upgrade, relying on SQLite
     * to reject a column that already exists. ADD COLUMN appends at the end, and these steps
     * follow the tail order of the CREATE strings. So a table that already had all earlier columns
     * ends with the same positions as a new one; for example, tblProductos gains foreWhite through
     * repetirIngredientes after bitCambioPrecio. Existing rows get NULL in the new columns. A null
     * db makes each db!! throw inside its own try, so no step runs.
     */
    override fun onUpgrade(
        db: SQLiteDatabase?,
        oldVersion: Int,
        newVersion: Int
    ) {
        // Each step is attempted on its own; errors (e.g. column already present) are ignored
        try{
            val updateFor = "ALTER TABLE tblProductos ADD foreWhite INTEGER"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
        try{
            val updateFor = "ALTER TABLE tblMesas ADD reimprimirCuenta INTEGER"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
        try{
            val updateFor = "ALTER TABLE tblMesas ADD reimprimirCuentaQuien TEXT"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
        try{
            val updateFor = "ALTER TABLE tblGroupPedido ADD reimprimirCuenta INTEGER"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
        try{
            val updateFor = "ALTER TABLE tblGroupPedido ADD reimprimirCuentaQuien TEXT"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
        try{
            // medidas, seleccionMultiple, seleccionMaximo and repetirIngredientes follow foreWhite
            // in the CREATE order. Reordering these steps would change their positions in upgraded
            // databases.
            val updateFor = "ALTER TABLE tblProductos ADD medidas TEXT"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
        try{
            val updateFor = "ALTER TABLE tblProductos ADD seleccionMultiple INTEGER"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
        try{
            val updateFor = "ALTER TABLE tblProductos ADD seleccionMaximo INTEGER"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
        try{
            val updateFor = "ALTER TABLE tblProductos ADD repetirIngredientes INTEGER"
            db!!.execSQL(updateFor)
        }catch (e: Exception){
        }
    }


}
