package com.synovex.comandantepro

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.adapters.AdapterMedidas
import com.synovex.comandantepro.databinding.ActivityActProductoAddBinding
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblMedidas
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic
import com.squareup.picasso.Picasso
import java.io.File

class ActProductoAdd : AppCompatActivity() {
    private lateinit var binding: ActivityActProductoAddBinding
    private lateinit var context: Context
    private lateinit var activity: Activity
    private var adaptadorMedidas: AdapterMedidas? = null
    private var cambios = false


    // Configura las medidas para el producto

    private fun configureMedidasDialog(dialog: AlertDialog, context: ActProductoAdd, tvPrecio: EditText, tvMedida: EditText, itemMedida: TblMedidas, pos: Int) {
        // Positive Button Setting
        val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(ContextCompat.getColor(context.context, R.color.secundario))
        positiveButton.setOnClickListener { view -> saveMedida(tvPrecio, context, tvMedida, itemMedida, pos, dialog, view) }

        // Negative Button Cancel Dialog
        val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
        negativeButton.setTextColor(ContextCompat.getColor(context.context, R.color.secundario))
        negativeButton.setOnClickListener { view -> dismissMedidasDialog(dialog, view) }

        // Neutral Botton remove talla
        val neitralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
        neitralButton.setTextColor(ContextCompat.getColor(context.context, R.color.secundario))

        neitralButton.setOnClickListener { view -> removeMedida(pos, context, dialog, view) }
    }

    private fun saveMedida(tvPrecio: EditText, context: ActProductoAdd, tvMedida: EditText, itemMedida: TblMedidas, pos: Int, dialog: AlertDialog, view: View) {
        if (tvPrecio.text.toString() == "") {
            Toast.makeText(context.context, "Es necesario un precio", Toast.LENGTH_SHORT).show()
            return
        }

        if (tvMedida.text.toString() == "") {
            Toast.makeText(context.context, "Es necesario una medida", Toast.LENGTH_SHORT).show()
            return
        }

        // A non-empty Medida means an existing entry at pos is being edited; an empty one means a
        // new entry is appended. Only the append sets cambios.
        if (itemMedida.Medida != "") {
            GlobalStatic.listaMedidas.get(pos).Medida = tvMedida.text.toString()
            GlobalStatic.listaMedidas.get(pos).Precio = tvPrecio.text.toString()
        } else {
            val medida = TblMedidas(tvMedida.text.toString(), tvPrecio.text.toString())
            context.cambios = true
            GlobalStatic.listaMedidas.add(medida)
        }

        context.adaptadorMedidas!!.notifyDataSetChanged()

        // The list view is resized from the item count after every change, so this must follow the
        // add or edit.
        val size = GlobalStatic.listaMedidas.size
        context.heightList(size, context.binding.lvMedidas, 35)
        dialog.dismiss()
    }

    private fun dismissMedidasDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    private fun removeMedida(pos: Int, context: ActProductoAdd, dialog: AlertDialog, view: View) {
        // pos must be a valid index into listaMedidas, or removeAt throws.
        GlobalStatic.listaMedidas.removeAt(pos)
        context.adaptadorMedidas!!.notifyDataSetChanged()

        val size = GlobalStatic.listaMedidas.size
        context.heightList(size, context.binding.lvMedidas, 35)
        dialog.dismiss()
    }

    private fun showImage() {

        if (!GlobalStatic.config.mostrarColores) {
            binding.areaLetrasWhite.visibility = View.GONE
            binding.areaSwith3.visibility = View.GONE
        }

        if (!GlobalStatic.config.mostrarImagenes) {
            binding.image.visibility = View.GONE
            return
        }
        try {
            val img = outputMediaFile

            val fileimg = "file://" + img!!.path
            if (isFileExists(img)) {
                try {
                    // The same file URI is reused when the image is replaced, so Picasso's cached
                    // copy is dropped first to avoid showing the old picture.
                    Picasso.get().invalidate(fileimg)
                    val collector = Picasso.get().load(fileimg)
                    collector.into(binding.image)
                } catch (ex: Exception) {
                    Toast.makeText(context, ex.message, Toast.LENGTH_LONG).show()
                }

            }

        } catch (e: Exception) {
        }

    }

    private val outputMediaFile: File?
        get() {
            // A product with no idFirebase has no image file, so this yields null and showImage's
            // outer catch skips the image.
            if (GlobalStatic.currencyProducto.idFirebase == "")
                return null

            if (Environment.getExternalStorageState() == null) {
                return null
            }

            val imagesDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES)

            val mediaFile: File

            // The file name is fixed per product, e.g. idFirebase "abc" gives Pictures/abc.jpg.
            mediaFile = File(imagesDir, GlobalStatic.currencyProducto.idFirebase + ".jpg")

            return mediaFile

        }

    /**
     * Returns false for directories and for any exception from the checks.
     */
    fun isFileExists(file: File): Boolean {
        try {
            if (file.exists() && !file.isDirectory()) {
                return true
            } else {
                return false
            }

        } catch (ex: Exception) {
            return false
        }

    }

    fun IngredientesTerminos() {
        GlobalStatic.listaIngredientesCon = arrayListOf<TblIngredientes>()
        GlobalStatic.listaIngredientesSin = arrayListOf<TblIngredientes>()

        GlobalStatic.listaIngredientesPal1 = arrayListOf<TblIngredientes>()
        GlobalStatic.listaIngredientesPal2 = arrayListOf<TblIngredientes>()
        GlobalStatic.listaIngredientesPal3 = arrayListOf<TblIngredientes>()

        for (ingre in GlobalStatic.listaIngredientes) {
            // Each ingredient is copied, so setting seleccionado below leaves listaIngredientes
            // unchanged. One copy is shared by every list it lands in, so the flag also shows in
            // the panel and extra lists.
            val newingre = TblIngredientes(ingre.IdFireBaseProducto,
                    ingre.vchDescripcion,
                    ingre.intExtra,
                    ingre.intSelectivo,
                    ingre.monPrecioExtra,
                    ingre.seleccionado,
                    ingre.vchIngredienteExtra,
                    ingre.intProducto,
                    ingre.Panel,
                    ingre.Inventario,
                    ingre.Obligatorio)

            // Only product ingredients with Panel 1, 2 or 3 go into a panel list; other Panel
            // values go into none.
            if (ingre.intProducto == 1) {
                if(ingre.Panel == 1) {
                    GlobalStatic.listaIngredientesPal1.add(newingre)
                }
                if(ingre.Panel == 2) {
                    GlobalStatic.listaIngredientesPal2.add(newingre)
                }
                if(ingre.Panel == 3) {
                    GlobalStatic.listaIngredientesPal3.add(newingre)
                }
            }

            // An ingredient can appear in several lists at once, since these checks are
            // independent.
            if (ingre.intSelectivo == 1) {
                newingre.seleccionado = true
                GlobalStatic.listaIngredientesSin.add(newingre)
            }

            if (ingre.intExtra == 1) {
                GlobalStatic.listaIngredientesCon.add(newingre)
            }
        }

        GlobalStatic.viewProducto = true
        GlobalStatic.selectPedido = TblPedidos(0,
                GlobalStatic.currencyProducto.idFirebase,
                1,
                GlobalStatic.currencyProducto.vchDescripcion,
                "", "", "",
                GlobalStatic.currencyProducto.monPrecio,
                "", 0, false, 0, "",
                GlobalStatic.currencyProducto.bitTerminos,
                "", false, "", "", "", "", 0, 0, 0, 0, "")

        val intent = Intent(context, ActIngredientes::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        context.startActivity(intent)

    }

    fun ShowImpresoras() {
        // Focus is cleared from the form fields so the dialog's field can take it.
        binding.txtDescripcion.clearFocus()
        binding.txtPrecio.clearFocus()
        val builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater

        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        builder.setPositiveButton("Nuevo", null)
        builder.setNegativeButton("Salir", null)
        builder.setNeutralButton("Quitar", null)
        builder.setView(dialogView)

        val tipos = TblProductos.ListaImpresoras(context)
        val lvTipos = dialogView.findViewById(R.id.lvTipos) as ListView
        val tvNuevo = dialogView.findViewById(R.id.tvNuevo) as EditText
        val tvTitulo = dialogView.findViewById(R.id.tvTitulo) as TextView
        tvTitulo.text = "Selecciona una Impresora"
        tvNuevo.hint = "Nueva impresora"

        // Only a button or a list item can close the dialog, not back or an outside tap.
        builder.setCancelable(false)
        val dialog = builder.create()

        // tipos must not be null. With an empty list, no item click is wired, and only the buttons
        // set a printer.
        if (tipos!!.size > 0) {
            val typeadapter = ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            lvTipos.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id -> // Do something in response to the click
                val selectedItemText = parent.getItemAtPosition(position)
                binding.txtImpresora.text = "Imprimir en $selectedItemText"
                cambios = true
                dialog.dismiss()

            }
        }

        // Buttons are configured on show so their clicks don't auto-dismiss the dialog. An empty
        // "Nuevo" field leaves it open.
        dialog.setOnShowListener {
            // Positive Button Setting
            val positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            positiveButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            positiveButton.setOnClickListener {
                if (tvNuevo.text.toString() != "") {
                    binding.txtImpresora.text = "Imprimir en " + tvNuevo.text.toString().trim()
                    cambios = true
                    dialog.dismiss()
                }
            }

            // Negative Button Cancel Dialog
            val negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            negativeButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            negativeButton.setOnClickListener { dialog.dismiss() }

            // Neutral Botton remove talla
            val neitralButton = dialog.getButton(AlertDialog.BUTTON_NEUTRAL)
            neitralButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            neitralButton.setOnClickListener {
                // "Imprimir en ..." stands for no printer selected.
                binding.txtImpresora.text = "Imprimir en ..."
                cambios = true
                dialog.dismiss()
            }
        }

        // The keyboard is forced visible so a new printer name can be typed at once.
        tvNuevo.requestFocus()
        dialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        dialog.show()
    }

    fun showDataMedidas() {
        // Adaptador para la lista de tallas
        adaptadorMedidas = AdapterMedidas(activity, GlobalStatic.listaMedidas)
        binding.lvMedidas.adapter = this.adaptadorMedidas

        val size = GlobalStatic.listaMedidas.size
        heightList(size, binding.lvMedidas, 35)

    }
}
