/*
 * Builds each row of an order or bill list from a TblPedidos item, choosing texts, text colours
 * and which of two panels is visible from the item's quantity, description, table count and money
 * fields. getView inflates a fresh row for every position and fills it in one pass, so no setting
 * carries over between rows. The background and transparencia constructor values apply to every
 * row alike. The money fields are tested with Cero and formatted with ToFormatMoney from
 * GlobalStatic.
 */
package com.synovex.comandantepro.adapters

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.synovex.comandantepro.R
import com.synovex.comandantepro.model.TblPedidos
import com.synovex.comandantepro.utils.GlobalStatic.Companion.Cero
import com.synovex.comandantepro.utils.GlobalStatic.Companion.ToFormatMoney

/**
 * The default string of background acts as a marker. Left as is, rows get the transparencia colour
 * only when transparencia is true. Any other value must be a colour string that Color.parseColor
 * accepts, or getView throws.
 */
class AdapterPedido(val context2: Activity, val items: ArrayList<TblPedidos>,  val background:String= "#80FFFFFF", val transparencia  :Boolean= true) : ArrayAdapter<TblPedidos>(context2, R.layout.listview_cuenta, items)  {

    override fun getView(position: Int, view: View?, parent: ViewGroup): View {

        val inflater = context2.layoutInflater
        // Inflated anew for each position without a parent, so every text, colour and visibility
        // starts from the layout defaults.
        val rowView = inflater.inflate(R.layout.listview_cuenta, null, true)
        val txtCantidadCuenta = rowView.findViewById<TextView>(R.id.txtCantidadCuenta)
        val txtDescripcionCuenta = rowView.findViewById<TextView>(R.id.txtDescripcionCuenta)
        val txtPrecioCuenta = rowView.findViewById<TextView>(R.id.txtPrecioCuenta)
        val txtTotalCuenta = rowView.findViewById<TextView>(R.id.txtTotalCuenta)

        val pnlRow = rowView.findViewById<RelativeLayout>(R.id.pnlRow)
        val pnTitulo = rowView.findViewById<RelativeLayout>(R.id.pnTitulo)
        val pnDescripcion = rowView.findViewById<RelativeLayout>(R.id.pnDescripcion)
        val txtUsuario = rowView.findViewById<TextView>(R.id.txtUsuario)


        // Rows with an empty description get no quantity text, and the both-zero branch below also
        // blanks their total.
        if(items[position].vchDescripcion=="")
            txtCantidadCuenta.text=""
        else
            txtCantidadCuenta.text = items[position].intCantidad.toString()


        // Both description views get the same text, with a nonzero noMesas appended. For example,
        // description X with noMesas 3 becomes "X, Mesas: 3".
        if (items[position].noMesas==0) {
            txtDescripcionCuenta.text = items[position].vchDescripcion
            txtUsuario.text=items[position].vchDescripcion
        }
        else {
            txtDescripcionCuenta.text = items[position].vchDescripcion  + ", Mesas: " + items[position].noMesas
            txtUsuario.text=items[position].vchDescripcion  + ", Mesas: " + items[position].noMesas
        }

        if(background=="#80FFFFFF")
        {
            if(transparencia)
                pnlRow.setBackgroundColor(ContextCompat.getColor(context2, R.color.transparencia))
        }
        else
            pnlRow.setBackgroundColor(Color.parseColor(background))



        // When Cero holds for both monTotal and monPrecio, the row is drawn in the secundario
        // colour, and the title panel is shown instead of the description panel when intCantidad
        // is 0. Otherwise prices are formatted, and the colours depend on quantity and total.
        when {
            Cero(items[position].monTotal) && Cero(items[position].monPrecio) -> {
                txtPrecioCuenta.text = ""

                if(items[position].vchDescripcion=="")
                    txtTotalCuenta.text = ""
                else
                    txtTotalCuenta.text="Cortesia"


                // A zero quantity here blanks the total too, overriding the Cortesia set just
                // above.
                if(items[position].intCantidad==0)
                {
                    txtCantidadCuenta.text=""
                    txtTotalCuenta.text=""
                    pnTitulo.visibility = View.VISIBLE
                    pnDescripcion.visibility = View.INVISIBLE
                }
                else
                {
                    pnTitulo.visibility = View.INVISIBLE
                    pnDescripcion.visibility = View.VISIBLE
                }


                txtCantidadCuenta.setTextColor(ContextCompat.getColor(context2, R.color.secundario))
                txtDescripcionCuenta.setTextColor(ContextCompat.getColor(context2, R.color.secundario))
                txtPrecioCuenta.setTextColor(ContextCompat.getColor(context2, R.color.secundario))
                txtTotalCuenta.setTextColor(ContextCompat.getColor(context2, R.color.secundario))

            }
            else -> {
                // The order of these checks matters. A zero total reads Cortesia first. The MESAS
                // and COMENSALES rows show monTotal unformatted, and every other row goes through
                // ToFormatMoney.
                when {
                    Cero(items[position].monTotal) -> txtTotalCuenta.text= "Cortesia"
                    items[position].vchDescripcion!="MESAS" && items[position].vchDescripcion!="COMENSALES" -> txtTotalCuenta.text = ToFormatMoney(items[position].monTotal)
                    else -> txtTotalCuenta.text= items[position].monTotal
                }
                txtPrecioCuenta.text = ToFormatMoney(items[position].monPrecio)

                // Only a nonzero quantity with a total for which Cero does not hold gets the
                // blackorwhite colour directly.
                if(items[position].intCantidad!=0 && !Cero(items[position].monTotal))
                {
                    txtCantidadCuenta.setTextColor(ContextCompat.getColor(context2, R.color.blackorwhite))
                    txtDescripcionCuenta.setTextColor(ContextCompat.getColor(context2, R.color.blackorwhite))
                    txtPrecioCuenta.setTextColor(ContextCompat.getColor(context2, R.color.blackorwhite))
                    txtTotalCuenta.setTextColor(ContextCompat.getColor(context2, R.color.blackorwhite))


                    pnTitulo.visibility = View.INVISIBLE
                    pnDescripcion.visibility = View.VISIBLE
                }
                else
                {
                    txtCantidadCuenta.setTextColor(ContextCompat.getColor(context2, R.color.secundario))
                    txtDescripcionCuenta.setTextColor(ContextCompat.getColor(context2, R.color.secundario))
                    txtPrecioCuenta.setTextColor(ContextCompat.getColor(context2, R.color.secundario))
                    txtTotalCuenta.setTextColor(ContextCompat.getColor(context2, R.color.secundario))


                    if(items[position].intCantidad==0 )
                    {
                        txtCantidadCuenta.text=""
                        pnTitulo.visibility = View.VISIBLE
                        pnDescripcion.visibility = View.INVISIBLE
                    }
                    else
                    {
                        // Reached only when the quantity is nonzero but Cero holds for monTotal.
                        // For example, quantity 2 with a priced item totalling zero shows Cortesia
                        // with a formatted price, and the secundario colours set above are
                        // replaced with blackorwhite.
                        txtCantidadCuenta.setTextColor(ContextCompat.getColor(context2, R.color.blackorwhite))
                        txtDescripcionCuenta.setTextColor(ContextCompat.getColor(context2, R.color.blackorwhite))
                        txtPrecioCuenta.setTextColor(ContextCompat.getColor(context2, R.color.blackorwhite))
                        txtTotalCuenta.setTextColor(ContextCompat.getColor(context2, R.color.blackorwhite))

                        pnTitulo.visibility = View.INVISIBLE
                        pnDescripcion.visibility = View.VISIBLE
                    }



                }


            }
        }


        return rowView
    }


}
