package com.synovex.comandantepro

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.adapters.AdapterMesas
import com.synovex.comandantepro.fragments.ControllerMesaPedidos
import com.synovex.comandantepro.model.TblGroupPedido
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblPlatos
import com.synovex.comandantepro.utils.GlobalStatic
import com.synovex.comandantepro.utilsbluetooth.modelAddPedido
import com.synovex.comandantepro.utilsbluetooth.modelDatos
import com.synovex.comandantepro.utilsbluetooth.modelPedido
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {
   // Shared state and the helpers that apply JSON received over Bluetooth to the local tables.
   companion object{
      /**
       * Must be assigned before any helper runs; otherwise the access throws, is caught, and the
       * helper returns false.
       */
      private lateinit var context: Context
      private lateinit var activity: Activity
      private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
      var listaMesasView: GridView? = null
      var adapterMesas: AdapterMesas? = null
      var handler: Handler = Handler(Looper.getMainLooper())
      var arrayListaMesas: ArrayList<TblMesas> = ArrayList()
      var clientClass: ClientClass? = null
      var bluetoothAdapter:BluetoothAdapter?=null
      var dBluetooth = ArrayList<listaBluetoothConnect>()
      var intentos:Int=0
      var blueEmpresaLocal:TextView?=null
      var blueDatosLocal:TextView?=null
      var blueProductosLocal:TextView?=null
      var blueConectadoLocal:TextView?=null
      var areaActivarLocal: RelativeLayout? = null
      var panelConexionLocal: LinearLayout? = null
      var panelDispositivosLocal: RelativeLayout? = null
      var lblBluetoothHelpLocal: TextView? =null

      var posConected=0
      var blueUsuarioLocal:TextView?=null
      var addPedido: ArrayList<modelAddPedido> = ArrayList()
      var fechaUpdate: String = ""
      val APP_NAME:String=""

      val STATE_LISTENING = 0
      val STATE_CONNECTING = 0
      val STATE_CONNECTED = 0
      val STATE_CONNECTION_FAILED = 0
      val STATE_MESSAGE_RECEIVED = 0
      var REQUEST_ENABLE_BLUETOOTH=0

      /**
       * Parses one TblMesas and hands it to the controller; any parse or controller exception
       * yields false.
       */
      fun cobrarMesaFinal(response:String):Boolean{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<TblMesas>(){}.type
            val mesaParse = TblMesas()
            val objectParse: TblMesas = gson.fromJson(response, arrayTutorialType)
            val mesa:TblMesas = objectParse
            ControllerMesaPedidos.cobrarMesaFinal(context, mDatabase, mesa)
            return true
         }catch (ex:Exception){
           return false
         }
      }

      fun cobrarMesa(response:String):Boolean{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<TblMesas>(){}.type
            val mesaParse = TblMesas()
            val objectParse: TblMesas = gson.fromJson(response, arrayTutorialType)
            val mesa:TblMesas = objectParse
            ControllerMesaPedidos.cobrarMesa(context, mDatabase, mesa)
            return true
         }catch (ex:Exception){
            return false
         }
      }
      fun updateMesa(response:String):Boolean{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<TblMesas>(){}.type
            val mesaParse = TblMesas()
            val objectParse: TblMesas = gson.fromJson(response, arrayTutorialType)
            val mesa:TblMesas = objectParse
            ControllerMesaPedidos.updateMesa(context,mDatabase, mesa)
            return true
         }catch (ex:Exception){
            return false
         }

      }
      /**
       * Malformed or null JSON yields an empty list rather than an error, so callers cannot tell
       * it apart from an order with no dishes.
       */
      fun platosPedido(text:String):ArrayList<TblPlatos>{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<ArrayList<TblPlatos>>(){}.type
            val platosParse = arrayListOf<TblPlatos>()
            val objectParse: ArrayList<TblPlatos> = gson.fromJson(text, arrayTutorialType)
            val arrayPlatos:ArrayList<TblPlatos> = objectParse
            return arrayPlatos
         }catch (ex:Exception){
            return ArrayList<TblPlatos>();
         }

      }
      fun updatePedido(response:String,platos:String):Boolean{
         try {
            val gson = Gson()
            val arrayTutorialType: Type = object : TypeToken<modelPedido>(){}.type
            val pedidoParse = modelPedido()
            val objectParse: modelPedido = gson.fromJson(response, arrayTutorialType)
            val itemClass:modelPedido = objectParse
            // A table id of "Solicitar" marks a new-table request: the table is stored with a
            // blank id, and the order, print flag and dishes are parked in addPedido for the first
            // entry whose correo matches correoMesero, instead of going through savePedido.
            if(itemClass.mesa.idFirebase=="Solicitar"){
               val indexItem: Int = addPedido.indexOfFirst {
                  it.correo==itemClass.mesa.correoMesero
               }
               if(indexItem!=-1){
                  itemClass.mesa.idFirebase=""
                  ControllerMesaPedidos.saveMesa(context,mDatabase,itemClass.mesa,itemClass.imprimir,0)
                  addPedido[indexItem].pedidos = itemClass.pedido
                  addPedido[indexItem].imprimir = itemClass.imprimir
                  addPedido[indexItem].platos =platosPedido(platos)
               }
               // Returns true even when no addPedido entry matches, in which case nothing is
               // saved.
               return  true
            }
            // savePedido receives the negated imprimir flag, while saveMesa above receives it
            // unchanged.
            ControllerMesaPedidos.savePedido(context,mDatabase,itemClass.mesa,!itemClass.imprimir,itemClass.pedido,platosPedido(platos))
            return true
         }catch (ex:Exception){
            return false
         }
      }
      fun updateDatos(response:String):Boolean{
         try {
           val gson = Gson()
           val arrayTutorialType: Type = object : TypeToken<modelDatos>(){}.type
           val pedidoParse = modelDatos()
           val objectParse: modelDatos = gson.fromJson(response, arrayTutorialType)
           val itemClass:modelDatos = objectParse
           // Local tables are cleared before the received snapshot is inserted, so an exception
           // partway through returns false with the tables only partly refilled.
           TblMesas.deleteAll(context)
           TblPedidos.deleteAll(context)
           TblGroupPedido.deleteAll(context)
           itemClass.mesas.forEach {mesa->
              if(mesa.ficha!=0){
                 mesa.save(context)
              }
           }
           itemClass.pedidos.forEach {grupopedido->
              grupopedido.saveCloud(context)
              val arrayTutorialType2: Type = object : TypeToken<ArrayList<TblPedidos>>(){}.type
              val pedidosParse = arrayListOf<TblPedidos>()
              // Each group carries its rows as a JSON array in vchPedido, and every row inherits
              // the group's table id, group id, corte, user and order number before it is saved.
              val objectParsePedidos: ArrayList<TblPedidos> = gson.fromJson(grupopedido.vchPedido, arrayTutorialType2)
              val itemClassPedidos:ArrayList<TblPedidos> = objectParsePedidos
              itemClassPedidos.forEach {
                 it.idFirebase = grupopedido.mesaFirebase
                 it.idFirebasePedido = grupopedido.idFirebase
                 it.vchCorte = grupopedido.vchCorte
                 it.vchUsuario = grupopedido.vchUsuario
                 it.noPedido = grupopedido.noPedido
                 it.save(context)
              }
              // Recounted per table only after all of that group's rows are saved.
              TblMesas.updateintNumeroPedidos(context,grupopedido.mesaFirebase)
           }
            var correoUsuario =""
            // The list is narrowed to the configured googleKey only when verMesas is off and the
            // user is not maestro "1".
            if(!GlobalStatic.config.verMesas && GlobalStatic.config.maestro != "1"){
               correoUsuario =GlobalStatic.config.googleKey
            }
           // A null list or an unset listaMesasView throws here, is caught, and yields false after
           // the data has already been replaced.
           arrayListaMesas=TblMesas.ListaMesas(context,correoUsuario,false)!!
           adapterMesas= AdapterMesas(activity,arrayListaMesas)
           listaMesasView!!.adapter = adapterMesas
            return true
         }catch (ex:Exception){
            return false
         }
      }
   }


}
