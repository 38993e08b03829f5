/*
 * Shows a fixed placeholder screen: it only inflates fragment_empty without attaching it to the
 * container and keeps no state.
 */
package com.synovex.comandantepro.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.synovex.comandantepro.R

class FragmentEmpty : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_empty, container, false)
    }
}
