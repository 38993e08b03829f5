/*
 * Beeps briefly whenever listAudio holds more items than numeroAudio, then posts itself again on
 * beepHandler every 3 seconds, so beepHandler must be set before the first run.
 */
package com.synovex.comandantepro

import android.media.ToneGenerator
import com.synovex.comandantepro.utils.GlobalStatic

class BeepSpeakRunnable : Runnable {
    override fun run() {
        if (GlobalStatic.beepRunnable == null) {
            // The first run stores this instance, so every later re-post reuses the same runnable.
            GlobalStatic.beepRunnable = this
        }
        // Beep while there are pending audio items, then re-post every 3 seconds
        if (GlobalStatic.listAudio.size > GlobalStatic.numeroAudio) {
            val beep = ToneGenerator(3, 100)
            beep.startTone(44, 150)
            GlobalStatic.beepHandler!!.postDelayed({ beep.release() }, 150)
        }
        GlobalStatic.beepHandler!!.postDelayed(GlobalStatic.beepRunnable!!, 3000)
    }
}
