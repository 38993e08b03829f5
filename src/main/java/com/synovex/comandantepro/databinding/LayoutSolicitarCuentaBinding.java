/*
 * Binds the layout_solicitar_cuenta layout, whose LinearLayout root holds five TextViews, to
 * public final fields. Both inflate overloads inflate the layout and hand the result to bind. bind
 * searches below the root for each ID in declaration order. It either builds the binding with all
 * five views or throws a NullPointerException naming the first missing ID. The root is reached
 * through getRoot.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutSolicitarCuentaBinding implements ViewBinding {
    /**
     * The LinearLayout that bind received, returned unchanged by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnNo;

    @NonNull
    public final TextView btnSepararCuenta;

    @NonNull
    public final TextView btnSi;

    @NonNull
    public final TextView btnSinImprimir;

    @NonNull
    public final TextView tvTitulo;

    private LayoutSolicitarCuentaBinding(@NonNull LinearLayout rootView, @NonNull TextView btnNo,
            @NonNull TextView btnSepararCuenta, @NonNull TextView btnSi,
            @NonNull TextView btnSinImprimir, @NonNull TextView tvTitulo) {
        this.rootView = rootView;
        this.btnNo = btnNo;
        this.btnSepararCuenta = btnSepararCuenta;
        this.btnSi = btnSi;
        this.btnSinImprimir = btnSinImprimir;
        this.tvTitulo = tvTitulo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSolicitarCuentaBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and no attachment; the caller must add getRoot()
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSolicitarCuentaBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only for layout parameters; adding to it is done by
        // hand when attachToParent is true, which then requires parent to be non-null.
        View root = inflater.inflate(R.layout.layout_solicitar_cuenta, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSolicitarCuentaBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block makes the five lookups share one failure path: a null result breaks
        // out with id left on the view that was not found, and the return inside the block is
        // taken only when all five succeed.
        missingId: {
            id = R.id.btnNo;
            TextView btnNo = ViewBindings.findChildViewById(rootView, id);
            if (btnNo == null) {
                break missingId;
            }

            id = R.id.btnSepararCuenta;
            TextView btnSepararCuenta = ViewBindings.findChildViewById(rootView, id);
            if (btnSepararCuenta == null) {
                break missingId;
            }

            id = R.id.btnSi;
            TextView btnSi = ViewBindings.findChildViewById(rootView, id);
            if (btnSi == null) {
                break missingId;
            }

            id = R.id.btnSinImprimir;
            TextView btnSinImprimir = ViewBindings.findChildViewById(rootView, id);
            if (btnSinImprimir == null) {
                break missingId;
            }

            id = R.id.tvTitulo;
            TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
            if (tvTitulo == null) {
                break missingId;
            }

            return new LayoutSolicitarCuentaBinding((LinearLayout) rootView, btnNo, btnSepararCuenta,
                    btnSi, btnSinImprimir, tvTitulo);
        }
        // Converts the failing ID to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
