package com.synovex.comandantepro.utils

import android.app.DatePickerDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * Shows a DatePickerDialog opened on anio/mes/dia (mes 1-12, as the screens write it) and hands
 * the picked date to the listener (its month is 0-11, as DatePickerDialog gives it).
 */
class DatePickerFragment : DialogFragment() {

    // Not kept when the fragment is re-created (e.g. on rotation): the date is then not handed on.
    private var listener: DatePickerDialog.OnDateSetListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return DatePickerDialog(requireContext(), listener, args.getInt(ANIO), args.getInt(MES) - 1, args.getInt(DIA))
    }

    companion object {
        private const val ANIO = "anio"
        private const val MES = "mes"
        private const val DIA = "dia"

        fun newInstance(listener: DatePickerDialog.OnDateSetListener, anio: Int, mes: Int, dia: Int): DatePickerFragment {
            val fragment = DatePickerFragment()
            fragment.listener = listener
            fragment.arguments = Bundle().apply {
                putInt(ANIO, anio)
                putInt(MES, mes)
                putInt(DIA, dia)
            }
            return fragment
        }
    }
}
