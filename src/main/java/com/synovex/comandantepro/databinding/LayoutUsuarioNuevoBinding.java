/*
 * Holds the two EditTexts of the layout_usuario_nuevo layout under a LinearLayout root. Either
 * inflate overload inflates the layout and calls bind. bind finds both children by ID and builds
 * the binding. If either child is absent, bind throws a NullPointerException naming the first one
 * missing.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutUsuarioNuevoBinding implements ViewBinding {
    /**
     * The LinearLayout given to bind, returned by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText tvCorreo;

    @NonNull
    public final EditText tvNombre;

    private LayoutUsuarioNuevoBinding(@NonNull LinearLayout rootView, @NonNull EditText tvCorreo,
            @NonNull EditText tvNombre) {
        this.rootView = rootView;
        this.tvCorreo = tvCorreo;
        this.tvNombre = tvNombre;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUsuarioNuevoBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless, unattached inflate; the caller adds getRoot() where needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUsuarioNuevoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens via addView only when attachToParent is true, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_usuario_nuevo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUsuarioNuevoBinding bind(@NonNull View rootView) {
        int id;
        // tvCorreo is checked before tvNombre, so if both are missing the error names
        // R.id.tvCorreo.
        missingId: {
            id = R.id.tvCorreo;
            EditText tvCorreo = ViewBindings.findChildViewById(rootView, id);
            if (tvCorreo == null) {
                break missingId;
            }

            id = R.id.tvNombre;
            EditText tvNombre = ViewBindings.findChildViewById(rootView, id);
            if (tvNombre == null) {
                break missingId;
            }

            return new LayoutUsuarioNuevoBinding((LinearLayout) rootView, tvCorreo, tvNombre);
        }
        // Converts the failing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
