/*
 * Implements TextWatcher so that each text change reaches an AdapterString filter; the before and
 * after callbacks do nothing.
 */
package com.synovex.comandantepro

import android.text.Editable
import android.text.TextWatcher
import com.synovex.comandantepro.adapters.AdapterString

/**
 * Filters the recipe adapter while the text changes.
 */

class RecetaTextWatcher(private val adapter: AdapterString?) : TextWatcher {
    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
        // A null adapter or filter makes this a no-op; the full current text is passed each time.
        adapter?.filter?.filter(charSequence.toString())
    }

    override fun afterTextChanged(editable: Editable) {}
}
