package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.view.Menu
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActConfigEmpresaBinding
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.Z01K_usuarios
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.QuerySnapshot

class ActConfigEmpresa : AppCompatActivity() {

    private lateinit var binding: ActivityActConfigEmpresaBinding
    private lateinit var context: Context

    //TODO: Firebase Database Variables
    private val mDatabase: FirebaseFirestore = FirebaseFirestore.getInstance()
    private var navTarjetas: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.mnu_config_empresa, menu)
        navTarjetas = menu!!.findItem(R.id.navTarjetas)
        //TODO: Ocultar navegacion de Tarjetas
        navTarjetas!!.isVisible = GlobalStatic.config.nfc
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Handle item selection
        val id = item.itemId

        //noinspection SimplifiableIfStatement
        if (id == R.id.navTablet) {
            val i = Intent(this, ActTablet::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(i, 0)
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.navTarjetas) {
            val i = Intent(this, ActRegistrarTarjeta::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(i, 0)
        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.navPrinter) {
            val i = Intent(this, ActConfigPrinter::class.java)
            i.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
            startActivityForResult(i, 0)
        }

        // Handled items still fall through to super, and its result is returned.
        return super.onOptionsItemSelected(item)
    }

    fun colorLabel(label: TextView, image: ImageView, check: Switch) {
        // A checked switch highlights its label and icon in the comandante colour. Otherwise they
        // use blackorwhite.
        if (check.isChecked)
        {
            label.setTextColor(ContextCompat.getColor(context, R.color.comandante))
            image.setColorFilter(ContextCompat.getColor(context, R.color.comandante))
        }
        else
        {
            label.setTextColor(ContextCompat.getColor(context, R.color.blackorwhite))
            image.setColorFilter(ContextCompat.getColor(context, R.color.blackorwhite))
        }
    }

    fun Salir() {
        val builder = AlertDialog.Builder(context)
        builder.setIcon(R.drawable.ic_save_green)
        builder.setTitle("Comandante")
        builder.setMessage("¿Desea guardar los cambios?")
        // The positive button is labelled "No" and the negative one "Si"; the click handlers below
        // follow the labels, not the button roles.
        builder.setPositiveButton("No",null)
        builder.setNegativeButton("Si",null)

        val dialog = builder.create()
        // Buttons exist only once the dialog is shown, so colours and listeners are attached here;
        // these listeners replace the default auto-dismiss.
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val boton1 = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE)
            boton1.setTextColor(ContextCompat.getColor(context, R.color.secundario))

            val boton1click  = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            // "No": close the dialog and leave without saving.
            boton1click.setOnClickListener {
                dialog.dismiss()
                finish()
            }

            val boton2 = (dialog as AlertDialog).getButton(AlertDialog.BUTTON_NEGATIVE)
            boton2.setTextColor(ContextCompat.getColor(context, R.color.secundario))

            val boton2click  = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
            // "Si": save, then leave.
            boton2click.setOnClickListener {
                SaveData()
                finish()
            }
        })
        // Tapping outside does not close the prompt.
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun getUsers(){
        var usuarioinventa = ""
        // The shared list is replaced before the query, so it stays empty until the asynchronous
        // result arrives.
        GlobalStatic.listaParticipantes = ArrayList()
        mDatabase.collection(Coleccion.z03K_empresas)
            .document(GlobalStatic.config.correoEmpresa)
            .collection(Coleccion.z01K_usuarios)
            .get()
            .addOnSuccessListener { result: QuerySnapshot ->
                for (document in result) {
                    GlobalStatic.listaParticipantes.add(
                        Z01K_usuarios(
                            nombre = document.data[Z01K_usuarios.campo_nombre].toString(),
                            correo = document.id,
                            "",
                            maestro = document.data[Z01K_usuarios.campo_maestro].toString(),
                            puedeImprimirCuenta = valorBoolean(document.data[Z01K_usuarios.imprimirCuenta].toString()),
                            puedeFinalizarCuenta = valorBoolean(document.data[Z01K_usuarios.finalizarCuenta].toString()),
                            puedeVerCorte = valorBoolean(document.data[Z01K_usuarios.verCorte].toString()),
                            puedeVerMesas = valorBoolean(document.data[Z01K_usuarios.verMesas].toString()),
                            "",
                            puedeVerListaTotales = valorBoolean(document.data[Z01K_usuarios.cuentaCobrada].toString()),
                            puedeVerGastos = valorBoolean(document.data[Z01K_usuarios.verGastos].toString()),
                            verInventario = valorBoolean(document.data[Z01K_usuarios.verInventario].toString()),
                            editarProductos = valorBoolean(document.data[Z01K_usuarios.productos].toString()),
                            inventarioFisico = valorBoolean(document.data[Z01K_usuarios.inventario].toString()),
                            configuracion = valorBoolean(document.data[Z01K_usuarios.configuracion].toString()),
                            usuarios = valorBoolean(document.data[Z01K_usuarios.usuarios].toString()),
                            verTotal = valorBoolean(document.data[Z01K_usuarios.verTotales].toString()),
                            modificarNota = valorBoolean(document.data[Z01K_usuarios.modificarNota].toString()),
                            verCredito = valorBoolean(document.data["verCredito"].toString()),
                            verCorteDias = valorBoolean(document.data["verCorteDias"].toString())
                        )
                    )
                }

                val adaptadorParticipantes = ArrayList<String>()
                for (dato in GlobalStatic.listaParticipantes) {
                    if (GlobalStatic.config.adminInventa == dato.correo) {
                        usuarioinventa = dato.nombre
                    }
                    // When several users match, the last one in list order wins. With no
                    // adminInventa set, that is the last user whose maestro is "1".
                    if (GlobalStatic.config.adminInventa == "" && dato.maestro == "1") usuarioinventa = dato.nombre

                    adaptadorParticipantes.add(dato.nombre)
                }

                // Spinner entries follow listaParticipantes order, so a spinner index also indexes
                // that list.
                binding.adminInventa.adapter = ArrayAdapter(
                    this@ActConfigEmpresa,
                    R.layout.custom_spinner_dropdown, adaptadorParticipantes
                )

                var posicion = 0

                try {
                    var pos = 0
                    while (pos <= GlobalStatic.listaParticipantes.size) {
                        val nombre : String = binding.adminInventa.getItemAtPosition(pos).toString()
                        if (nombre == usuarioinventa) {
                            posicion = pos
                            break
                        }
                        pos++
                    }
                    binding.adminInventa.setSelection(posicion)
                }
                catch (e: Exception)
                {

                }
            }
    }

    fun valorBoolean(valor: String): Boolean {
        return try {
            // toBoolean is true only for "true" in any letter case. A missing field reaches here
            // as "null" via toString and reads as false.
            valor.toBoolean()
        } catch (e: Exception) {
            false
        }
    }

    override fun onBackPressed() {
        // Both fields are normalised and written back before comparing, so the corrected text
        // stays visible even when leaving is refused.
        binding.txtFin.setText(horaText(binding.txtFin.text.toString()))
        binding.txtInicio.setText(horaText(binding.txtInicio.text.toString()))

        val timeini : Int = GlobalStatic.TimeToInt(binding.txtInicio.text.toString())
        val timefin : Int = GlobalStatic.TimeToInt(binding.txtFin.text.toString())

        // With both fields normalised, the times are accepted only when the end value is below the
        // start, or both are equal at zero or less.
        if (timefin == timeini && timeini > 0)
        {
            Toast.makeText(context, "Horario invalido", Toast.LENGTH_LONG).show()
            return
        }

        if (timefin > timeini)
        {
            Toast.makeText(context, "Horario invalido", Toast.LENGTH_LONG).show()
            return
        }

        if (isModify())
        {
            Salir()
        }
        else
        {
            finish()
        }
    }

    fun horaText(texto: String) : String
    {
        var hora = texto
        // Empty, unrecognised or out-of-range input becomes "00:00".
        if (hora == "") return "00:00"

        val tiempos = hora.split(":")

        if (tiempos.size == 1)
        {
            if (hora.length == 1) return "0" + hora + ":00"
            if (hora.length == 2)
            {
                // Two digits above 24 are read as minutes: "45" becomes "00:45", while "12"
                // becomes "12:00".
                hora = if (GlobalStatic.ToInt(hora) > 24) "00:$hora" else "$hora:00"
                return hora
            }
            if (hora.length == 3)
            {
                // Three digits are split into one hour digit plus minutes and rechecked: "930"
                // becomes "09:30", and "975" ends as "00:00".
                val hora1 = hora.substring(0,1)
                val hora2 = hora.substring(1)
                hora = "0$hora1:$hora2"
                return horaText(hora)
            }

            GlobalStatic.ToInt(hora)
            return "00:00"
        }

        if (tiempos.size == 2)
        {
            if (GlobalStatic.ToInt(tiempos[1]) > 59) return "00:00"
            // A valid time with a colon is returned as typed, without padding, so "9:05" stays
            // "9:05".
            return if (GlobalStatic.ToInt(tiempos[0]) > 23) "00:00" else texto
        }

        return "00:00"
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes through the same time check and save prompt as Back.
        onBackPressed()
        return true
    }

}
