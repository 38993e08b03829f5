package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.synovex.comandantepro.adapters.AdapterSucursales
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblConfig
import com.synovex.comandantepro.model.TblSucursales
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.Gson
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * Lets the user set this device's branch name, opening hours and switches, and, for a GERENTE in
 * motorcycle mode, link more companies by code. All settings go to GlobalStatic.config and are
 * saved when the user taps continue.
 */
class ActConfigEmpresa : AppCompatActivity() {

    private lateinit var binding: ActivityActConfigEmpresaBinding

    private val mDatabase = FirebaseFirestore.getInstance()
    private var progressBarConfig: ProgressDialog? = null
    private lateinit var context: Context

    private var sucursalesTemp = ArrayList<TblSucursales>()
    private var adapterSucursales: AdapterSucursales? = null
    private var modificar = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityActConfigEmpresaBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val preferences = getSharedPreferences("comandantepro", Context.MODE_PRIVATE)
        val config = preferences.getString("config", "")
        // The "config" preference must hold a serialized TblConfig, because everything below reads
        // fields from GlobalStatic.config.
        GlobalStatic.config = Gson().fromJson(config,TblConfig::class.java)

        context = this

        binding.imgAtras.setOnClickListener {
            finish()
        }

        binding.lblSucursal.text = GlobalStatic.config.nombreSucursalCaja

        progressBarConfig = ProgressDialog(context)

        binding.imgFooter.setImageResource(preferences.getInt("co_diseno",1).IdImage())
        binding.imgHeader.setImageResource(preferences.getInt("co_diseno",1).IdImage())

        val co_color = preferences.getInt("co_color",1).ColorApp()

        binding.lblSucursal.setTextColor(ContextCompat.getColor(this, co_color.IdColor()))
        binding.lblLogeo.setTextColor(ContextCompat.getColor(this, co_color.IdColor()))

        ImageViewCompat.setImageTintList(binding.icoimprimirDomicilio, ColorStateList.valueOf(
            ContextCompat.getColor(this, co_color.IdColor())));
        ImageViewCompat.setImageTintList(binding.icoModeMotorizado, ColorStateList.valueOf(
            ContextCompat.getColor(this, co_color.IdColor())));

        binding.lblimprimirDomicilio.setTextColor(ContextCompat.getColor(this, co_color.IdColor()))
        binding.lblLogeo.setTextColor(ContextCompat.getColor(this, co_color.IdColor()))

        binding.lblLogeo.text = binding.lblLogeo.text.toString()

        binding.imgLogo.setImageDrawable(ContextCompat.getDrawable(this, GlobalStatic.config.idLogo.IdLogo()))
        binding.imgSucursales.setColorFilter(ContextCompat.getColor(this, co_color.IdColor()),PorterDuff.Mode.SRC_ATOP)

        binding.txtNombre.setText(GlobalStatic.config.nombreUsuario)

        binding.txtInicio.onFocusChangeListener = View.OnFocusChangeListener{ view, hasFocus ->
            if(!hasFocus){
                // When focus leaves the field, the typed text is passed through horaText, so the
                // field and the value saved on continue stay in that format.
                binding.txtInicio.setText(horaText(binding.txtInicio.text.toString()))
            }else{
                // An untouched "00:00" is cleared when the field gains focus, so the user types a
                // new time instead of editing the default.
                if(binding.txtInicio.text.toString() == "00:00"){
                    binding.txtInicio.setText("")
                }
            }
        }
        binding.txtFin.onFocusChangeListener = View.OnFocusChangeListener{ view, hasFocus ->
            if(!hasFocus){
                binding.txtFin.setText(horaText(binding.txtFin.text.toString()))
            }else{
                if(binding.txtFin.text.toString() == "00:00"){
                    binding.txtFin.setText("")
                }
            }
        }

        binding.txtEmpresa.setText("")

        binding.swimprimirDomicilio.isChecked = GlobalStatic.config.imprimirDomicilio

        // The listener is attached after isChecked is set, so setting the stored value does not
        // call colorLabel.
        binding.swimprimirDomicilio.setOnCheckedChangeListener { buttonView, isChecked -> colorLabel(binding.lblimprimirDomicilio,binding.icoimprimirDomicilio,binding.swimprimirDomicilio) }

        binding.txtInicio.setText(horaText(GlobalStatic.config.horaApertura))
        binding.txtFin.setText(horaText(GlobalStatic.config.horaCierre))

        binding.btnContinuar.setOnClickListener {
            var dia = ""
            // The opening day is stored as a four-digit year, month and day separated by slashes,
            // taken from the device clock at the moment continue is tapped.
            val formatter: DateFormat = SimpleDateFormat("yyyy/MM/dd")
            val cal: Calendar = Calendar.getInstance()
            dia = formatter.format(cal.time)
            // These fields are written to GlobalStatic.config before the name check. When the name
            // is empty they remain changed in memory but are not saved, and the activity stays
            // open.
            GlobalStatic.config.idSucursal = binding.txtEmpresa.text.toString()
            GlobalStatic.config.nombreSucursalCaja = binding.txtNombre.text.toString()
            GlobalStatic.config.horaApertura = binding.txtInicio.text.toString()
            GlobalStatic.config.horaCierre = binding.txtFin.text.toString()
            GlobalStatic.config.imprimirDomicilio = binding.swimprimirDomicilio.isChecked
            GlobalStatic.config.diaApertura = dia
            if(binding.txtNombre.text.toString() == ""){
                Toast.makeText(context, "Ingrese un nombre de sucursal", Toast.LENGTH_LONG).show()
            }else {
                binding.txtNombre.setText(binding.txtNombre.text.toString())
                setResult(Activity.RESULT_OK, Intent())
                GlobalStatic.config.save(context)
                finish()
            }
        }
        binding.txtSucursal.setText("")

        binding.txtEmpresa.setOnClickListener {
            if(binding.txtEmpresa.text.toString() != "") {
                // Duplicates are matched on vchCorreo using the raw text, while the Firestore
                // lookup in addSucursal uses the trimmed text.
                var posicion = sucursalesTemp.indexOfFirst { tblSucursales ->
                    tblSucursales.vchCorreo == binding.txtEmpresa.text.toString()
                }
                if(posicion != -1) {
                    Toast.makeText(context, "Empresa existente",Toast.LENGTH_LONG).show()
                    binding.txtEmpresa.setText("")
                }else{
                    modificar = true
                    addSucursal()
                }
            }
        }

        binding.ltsSucursales.setOnItemClickListener { adapterView, view, i, l ->
            val sucursal = adapterView.getItemAtPosition(i) as TblSucursales
            val dialogBuilder = AlertDialog.Builder(context)
            dialogBuilder.setIcon(R.drawable.ic_warning);
            dialogBuilder.setTitle("Comandante");
            dialogBuilder.setMessage(sucursal.vchNombre);
            // The listener is null here and set on the button in onShowListener, because the
            // button exists only after the dialog is shown. That listener replaces the button's
            // default handling, so it calls dismiss itself.
            dialogBuilder.setPositiveButton("Eliminar",null);
            val alert = dialogBuilder.create()
            alert.setOnShowListener {
                val neutral = alert.getButton(AlertDialog.BUTTON_POSITIVE)
                neutral.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                neutral.setOnClickListener {
                    sucursalesTemp.remove(sucursal)
                    modificar = true
                    adapterSucursales!!.notifyDataSetChanged()
                    sizeSucursales()
                    alert.dismiss()
                }
            }
            alert.setCanceledOnTouchOutside(false)
            alert.show()
        }

        // Only a GERENTE can change motorcycle mode, and the company section is shown only to that
        // role.
        binding.lblModoMotorizado.isEnabled = GlobalStatic.config.tipoUsuario == "GERENTE"
        binding.swModoMotorizado.isEnabled = GlobalStatic.config.tipoUsuario == "GERENTE"

        binding.swModoMotorizado.isChecked = GlobalStatic.config.modoMotorizado
        binding.swModoMotorizado.setOnCheckedChangeListener { buttonView, isChecked ->
            colorLabel(binding.lblModoMotorizado,binding.icoModeMotorizado,binding.swModoMotorizado)
            if (GlobalStatic.config.tipoUsuario == "GERENTE") {
                binding.btnEmpresa.visibility = if(binding.swModoMotorizado.isChecked) View.VISIBLE else View.GONE
                binding.body2.visibility = if(binding.swModoMotorizado.isChecked) View.VISIBLE else View.GONE
            }
        }

        // The list is still empty here, so the list height starts at 0. It is recalculated each
        // time the list changes.
        sizeSucursales()
        binding.btnEmpresa.setOnClickListener {
            binding.btnEmpresa.visibility = View.GONE
            binding.body2.visibility = View.VISIBLE
        }
        binding.btnEmpresa.visibility = if (binding.swModoMotorizado.isChecked && GlobalStatic.config.tipoUsuario == "GERENTE") View.VISIBLE else View.GONE
        binding.body2.visibility = if(binding.swModoMotorizado.isChecked && GlobalStatic.config.tipoUsuario == "GERENTE") View.VISIBLE else View.GONE

        binding.txtEmpresa.setText("")
        if (GlobalStatic.config.tipoUsuario == "GERENTE") {
            // A GERENTE gets one entry built from the "comercial" preferences. Missing keys become
            // empty strings.
            var UserSnapshot = getSharedPreferences("comercial",Context.MODE_PRIVATE)
            var co_empresa = UserSnapshot.getString("co_empresa","")
            var nombreEmpresa = UserSnapshot.getString("nombreEmpresa","")
            var branch = TblSucursales(co_empresa,nombreEmpresa,false)
            sucursalesTemp.add(branch)
            modificar = true
            sizeSucursales()
            adapterSucursales = AdapterSucursales(context, sucursalesTemp)
            binding.ltsSucursales.adapter = adapterSucursales
            adapterSucursales!!.notifyDataSetChanged()
        }else{
            getSucursales()
        }

    }

    private fun getSucursales(){
        progressBarConfig!!.setMessage("Obteniendo sucursales...")
        progressBarConfig!!.show()

        var collectionList = "List"
        var action = ""
        if(offline){
            collectionList = "ListOffLine"
            action = "removeOnLine"
        }

        val preferences=getSharedPreferences("empresa",Context.MODE_PRIVATE)
        val listGSONSucuarsales = preferences.getString("Sucursales","")
        val Sucursales:TblSucursales = Gson().fromJson(listGSONSucuarsales,TblSucursales::class.java)
        sucursalesTemp.clear()
        // Entries are taken from the Lista of the stored "Sucursales" JSON and sorted by vchNombre
        // for display.
        sucursalesTemp.addAll(Sucursales.Lista)
        sucursalesTemp.sortBy { it.vchNombre }

        adapterSucursales = AdapterSucursales(context, sucursalesTemp)
        binding.ltsSucursales.adapter = adapterSucursales
        adapterSucursales!!.notifyDataSetChanged()

        progressBarConfig!!.dismiss()
        sizeSucursales()
    }

    fun addSucursal(){
        progressBarConfig!!.setMessage("Configurando su ingreso...")
        progressBarConfig!!.show()
        // Three checks run in order: the company document must have a non-empty codigo and
        // licencia, and then the user document under that company must have a nombre. Each exit
        // path dismisses the progress dialog.
        val refSucursal= mDatabase.collection(Coleccion.z03K_empresas)
        refSucursal.document(binding.txtEmpresa.text.toString().trim()).get()
            .addOnSuccessListener { value ->
                val codigo = value.get("codigo") as String? ?: ""
                if (codigo =="" ){
                    progressBarConfig!!.dismiss()
                    Toast.makeText(context, "Empresa no registrada", Toast.LENGTH_LONG).show()
                    return@addOnSuccessListener
                }
                val licencia = value.get("licencia") as String? ?: ""
                if (licencia =="" ){
                    progressBarConfig!!.dismiss()
                    Toast.makeText(context, "Licencia invalida de la empresa", Toast.LENGTH_LONG).show()
                    return@addOnSuccessListener
                }
                val refUser= mDatabase.collection(Coleccion.z03K_empresas).document(binding.txtEmpresa.text.toString().trim()).collection(
                    Coleccion.z01K_usuarios)
                // The user document is looked up by the company code, the same id as the company
                // document.
                refUser.document(binding.txtEmpresa.text.toString().trim()).get()
                    .addOnSuccessListener { usuario ->
                        val nombre = usuario.get("nombre") as String? ?: ""
                        if (nombre =="" ){
                            progressBarConfig!!.dismiss()
                            Toast.makeText(context, "No pertenece a la empresa", Toast.LENGTH_LONG).show()
                            return@addOnSuccessListener
                        }
                        val batch = mDatabase.batch()
                        // The user's name is written under this device's googleKey.
                        // SetOptions.merge keeps the other fields of that document.
                        val documentSolicitudUsuarioAdd = mDatabase.collection(Coleccion.z03K_empresas).document(binding.txtEmpresa.text.toString().trim()).collection(
                            Coleccion.z01K_usuarios).document(GlobalStatic.config.googleKey)
                        batch.set(documentSolicitudUsuarioAdd, hashMapOf(
                            Z01K_usuarios.campo_nombre to binding.txtNombre.text.toString().trim()
                        ), SetOptions.merge())

                        batch.commit()
                            .addOnCompleteListener {task ->
                                val nombreEmpresa = value.get("nombre") as String? ?: ""
                                val sucursal = TblSucursales(binding.txtEmpresa.text.toString(),nombreEmpresa)
                                sucursalesTemp.add(sucursal)
                                adapterSucursales!!.notifyDataSetChanged()
                                GlobalStatic.config.save(context)
                                progressBarConfig!!.dismiss()
                                binding.txtEmpresa.setText("")
                                sizeSucursales()
                            }
                            .addOnFailureListener { e ->
                                progressBarConfig!!.dismiss()
                                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                            }
                    }
                    .addOnFailureListener { e ->
                        progressBarConfig!!.dismiss()
                        Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
                    }
            }
            .addOnFailureListener { e ->
                progressBarConfig!!.dismiss()
                Toast.makeText(context, "Error al obtener los datos", Toast.LENGTH_LONG).show()
            }
    }
    fun sizeSucursales(){
        // Each row is 67dp, or 68dp when the list has exactly one row, converted to pixels and
        // rounded. For example, at density 2.0 a row is 67*2+0.5 = 134.5, which truncates to 134
        // px, so 3 rows give 402 px. A single row gives 68*2+0.5 = 136.5, which truncates to 136
        // px.
        var scale = context.resources.displayMetrics.density
        var sizeitem = 67
        if(sucursalesTemp.size == 1){
            sizeitem = 68
        }
        var itemsize = (sizeitem * scale + 0.5f)
        binding.ltsSucursales.layoutParams.height = itemsize.toInt() * sucursalesTemp.size
    }
}
