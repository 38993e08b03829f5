package com.synovex.comandantepro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.synovex.comandantepro.databinding.FragmentSampleBinding

// Top of the payment result screen: shows the title that DialogSamples.getSampleFragmentArgs puts in its arguments.
class SampleTopFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentSampleBinding.inflate(inflater, container, false)
        binding.textView.text = arguments?.getString("title") ?: ""
        return binding.root
    }
}
