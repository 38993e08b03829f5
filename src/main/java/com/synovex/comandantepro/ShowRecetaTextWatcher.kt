/*
 * On every edit, filters the string adapter with the current text. When the adapter or its filter
 * is null, typing changes nothing.
 */
package com.synovex.comandantepro

import android.text.Editable
import android.text.TextWatcher

import com.synovex.comandantepro.adapters.AdapterString

class ShowRecetaTextWatcher (private val adapter: AdapterString?) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        adapter?.filter?.filter(s.toString())
    }

    override fun afterTextChanged(s: Editable) {

    }
}
