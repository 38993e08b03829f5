package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Intent
import android.speech.tts.TextToSpeech
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.fragments.ControllerMesaPedidos
import com.synovex.comandantepro.model.Coleccion
import com.synovex.comandantepro.model.TblMesas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.printers.PrintComanda
import com.synovex.comandantepro.utils.GlobalStatic
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.SetOptions

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityActMesasBinding
    private var listenerMesas: ListenerRegistration? = null
    private var listenerUsuario: ListenerRegistration? = null
    private var listenerPedidos: ListenerRegistration? = null
    private var listenerFichas: ListenerRegistration? = null
    private var listenerEmpresa: ListenerRegistration? = null
    private var listenerGastos: ListenerRegistration? = null
    private var listenerEntradas: ListenerRegistration? = null
    private var listenerAbonos: ListenerRegistration? = null
    private var listenerCreditos: ListenerRegistration? = null
    private var listenerCreditosPedidos: ListenerRegistration? = null
    private var listenerBarras: ListenerRegistration? = null
    private var listaMesasImpresoras = arrayListOf<Impresoras>()
    private var historico = false

    private fun createNotificationChannel() {
    }

    private fun generateNotification(texto: String, iconBig: Int, iconSmall: Int) {
    }

    fun saveMesa(mesa: TblMesas) {
        // With Bluetooth the table is not saved here. It is marked as a "Solicitar" request with
        // estatus 1 and no note, kept as currentMesa, and handled in ActCuentas.
        if (GlobalStatic.config.connectBluetooth) {
            mesa.idFirebase = "Solicitar"
            mesa.estatus = 1
            mesa.pkNota = 0
            GlobalStatic.currentMesa = mesa
            // A missing or unshowable progress dialog must not stop the screen from opening, so
            // any error here is ignored.
            try {
                GlobalStatic.progressBar!!.setMessage("Ingresando a la mesa")
                GlobalStatic.progressBar!!.show()
            } catch (_: Exception) {
            }
            val intentCuentas = Intent(context, ActCuentas::class.java)
            intentCuentas.flags = 65536
            startActivityForResult(intentCuentas, 0)
        } else {
            // Saving goes ahead when online, when offline mode is allowed, or for the inventory
            // administrator. Otherwise the user is warned and the progress dialog is closed.
            if ((GlobalStatic.administradorInventarios()) || (GlobalStatic.onLine
                    ) || (GlobalStatic.config.isOffLine)
            ) {
                if (!GlobalStatic.onLine) {
                    Toast.makeText(context, "Se ingreso un ticket sin red", Toast.LENGTH_LONG)
                        .show()
                }

                // Table 0 stands for a takeaway order.
                GlobalStatic.bitLlevar =
                    mesa.pkMesa == 0
                ControllerMesaPedidos.saveMesa(
                    context,
                    mDatabase,
                    mesa,
                    anular = false,
                    imprimirTodo = 0
                )
            } else {
                Toast.makeText(
                    context,
                    "Sin red, verifique su conexión",
                    Toast.LENGTH_LONG
                )
                    .show()
                wakeUp()
                try {
                    GlobalStatic.progressBar!!.dismiss()
                } catch (_: Exception) {
                }
                return
            }
        }
    }

    fun showKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    fun ImprimirComanda(pedido: ArrayList<TblPedidos>) {
        //Vamos a identificar las impresoras
        val id_impresoras = arrayListOf<String>()
        for (item in pedido) {
            var encontrado = false
            for (impresora in id_impresoras) {
                if (item.impresora.trim() == impresora.trim()) {
                    encontrado = true
                    break
                }
            }
            if (!encontrado) {
                id_impresoras.add(item.impresora)
            }
        }
        if (id_impresoras.size > 0) {
            // Starts the chain at index 0. ImprimirComandasCocinas moves itself on to the next
            // printer.
            ImprimirComandasCocinas(id_impresoras, 0, pedido)
        } else {
            val platosingre =
                GlobalStatic.platosIngredientes(context, pedido[0].idFirebasePedido)
            PrintComanda.printComanda(
                context,
                pedido,
                mesa = TblMesas.getMesaIdFirebase(
                    context,
                    pedido[0].idFirebase
                ),
                platosIngredientes = platosingre,
                impresoraCorte = GlobalStatic.impresoraCorte
            )
        }
        return
    }

    fun ImprimirComandasCocinas(
        cocinas: ArrayList<String>,
        indice: Int,
        pedidoOridinal: ArrayList<TblPedidos>
    ) {
        //Armar la comanda
        val pedido = arrayListOf<TblPedidos>()
        for (item in pedidoOridinal) {
            // Names are compared trimmed, the same way ImprimirComanda groups them. Every name in
            // cocinas came from an item of this ticket, so pedido[0] below always exists.
            if (item.impresora.trim() == cocinas[indice].trim()) {
                pedido.add(
                    TblPedidos(
                        item.fkNota,
                        item.idFireBaseProducto,
                        item.intCantidad,
                        item.vchDescripcion,
                        item.vchComentario,
                        item.vchIngredientesCon,
                        item.vchIngredientesSin,
                        item.monPrecio,
                        item.monTotal,
                        item.fkNotasDetalle,
                        item.select,
                        item.intPlato,
                        item.vchTerminos,
                        item.intTermino,
                        item.vchUsuario,
                        item.bitLlevar,
                        item.idFirebase,
                        item.idFirebasePedido,
                        item.vchCorte,
                        item.impresora,
                        item.noseparar,
                        noPedido = item.noPedido,
                        ingredientesStr = item.ingredientesStr
                    )
                )
            }
        }
        val platosingre =
            GlobalStatic.platosIngredientes(context, pedido[0].idFirebasePedido)
        // Printers are handled one at a time in list order. A failed print stops the chain, so
        // later printers in the list get nothing for this ticket.
        if (PrintComanda.printComanda(
                context,
                pedido,
                cocinas[indice].trim(),
                TblMesas.getMesaIdFirebase(context, pedido[0].idFirebase),
                platosIngredientes = platosingre,
                impresoraCorte = GlobalStatic.impresoraCorte
            )
        ) {
            //Sumamos el indice de impresoras e imprimimos la siguiente comanda en la cola
            if (cocinas.size != (indice + 1)) {
                // Blocks the calling thread for 8 seconds before each following printer, so a
                // ticket split over three printers waits 16 seconds in all.
                Thread.sleep(8000)
                ImprimirComandasCocinas(cocinas, indice + 1, pedidoOridinal)
            }
        } else {
            generateNotification(
                "Impresora desconectada",
                R.drawable.ic_baseline_print_disabled_24,
                R.drawable.ic_baseline_print_disabled_24
            )
        }

    }

    override fun onBackPressed() {
        // When not connected by Bluetooth, the first back press only closes the Bluetooth area. A
        // second press asks to leave.
        if ((!GlobalStatic.config!!.connectBluetooth!!) && (binding.areaBluetooth.visibility == View.VISIBLE)) {
            binding.areaBluetooth.visibility = View.GONE
            binding.areaPrincipal.visibility = View.VISIBLE
        } else Salir()
        return
    }

    fun Salir() {
        // In history mode, back goes to Historico with no confirmation.
        if (historico) {
            Historico()
        } else {
            val builder = android.app.AlertDialog.Builder(context)
            builder.setIcon(R.drawable.ic_baseline_logout_24)
            builder.setTitle("Comandante")
            builder.setMessage("¿Desea salir de la pantalla principal?")
            // Labels are swapped on purpose: the positive button is "No" and only dismisses, while
            // the negative "Si" leaves the screen.
            builder.setPositiveButton("No",null)
            builder.setNegativeButton("Si",null)
            val dialog: android.app.AlertDialog = builder.create()
            // Buttons exist only once the dialog is shown, so their colours and listeners are set
            // here.
            dialog.setOnShowListener {
                val button = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
                button.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                button.setOnClickListener {
                    dialog.dismiss()
                }
                val buttonC = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                buttonC.setTextColor(ContextCompat.getColor(context, R.color.secundario))
                buttonC.setOnClickListener {
                    dialog.dismiss()
                    salirPantalla()
                }
            }
            dialog.setCanceledOnTouchOutside(false)
            dialog.show()
        }
    }

    fun closeKeyboard() {
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0)
    }

    override fun onSupportNavigateUp(): Boolean {
        val layout =
            LayoutInflater.from(context).inflate(R.layout.layout_input_string, null)
        val builder = AlertDialog.Builder(context)
        builder.setPositiveButton("Cambiar", null)
        builder.setNegativeButton("Salir", null)
        builder.setCancelable(false)
        builder.setView(layout)
        val txtTexto = layout.findViewById<View>(R.id.txtTexto) as EditText
        val lblTitulo = layout.findViewById<View>(R.id.lblTitulo) as TextView
        lblTitulo.text = "Ingresar su nombre"
        txtTexto.setText(GlobalStatic.config.vchNombreUsuario)
        val dialog = builder.create()
        dialog.setOnShowListener { _ ->
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            positiveButton.setOnClickListener {
                // An empty name is ignored and the dialog stays open. The stored name is trimmed.
                if (txtTexto.text.toString() != "") {
                    GlobalStatic.config.vchNombreUsuario = txtTexto.text.toString().trim()
                    GlobalStatic.config.save(context)
                    supportActionBar?.subtitle = GlobalStatic.config.vchNombreUsuario
                    val usuario = hashMapOf(
                        "nombre" to GlobalStatic.config.vchNombreUsuario
                    )
                    // The merge updates only the "nombre" field of this user document, so other
                    // fields are kept. Success and failure are not reported to the user.
                    mDatabase.collection(Coleccion.z03K_empresas)
                        .document(GlobalStatic.config.correoEmpresa)
                        .collection(Coleccion.z01K_usuarios)
                        .document(GlobalStatic.config.googleKey)
                        .set(usuario, SetOptions.merge())
                        .addOnSuccessListener {

                        }
                        .addOnFailureListener {

                        }
                    dialog.dismiss()
                }
            }

            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            negativeButton.setOnClickListener {
                dialog.dismiss()
            }
        }
        // Asks for the keyboard before show so it opens with the dialog.
        dialog.window!!
            .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
        txtTexto.requestFocus()
        txtTexto.selectAll()
        // Returning false means the up action only opens the name dialog and does not leave the
        // screen.
        return false
    }

    fun abrirImpresoras() {
        for (impresora in listaMesasImpresoras) {
            impresora.open()
        }
    }

    /**
     * The company and user listeners are closed only when leaving. With salir = false they stay
     * active while the others are closed.
     */
    fun closeListener(salir: Boolean = true) {
        closeSingleListener(listenerMesas, 1)
        closeSingleListener(listenerPedidos, 3)
        closeSingleListener(listenerFichas, 5)
        closeSingleListener(listenerGastos, 6)
        closeSingleListener(listenerEntradas, 7)
        closeSingleListener(listenerAbonos, 8)
        closeSingleListener(listenerCreditos, 9)
        closeSingleListener(listenerCreditosPedidos, 10)
        closeSingleListener(listenerBarras, 11)
        if (salir) {
            closeSingleListener(listenerEmpresa, 2)
            closeSingleListener(listenerUsuario, 4)
        }
    }
}
