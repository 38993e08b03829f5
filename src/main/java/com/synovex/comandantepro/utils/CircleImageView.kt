package com.synovex.comandantepro.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.util.AttributeSet
import android.widget.ImageView

/**
 * An ImageView whose content is clipped to the largest circle centred in the view.
 */
class CircleImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageView(context, attrs) {

    private val circulo = Path()

    override fun onDraw(canvas: Canvas) {
        circulo.reset()
        circulo.addCircle(width / 2f, height / 2f, minOf(width, height) / 2f, Path.Direction.CW)
        val guardado = canvas.save()
        canvas.clipPath(circulo)
        super.onDraw(canvas)
        canvas.restoreToCount(guardado)
    }
}
