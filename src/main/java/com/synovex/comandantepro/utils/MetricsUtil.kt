package com.synovex.comandantepro.utils

import android.content.Context
import android.util.DisplayMetrics

object MetricsUtil {

    // px divided by the screen's density (1 dp = 1 px at 160 dpi).
    fun convertPixelsToDp(px: Float, context: Context): Float {
        return px / (context.resources.displayMetrics.densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT)
    }
}
