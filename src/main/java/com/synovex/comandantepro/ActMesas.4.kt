package com.synovex.comandantepro

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.synovex.comandantepro.databinding.ActivityActMesasBinding
import com.synovex.comandantepro.printers.Impresoras
import com.synovex.comandantepro.utils.GlobalStatic
import java.util.ArrayList

class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    private lateinit var binding: ActivityActMesasBinding
    /**
     * Index i holds the printer shown in view slot i+1. This method only appends and never clears
     * the list, so each call adds more entries.
     */
    private var listaMesasImpresoras = ArrayList<Impresoras>()

    /**
     * Builds one Impresoras per configured printer, picks the cut printer and sets up the printer
     * panels. It reads binding views, so binding must already be assigned; otherwise the lateinit
     * access throws.
     */
    fun configIniImpresoras() {

        // Reset first so that, when no printer has todasCuentas or cuenta set, impresoraCorte is a
        // blank Impresoras rather than one left from an earlier call.
        GlobalStatic.impresoraCorte = Impresoras()

        // A single configured printer is used directly and the printer panel stays hidden
        if (GlobalStatic.configArray.listaImpresoras.size == 1) {

            for (printer in GlobalStatic.configArray.listaImpresoras) {

                listaMesasImpresoras.add(
                    Impresoras(
                        printer.name,
                        printer.address,
                        printer.nombrePrinterComandas,
                        printer.size80mm,
                        printer.todasComandas,
                        printer.misComandas,
                        printer.cuenta,
                        printer.cambio,
                        printer.nombreCliente,
                        printer.usuarios,
                        printer.todasCuentas,
                        false,
                        printer.tipoComandas,
                        printer.usuariosCuentas,
                        this,
                        binding.printer1,
                        binding.txtprinter1,
                        printer.audioSpeak
                    )
                )

                if (printer.todasCuentas || printer.cuenta) {
                    // In this branch the list holds exactly one entry, so index 0 is the printer
                    // just added.
                    GlobalStatic.impresoraCorte = listaMesasImpresoras[0]
                }

            }
            // firstPrinter is assigned only in the single-printer branch; with several printers it
            // keeps whatever value it already had.
            GlobalStatic.firstPrinter = listaMesasImpresoras[0]

            binding.panelImpresoras.visibility = View.GONE
            binding.lineaImpresoras.visibility = View.GONE


        } else {

            // Any exception ends the loop. Entries added before it stay in the list, and if none
            // were added the panel is hidden below.
            try {

                // One-based position of the printer in the configuration. It picks the binding
                // views for slots 1 to 4; later positions match no branch and add no entry.
                var cuentaPrinter = 1
                for (printer in GlobalStatic.configArray.listaImpresoras) {

                    when (cuentaPrinter) {
                        1 -> {
                            listaMesasImpresoras.add(
                                Impresoras(
                                    printer.name,
                                    printer.address,
                                    printer.nombrePrinterComandas,
                                    printer.size80mm,
                                    printer.todasComandas,
                                    printer.misComandas,
                                    printer.cuenta,
                                    printer.cambio,
                                    printer.nombreCliente,
                                    printer.usuarios,
                                    printer.todasCuentas,
                                    false,
                                    printer.tipoComandas,
                                    printer.usuariosCuentas,
                                    this,
                                    binding.printer1,
                                    binding.txtprinter1,
                                    printer.audioSpeak
                                )
                            )
                        }
                        2 -> {
                            listaMesasImpresoras.add(
                                Impresoras(
                                    printer.name,
                                    printer.address,
                                    printer.nombrePrinterComandas,
                                    printer.size80mm,
                                    printer.todasComandas,
                                    printer.misComandas,
                                    printer.cuenta,
                                    printer.cambio,
                                    printer.nombreCliente,
                                    printer.usuarios,
                                    printer.todasCuentas,
                                    false,
                                    printer.tipoComandas,
                                    printer.usuariosCuentas,
                                    this,
                                    binding.printer2,
                                    binding.txtprinter2,
                                    printer.audioSpeak
                                )
                            )
                        }
                        3 -> {
                            listaMesasImpresoras.add(
                                Impresoras(
                                    printer.name,
                                    printer.address,
                                    printer.nombrePrinterComandas,
                                    printer.size80mm,
                                    printer.todasComandas,
                                    printer.misComandas,
                                    printer.cuenta,
                                    printer.cambio,
                                    printer.nombreCliente,
                                    printer.usuarios,
                                    printer.todasCuentas,
                                    false,
                                    printer.tipoComandas,
                                    printer.usuariosCuentas,
                                    this,
                                    binding.printer3,
                                    binding.txtprinter3,
                                    printer.audioSpeak
                                )
                            )
                        }
                        4 -> {
                            listaMesasImpresoras.add(
                                Impresoras(
                                    printer.name,
                                    printer.address,
                                    printer.nombrePrinterComandas,
                                    printer.size80mm,
                                    printer.todasComandas,
                                    printer.misComandas,
                                    printer.cuenta,
                                    printer.cambio,
                                    printer.nombreCliente,
                                    printer.usuarios,
                                    printer.todasCuentas,
                                    false,
                                    printer.tipoComandas,
                                    printer.usuariosCuentas,
                                    this,
                                    binding.printer4,
                                    binding.txtprinter4,
                                    printer.audioSpeak
                                )
                            )
                        }
                    }

                    // The last printer that handles bills becomes the cut printer
                    if (printer.todasCuentas != false || printer.cuenta != false) {
                        // size-1 is the entry added in this iteration while the position is 1 to
                        // 4.
                        GlobalStatic.impresoraCorte = listaMesasImpresoras[listaMesasImpresoras.size-1]
                    }
                    cuentaPrinter += 1

                }

            } catch (e: Exception) {}

            // Reached with an empty configuration, or when the first entry failed to build.
            if (listaMesasImpresoras.size == 0) {

                binding.panelImpresoras.visibility = View.GONE
                binding.lineaImpresoras.visibility = View.GONE

            } else {

                // Label priority: a bill printer shows "Cuentas", then a printer with
                // todasComandas shows "Comandas", otherwise its nombrePrinterComandas with the
                // first letter upper-cased. For example, a printer with only todasComandas set
                // shows "Comandas".
                if (listaMesasImpresoras.size >= 1) {
                    if (listaMesasImpresoras[0].todasCuentas || listaMesasImpresoras[0].cuenta) {
                        binding.txtprinter1.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[0].todasComandas || listaMesasImpresoras[0].cuenta) {
                            binding.txtprinter1.text = "Comandas"
                        } else {
                            binding.txtprinter1.text = firstUpper(listaMesasImpresoras[0].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora1.visibility = View.VISIBLE
                    // An audio printer swaps the printer icon for a headphones icon.
                    if (listaMesasImpresoras[0].audioSpeak) {binding.printer1.setImageDrawable(resources.getDrawable(R.drawable.ic_headphones))}

                } else { binding.panelImpresora1.visibility = View.GONE }
                if (listaMesasImpresoras.size >= 2) {
                    if (listaMesasImpresoras[1].todasCuentas || listaMesasImpresoras[1].cuenta) {
                        binding.txtprinter2.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[1].todasComandas || listaMesasImpresoras[1].cuenta) {
                            binding.txtprinter2.text = "Comandas"
                        } else {
                            binding.txtprinter2.text = firstUpper(listaMesasImpresoras[1].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora2.visibility = View.VISIBLE
                    if (listaMesasImpresoras[1].audioSpeak) binding.printer2.setImageDrawable(resources.getDrawable(R.drawable.ic_headphones))
                } else { binding.panelImpresora2.visibility = View.GONE }
                if (listaMesasImpresoras.size >= 3) {
                    if (listaMesasImpresoras[2].todasCuentas || listaMesasImpresoras[2].cuenta) {
                        binding.txtprinter3.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[2].todasComandas || listaMesasImpresoras[2].cuenta) {
                            binding.txtprinter3.text = "Comandas"
                        } else {
                            binding.txtprinter3.text = firstUpper(listaMesasImpresoras[2].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora3.visibility = View.VISIBLE
                } else { binding.panelImpresora3.visibility = View.GONE }
                if (listaMesasImpresoras.size >= 4) {
                    if (listaMesasImpresoras[3].todasCuentas || listaMesasImpresoras[3].cuenta) {
                        binding.txtprinter4.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[3].todasComandas || listaMesasImpresoras[3].cuenta) {
                            binding.txtprinter4.text = "Comandas"
                        } else {
                            binding.txtprinter4.text = firstUpper(listaMesasImpresoras[3].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora4.visibility = View.VISIBLE
                } else { binding.panelImpresora4.visibility = View.GONE }
                if (listaMesasImpresoras.size >= 5) {
                    if (listaMesasImpresoras[4].todasCuentas || listaMesasImpresoras[4].cuenta) {
                        binding.txtprinter5.text = "Cuentas"
                    } else {
                        if (listaMesasImpresoras[4].todasComandas || listaMesasImpresoras[4].cuenta) {
                            binding.txtprinter5.text = "Comandas"
                        } else {
                            binding.txtprinter5.text = firstUpper(listaMesasImpresoras[4].nombrePrinterComandas)
                        }
                    }
                    binding.panelImpresora5.visibility = View.VISIBLE
                } else { binding.panelImpresora5.visibility = View.GONE }

                // The queue counter starts at "0" whenever the printer panel is shown.
                binding.txtCola.text = "0"
                binding.panelImpresoras.visibility = View.VISIBLE

            }

        }

    }

    /**
     * Posts BeepSpeakRunnable to a handler bound to the main looper, so the runnable runs on the
     * UI thread whichever thread calls this. The new handler replaces the one held in
     * GlobalStatic.beepHandler.
     */
    fun BeepSpeak() {

        GlobalStatic.beepHandler = Handler(Looper.getMainLooper())
        GlobalStatic.beepHandler!!.post(BeepSpeakRunnable())

    }

    companion object {
        private lateinit var context: Context
    }


}
