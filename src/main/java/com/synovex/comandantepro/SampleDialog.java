/*
 * A fragment with a public no-argument constructor whose onCreateView builds its view from the
 * sample_dialog layout, inflated under the given container but not attached to it.
 */
package com.synovex.comandantepro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class SampleDialog extends DialogFragment {
    /**
     * Fragments are re-created through a public no-argument constructor, so this one must stay
     * public and take no arguments.
     */
    public SampleDialog() {
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false lets the fragment attach the returned view itself; passing true would make
        // inflate return the container instead of the layout root.
        return inflater.inflate(R.layout.sample_dialog, container, false);
    }
}
