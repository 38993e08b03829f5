package com.synovex.comandantepro.utils

import android.os.Bundle

object DialogSamples {

    // Arguments of the fragment shown at the top of the payment result screen: its title.
    fun getSampleFragmentArgs(title: String): Bundle {
        val args = Bundle()
        args.putString("title", title)
        return args
    }
}
