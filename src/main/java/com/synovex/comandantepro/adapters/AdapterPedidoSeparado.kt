/*
 * Renders order-history rows from TblPedidoHistorico items in two forms: a heading row when
 * idFireBaseProducto is empty and a product row otherwise. Product rows show quantity and
 * formatted total. When the item carries added or removed ingredients or a comment, getView turns
 * them into a multi-line note under a short description. Ingredient lists arrive as JSON text and
 * are decoded by ingredientes into TblIngredientes lists before the note is assembled.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblIngredientes
import com.synovex.comandantepro.model.TblPedidoHistorico
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToFormatMoney
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class AdapterPedidoSeparado(val context2: Activity, val items: ArrayList<TblPedidoHistorico>) : ArrayAdapter<TblPedidoHistorico>(context2, R.layout.layout_pedido_historico, items) {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val inflater = context2.layoutInflater
        val rowView = inflater.inflate(R.layout.layout_pedido_historico, null, true)
        val tvCantidad = rowView.findViewById<TextView>(R.id.tvCantidad)
        val tvTotal = rowView.findViewById<TextView>(R.id.tvTotal)
        val panelDescripcion = rowView.findViewById<RelativeLayout>(R.id.panelDescripcion)
        val txtDescripcion = rowView.findViewById<TextView>(R.id.txtDescripcion)
        val panelDescripcionIngrediente = rowView.findViewById<RelativeLayout>(R.id.panelDescripcionIngrediente)
        val txtDescripcionIn = rowView.findViewById<TextView>(R.id.txtDescripcionIn)
        val txtIngredientes = rowView.findViewById<TextView>(R.id.txtIngredientes)
        val txtDescripcionAll = rowView.findViewById<TextView>(R.id.txtDescripcionAll)
       val lineatop = rowView.findViewById<TextView>(R.id.lineatop)

        // Heading rows hide the ingredient panel and blank quantity and total. The separating line
        // above is shown only for a non-empty description that is not the first row, so position 0
        // never starts with a line.
        if (items[position].idFireBaseProducto == "") {
            panelDescripcion.visibility = View.VISIBLE
            panelDescripcionIngrediente.visibility = View.GONE

            txtDescripcion.text = items[position].vchDescripcion
            tvCantidad.text = ""
            tvTotal.text = ""

            if(items[position].vchDescripcion=="")
                 lineatop.visibility = View.INVISIBLE
            else{
                if(position!=0)
                    lineatop.visibility = View.VISIBLE
                else
                    lineatop.visibility = View.INVISIBLE
            }

        } else {
            panelDescripcion.visibility = View.GONE
            panelDescripcionIngrediente.visibility = View.VISIBLE

            txtDescripcionIn.text = items[position].vchDescripcion
            tvCantidad.text = items[position].intCantidad.toString()
            tvTotal.text = ToFormatMoney(items[position].monTotal)

            // With no added ingredients, removals or comment, the full-width description replaces
            // the short one beside the note.
            if (items[position].vchIngredientesCon == "" && items[position].vchIngredientesSin == "" && items[position].vchComentario == "")
            {
                txtDescripcionAll.text=items[position].vchDescripcion
                txtDescripcionAll.visibility = View.VISIBLE
                txtDescripcionIn.visibility = View.INVISIBLE
            } else {
                var ingredientes = ""
                // Every decoded entry of vchIngredientesCon is listed, so entries queso and tocino
                // give "Con queso, tocino". The period is added only if at least one name was
                // written.
                if (items[position].vchIngredientesCon != "") {
                    val ingredientesExtrasSeleccion = ingredientes(items[position].vchIngredientesCon)
                    for (ingrediente in ingredientesExtrasSeleccion)
                    {
                        if (ingredientes == "")
                            ingredientes = "Con "
                        else
                            ingredientes += ", "

                        ingredientes += ingrediente.vchDescripcion
                    }
                }

                if (ingredientes != "")
                    ingredientes += "."

                var extra = ""
                if (items[position].vchIngredientesSin != "") {
                    val ingredientesExtrasSeleccion = ingredientes(items[position].vchIngredientesSin)
                    for (ingrediente in ingredientesExtrasSeleccion)
                    {

                        // Only entries with seleccionado false are listed after Sin, so a removal
                        // list whose entries are all selected adds nothing.
                        if (!ingrediente.seleccionado) {
                            if (extra == "")
                                extra = "Sin "
                            else
                                extra += ", "
                            extra += ingrediente.vchDescripcion
                        }

                    }
                }


                // The parts are joined with CRLF in a fixed order. For example, "Con queso.", "Sin
                // cebolla" and the comment "bien cocido" give three lines in that order.
                var operacion = ""

                if (ingredientes != "")
                    operacion = ingredientes

                if (extra != "") {
                    if (operacion != "")
                        operacion += "\r\n"
                    operacion += extra
                }

                if (items[position].vchComentario != "") {
                    if (operacion != "")
                        operacion += "\r\n"
                    operacion += items[position].vchComentario
                }

                // The note can still be empty, for example when the JSON fails to decode, or when
                // every removal entry is selected and there is no comment. The row then falls back
                // to the full-width description.
                if (operacion != "") {
                    txtIngredientes.text = operacion

                }
                else
                {
                    txtIngredientes.text = ""
                    txtDescripcionAll.text=items[position].vchDescripcion
                    txtDescripcionAll.visibility = View.VISIBLE
                    txtDescripcionIn.visibility = View.INVISIBLE
                }

            }

        }



        return rowView
    }

    /**
     * Decodes a JSON array into TblIngredientes with Gson, using a TypeToken for the generic list
     * type. Any exception during parsing yields an empty list, so a malformed string contributes
     * no names.
     */
    fun ingredientes(ingredientes :String) : ArrayList<TblIngredientes>{
        return try {
            val gson = Gson()
            val arrayTutorialType = object : TypeToken<ArrayList<TblIngredientes>>() {}.type
            gson.fromJson(ingredientes, arrayTutorialType)
        }catch (ex:Exception){
            ArrayList()
        }
    }

}
