package com.synovex.comandantepro

import android.content.Context
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson

// Company configuration screen. It saves the values of the screen to Firestore and to
// the local config, and turns minutes into clock text.
class ActConfigEmpresa : AppCompatActivity() {
    private lateinit var binding: ActivityActConfigEmpresaBinding
    private lateinit var context: Context
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var sucursalesTemp: ArrayList<TblSucursales> = ArrayList()


    fun SaveData(){

try {
    val batch = mDatabase.batch()

    // Unlink every branch that was linked so far
    if(GlobalStatic.configArray.sucursales.size>0){
        for (item in GlobalStatic.configArray.sucursales) {
            val dataSucursal = hashMapOf("sucursales" to "[]", "multiSucursal" to false)

            val update = mDatabase.collection(Coleccion.z03K_empresas).document(item.vchCorreo)
            batch.set(update, dataSucursal, SetOptions.merge())
        }
    }


    GlobalStatic.configArray.sucursales = ArrayList()
    if(binding.swMulti.isChecked) {
        for (item in sucursalesTemp) {
            GlobalStatic.configArray.sucursales.add(
                TblSucursales(

                    item.vchCorreo,
                    item.vchNombre
                )
            )
        }
    }



    // Every linked branch gets the full branch list as JSON
    if(GlobalStatic.configArray.sucursales.size>0){
        val gson = Gson()
        val sucursaltexto= gson.toJson(GlobalStatic.configArray.sucursales)

        for (item in GlobalStatic.configArray.sucursales) {
            val dataSucursal = hashMapOf("sucursales" to sucursaltexto, "multiSucursal" to true)

            val update = mDatabase.collection(Coleccion.z03K_empresas).document(item.vchCorreo)
            batch.set(update, dataSucursal, SetOptions.merge())
        }
    }


    GlobalStatic.config.sinNoMesa = binding.swSinNoMesa.isChecked
    GlobalStatic.config.imprimirDomicilio = binding.swimprimirDomicilio.isChecked
    GlobalStatic.config.mostrarImagenes = binding.swImagenes.isChecked
    GlobalStatic.config.mostrarColores = binding.swColores.isChecked
    GlobalStatic.config.fin = GlobalStatic.TimeToInt(binding.txtFin.text.toString())
    GlobalStatic.config.inicio = GlobalStatic.TimeToInt(binding.txtInicio.text.toString())
    GlobalStatic.config.vchPasswordAcceso = binding.txtPassword.text.toString()
    GlobalStatic.config.vchEmpresa = binding.txtNombre.text.toString()
    GlobalStatic.config.activateSinImprimir = binding.swSinImprimir.isChecked
    GlobalStatic.config.imprimirsinclave = binding.swImprimirComanda.isChecked
    GlobalStatic.config.ingresosGastos = binding.swIngresosGastos.isChecked
    GlobalStatic.config.inventarioCompras = binding.swInventariosCompras.isChecked
    GlobalStatic.config.servicioRapido = binding.swDomicilioLlevar.isChecked
    GlobalStatic.config.servicioLugar = binding.swServicioMesas.isChecked
    GlobalStatic.config.pagoTarjetas = binding.swTarjetas.isChecked
    GlobalStatic.config.pagoPlataforma = binding.swPlataforma.isChecked
    GlobalStatic.config.plataformaEfectivo = binding.swPlataformaEfectivo.isChecked
    GlobalStatic.config.produccion = binding.swProduccion.isChecked
    GlobalStatic.config.isCredito = binding.swCredito.isChecked
    GlobalStatic.config.cajaAutomatica = binding.swCaja.isChecked
    GlobalStatic.config.reimprimircuenta = binding.swImprimirCuenta.isChecked
    GlobalStatic.config.imprimirClienteComanda = binding.swImprimirClienteComanda.isChecked
    GlobalStatic.config.noVentaSinInventario = binding.swNoInventario.isChecked
    GlobalStatic.config.multiSucursal = binding.swMulti.isChecked
    GlobalStatic.config.imprimirDetalle= binding.swImprimirDetalle.isChecked
    GlobalStatic.config.mismosIngredientes= binding.swMismosIngredientes.isChecked
    GlobalStatic.config.verPropinas=binding.swPropinas.isChecked
    GlobalStatic.config.imprimirPrecio=binding.swImprimirPrecio.isChecked
    GlobalStatic.config.imprimirAlCobrar=binding.swimprimirAlCobrar.isChecked
    GlobalStatic.config.nfc=binding.swNfc.isChecked
    GlobalStatic.config.imprimirGDI=binding.swImprimirGDI.isChecked
    GlobalStatic.config.isOffLine=binding.swOffLine.isChecked
    GlobalStatic.config.imprimirLinea=binding.swImprimirLinea.isChecked
    GlobalStatic.config.masGastos=binding.swMasGastos.isChecked
    GlobalStatic.config.platafomaDinamico=binding.swPlataformaDinamico.isChecked
    GlobalStatic.config.imprimirSeparador=binding.swimprimirSeparador.isChecked


    try {
        GlobalStatic.config.depositosCada = binding.txtDepositos.text.toString().toInt()
    }catch (ex:Exception){
        GlobalStatic.config.depositosCada = 0
    }
    try {
        GlobalStatic.config.limitarCorteCaja = binding.txtCorteCaja.text.toString().toInt()
    }catch (ex:Exception){
        GlobalStatic.config.limitarCorteCaja = 0
    }

    val spinner = binding.adminInventa
    val selectedItem = spinner.getItemAtPosition(binding.adminInventa.selectedItemPosition).toString()
    val pos  = GlobalStatic.listaParticipantes.indexOfFirst {
              it.nombre==selectedItem
    }
    if(pos !=-1)
        GlobalStatic.config.adminInventa = GlobalStatic.listaParticipantes[pos].correo




    GlobalStatic.config.save(context)

    val inicio = GlobalStatic.TimeToInt(binding.txtInicio.text.toString())
    val fin = GlobalStatic.TimeToInt(binding.txtFin.text.toString())

    val data = hashMapOf(
        "nombre" to binding.txtNombre.text.toString(),
        "password" to binding.txtPassword.text.toString(),
        "inicio" to inicio,
        "fin" to fin,
        "activateSinImprimir" to GlobalStatic.config.activateSinImprimir,
        "reimprimircuenta" to GlobalStatic.config.reimprimircuenta,
        "imprimirsinclave" to GlobalStatic.config.imprimirsinclave,
        "imprimirClienteComanda" to GlobalStatic.config.imprimirClienteComanda,
        "ingresosGastos" to GlobalStatic.config.ingresosGastos,
        "inventarioCompras" to GlobalStatic.config.inventarioCompras,
        "servicioRapido" to GlobalStatic.config.servicioRapido,
        "servicioLugar" to GlobalStatic.config.servicioLugar,
        "pagoTarjetas" to GlobalStatic.config.pagoTarjetas,
        "pagoPlataforma" to GlobalStatic.config.pagoPlataforma,
        "plataformaEfectivo" to GlobalStatic.config.plataformaEfectivo,
        "isCredito" to GlobalStatic.config.isCredito,
        "produccion" to GlobalStatic.config.produccion,
        "CajaAutomatica" to GlobalStatic.config.cajaAutomatica,
        "adminInventa" to GlobalStatic.config.adminInventa,
        "noVentaSinInventario" to GlobalStatic.config.noVentaSinInventario,
        "multiSucursal" to GlobalStatic.config.multiSucursal,
        "imprimirDetalle" to GlobalStatic.config.imprimirDetalle,
        "mismosIngredientes" to GlobalStatic.config.mismosIngredientes,
        "limitarCorteCaja" to GlobalStatic.config.limitarCorteCaja,
        "verPropinas" to GlobalStatic.config.verPropinas,
        "DepositosCada" to GlobalStatic.config.depositosCada,
        "imprimirLinea" to GlobalStatic.config.imprimirLinea,
        "imprimirGDI" to GlobalStatic.config.imprimirGDI,
        "isOffLine" to GlobalStatic.config.isOffLine,
        "masGastos" to GlobalStatic.config.masGastos,

        "ComEspIni" to GlobalStatic.config.comEspIni,
        "ComEspFin" to GlobalStatic.config.comEspFin,
        "ComEspPro" to GlobalStatic.config.comEspPro,
        "ComEspTur" to GlobalStatic.config.comEspTur,
        "ComNombre" to GlobalStatic.config.comNombre,
        "ComMesero" to GlobalStatic.config.comMesero,
        "ComHora" to GlobalStatic.config.comHora,
        "platafomaDinamico" to GlobalStatic.config.platafomaDinamico,
        "mostrarImagenes" to GlobalStatic.config.mostrarImagenes,
        "mostrarColores" to GlobalStatic.config.mostrarColores,
        "nfc" to GlobalStatic.config.nfc,
        "imprimirPrecio" to GlobalStatic.config.imprimirPrecio,
        "imprimirAlCobrar" to GlobalStatic.config.imprimirAlCobrar,
        "sinNoMesa" to GlobalStatic.config.sinNoMesa,
        "imprimirSeparador" to GlobalStatic.config.imprimirSeparador,
        "imprimirDomicilio" to GlobalStatic.config.imprimirDomicilio,

        )
    val update = mDatabase.collection(Coleccion.z03K_empresas).document(GlobalStatic.config.correoEmpresa)
    batch.set(update, data, SetOptions.merge())
    batch.commit()
        .addOnCompleteListener {
        }
        .addOnFailureListener {
                e ->
            Toast.makeText(context, "Error al guardar los datos", Toast.LENGTH_SHORT).show()
        }
}catch(ex:Exception){

    Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show()
    }

    }

    private fun twoDigits(valor: String): String {
        if (valor.length == 1) {

            return "0$valor"
        } else {
            return valor
        }

    }

    private fun toIntTime(valor:Int):String{

        if(valor==0)
            return "00:00"

        try {
            val hora = (valor / 60)
            if (hora > 24)
                return "23:59"
            val minutos: Int = (valor) % 60

            return twoDigits(hora.toString()) + ":" + twoDigits(minutos.toString())
        } catch (ex: Exception) {
            return "00:00"
        }
       }
}
