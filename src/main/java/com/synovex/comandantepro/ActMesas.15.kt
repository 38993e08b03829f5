package com.synovex.comandantepro

import android.content.Context
import android.speech.tts.TextToSpeech
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.synovex.comandantepro.databinding.ActivityActMesasBinding

/**
 * Activity that also listens for TextToSpeech initialisation. coloresImpresoras needs both binding
 * and the companion context set before it is called.
 */
class ActMesas : AppCompatActivity(), TextToSpeech.OnInitListener {

    /**
     * Must be assigned before coloresImpresoras runs, since every view touched there is read from
     * this binding; an unset lateinit throws.
     */
    private lateinit var binding: ActivityActMesasBinding
    companion object{
        /**
         * Held in the companion object, so one Context is shared by every ActMesas instance.
         * coloresImpresoras resolves all its colours through it and throws
         * UninitializedPropertyAccessException if it was never assigned.
         */
        private lateinit var context: Context
    }


    //COLORES IMPRESORAS
//1-conectando
//2-conectado
//3-sinConexion
//0-color Normal (gris)
//color impresora que se desea cambiar y color que se desea
    fun coloresImpresoras(impresora: Int, color: Int) {
//Inicialmente todas en gris
        binding.printer1.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        // printer1 was greyed just above. This reset of every indicator must stay ahead of the two
        // when blocks. Without it, a printer coloured by an earlier call would keep its old colour
        // while another one is highlighted, so only the printer named in the latest call ends up
        // coloured.
        binding.printer2.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.printer3.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.printer4.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.printer5.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter1.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter2.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter3.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter4.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        binding.txtprinter5.setTextColor(ContextCompat.getColor(context, R.color.cGray))
        // The queue indicator (imgDocumentos and txtCola) is reset too. A color value outside
        // 1..3, such as 0, therefore leaves the whole bar grey, queue included.
        binding.imgDocumentos.setColorFilter(ContextCompat.getColor(context, R.color.cGray))
        binding.txtCola.setTextColor(ContextCompat.getColor(context, R.color.cGray))
//Cambiamos las que sean necesarias
        when (color) {
            // The queue indicator takes the state colour whatever impresora is, even when
            // impresora matches no printer, so it always mirrors the last state passed in.
            1 -> {
                binding.txtCola.setTextColor(ContextCompat.getColor(context, R.color.cConectando))
                binding.imgDocumentos.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.cConectando
                    )
                )
            }//conectando
            2 -> {
                binding.txtCola.setTextColor(ContextCompat.getColor(context, R.color.cConectado))
                binding.imgDocumentos.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.cConectado
                    )
                )
            }//conectado
            3 -> {
                binding.txtCola.setTextColor(ContextCompat.getColor(context, R.color.cSinConexion))
                binding.imgDocumentos.setColorFilter(
                    ContextCompat.getColor(
                        context,
                        R.color.cSinConexion
                    )
                )
            }
        }
        // impresora is zero-based: 0 is printer1 and 4 is printer5. Any other index changes no
        // printer, only the queue indicator. Example: coloresImpresoras(2, 3) paints printer3,
        // txtprinter3 and the queue in cSinConexion and leaves printers 1, 2, 4 and 5 grey.
        when (impresora) {
            0 -> {
                // Same colour codes as the queue block: 1 is cConectando, 2 is cConectado, 3 is
                // cSinConexion. The icon and its label always get the same colour, and any other
                // value keeps the grey from the reset.
                when (color) {
                    1 -> {
                        binding.printer1.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter1.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer1.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter1.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer1.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter1.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer1
            1 -> {
                when (color) {
                    1 -> {
                        binding.printer2.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter2.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer2.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter2.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer2.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter2.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer2
            2 -> {
                when (color) {
                    1 -> {
                        binding.printer3.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter3.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer3.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter3.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer3.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter3.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer3
            3 -> {
                when (color) {
                    1 -> {
                        binding.printer4.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter4.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer4.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter4.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer4.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter4.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer4
            // Highest index handled. A sixth printer would need its own icon and label here and in
            // the reset above, or it would never change colour.
            4 -> {
                when (color) {
                    1 -> {
                        binding.printer5.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                        binding.txtprinter5.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectando
                            )
                        )
                    }//conectando
                    2 -> {
                        binding.printer5.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                        binding.txtprinter5.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cConectado
                            )
                        )
                    }//conectado
                    3 -> {
                        binding.printer5.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                        binding.txtprinter5.setTextColor(
                            ContextCompat.getColor(
                                context,
                                R.color.cSinConexion
                            )
                        )
                    }//sinConexion
                }
            } //printer5
        } //f whenImpresoras
    } //f coloresImpresoras

}
