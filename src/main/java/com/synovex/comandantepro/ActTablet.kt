/*
 * Provides a settings screen for the electronic order mode. A switch toggles a flag, and two text
 * fields open pick-list dialogs, one for the printer name and one for the area type. Each change
 * is written to GlobalStatic.config and saved at once through save(context). Both dialogs inflate
 * layout_tipos. The printer dialog keeps its free-text field, and the area dialog hides it.
 * Leaving the screen by any route sets RESULT_OK.
 */
package com.synovex.comandantepro

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActTabletBinding
import com.synovex.comandantepro.model.TblProductos
import com.synovex.comandantepro.utils.GlobalStatic

class ActTablet : AppCompatActivity() {
    private lateinit var binding: ActivityActTabletBinding
    lateinit var context: Context

    override fun onCreate(savedInstanceState: Bundle?) {
        // Phones, where isTablet is false, are locked to portrait, and tablets keep their default
        // orientation. The request is made before super.onCreate and before the layout is
        // inflated.
        if (!resources.getBoolean(R.bool.isTablet)) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
        super.onCreate(savedInstanceState)
        binding = ActivityActTabletBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Stored so that the listeners and dialogs below can pass the activity to save and
        // ContextCompat.
        context = this
        title = "Comandero Electrónico"
        val actionbar = supportActionBar
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true)
            actionbar.setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_ios_24)
        }
        // The initial state is applied before the listener is attached, so loading the screen does
        // not trigger a save.
        binding.swComanderoElectronico.setChecked(GlobalStatic.config.comanderoElectronico)
        binding.swComanderoElectronico.setOnCheckedChangeListener { buttonView, isChecked ->
            GlobalStatic.config.comanderoElectronico = binding.swComanderoElectronico.isChecked
            GlobalStatic.config.save(context)
        }
        // An empty name leaves the layout's own text in the field.
        if (GlobalStatic.config.nombrePrinter != "") {
            binding.txtImpresora.setText(GlobalStatic.config.nombrePrinter)
        }
        // A missing area type falls back to the first of the three options offered in ShowTipos.
        // It is saved right away so that later reads of the config see it.
        if (GlobalStatic.config.tabletTipo == "") {
            GlobalStatic.config.tabletTipo = "Area: Ambos"
            GlobalStatic.config.save(context)
        }
        binding.txtTipoComandero.setText(GlobalStatic.config.tabletTipo)
        binding.txtImpresora.setOnClickListener{
            ShowImpresoras()
        }
        binding.txtTipoComandero.setOnClickListener{
            ShowTipos()
        }
    }
    fun ShowImpresoras() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        // The null listener is replaced in the OnShowListener. Because the click handler is set on
        // the button itself, OK no longer dismisses the dialog automatically, which lets a blank
        // entry be rejected.
        builder.setPositiveButton(android.R.string.ok, null)
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(dialogView)
        val tipos: Array<String>? = TblProductos.ListaImpresoras(context)
        val lvTipos = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val tvNuevo = dialogView.findViewById<View>(R.id.tvNuevo) as EditText
        val dialog = builder.create()
        // When the list is empty, the ListView gets no adapter, and only the typed name can be
        // saved.
        if (tipos!!.size > 0) {
            val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            // Tapping an entry saves it as the printer and closes the dialog without going through
            // OK.
            lvTipos.onItemClickListener = AdapterView.OnItemClickListener { parent, _view, position, id ->
                val selectedItemText = parent.getItemAtPosition(position)
                binding.txtImpresora.setText(selectedItemText.toString())
                GlobalStatic.config.nombrePrinter = binding.txtImpresora.text.toString()
                GlobalStatic.config.save(context)
                dialog.dismiss()
            }
        }
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            // The dialog's buttons exist only once it is shown, so they are styled and wired here.
            val okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            okButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            okButton.setOnClickListener({
                // Empty or blank input leaves the dialog open. The name is trimmed before this check.
                if (tvNuevo.text.toString().trim() != "") {
                    binding.txtImpresora.setText(tvNuevo.text.toString().trim())
                    GlobalStatic.config.nombrePrinter = binding.txtImpresora.text.toString()
                    GlobalStatic.config.save(context)
                    dialog.dismiss()
                }
            })
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            // Cancel clears the configured printer
            cancelButton.setOnClickListener {
                GlobalStatic.config.nombrePrinter = ""
                GlobalStatic.config.save(context)
                // After clearing, the field shows placeholder text rather than an empty string.
                binding.txtImpresora.setText("Seccion del comandero electronico")
                // closeKeyboard toggles the keyboard instead of hiding it, so it is called only
                // when the text field had focus.
                if (tvNuevo.isFocused) closeKeyboard()
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    fun ShowTipos() {
        val builder = AlertDialog.Builder(this)
        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.layout_tipos, null)
        // There is no OK button here, so a choice is made only by tapping an entry.
        builder.setNegativeButton(android.R.string.cancel, null)
        builder.setView(dialogView)
        val tipos: MutableList<String> = ArrayList()
        tipos.add("Area: Ambos")
        tipos.add("Area: Solo para llevar / Domicilio")
        tipos.add("Area: Solo mesas")
        val lvTipos = dialogView.findViewById<View>(R.id.lvTipos) as ListView
        val tvNuevo = dialogView.findViewById<View>(R.id.tvNuevo) as EditText
        // The area types are a fixed list, so the free-text entry is hidden.
        tvNuevo.visibility = View.GONE
        val dialog = builder.create()
        // The list always holds three entries, so this branch always runs.
        if (tipos.size > 0) {
            val typeadapter = ArrayAdapter(this, android.R.layout.simple_dropdown_item_1line, tipos)
            lvTipos.adapter = typeadapter
            lvTipos.onItemClickListener = AdapterView.OnItemClickListener { parent, _view, position, id ->
                val selectedItemText = parent.getItemAtPosition(position)
                binding.txtTipoComandero.setText(selectedItemText.toString())
                // The full visible label, for example "Area: Solo mesas", is the value stored in
                // the config.
                GlobalStatic.config.tabletTipo = binding.txtTipoComandero.text.toString()
                GlobalStatic.config.save(context)
                dialog.dismiss()
            }
        }
        dialog.setOnShowListener(DialogInterface.OnShowListener {
            val cancelButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            cancelButton.setTextColor(ContextCompat.getColor(context, R.color.secundario))
            // Cancel only closes the dialog and leaves tabletTipo as it was, unlike the printer
            // dialog, where cancel clears the saved value.
            cancelButton.setOnClickListener {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
    fun closeKeyboard() {
        // Toggles the soft keyboard, used here to hide it
        val imm =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0)
    }

    /**
     * The toolbar arrow goes through onBackPressed, so it also sets the result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    public override fun onBackPressed() {
        // The caller receives RESULT_OK whether or not anything was changed.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

}
