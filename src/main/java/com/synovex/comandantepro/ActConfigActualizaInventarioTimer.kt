/*
 * Polls every 500 ms until GlobalStatic.inventarioActualizados turns true, then clears that flag,
 * dismisses GlobalStatic.progressBarConfig and cancels GlobalStatic.timerUpdateInventa; onFinish
 * does nothing.
 */
package com.synovex.comandantepro

import android.os.CountDownTimer

import com.synovex.comandantepro.utils.GlobalStatic

private class ActConfigActualizaInventarioTimer internal constructor(
    millisInFuture: Long
) :
    CountDownTimer(millisInFuture, 500) {
    override fun onTick(millisUntilFinished: Long) {
        if (GlobalStatic.inventarioActualizados) {
            GlobalStatic.inventarioActualizados = false
            GlobalStatic.progressBarConfig!!.dismiss()
            GlobalStatic.timerUpdateInventa!!.cancel()
        }
    }

    override fun onFinish() {}
}
