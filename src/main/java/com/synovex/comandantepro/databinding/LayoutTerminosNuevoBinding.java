/*
 * Binds the layout_terminos_nuevo layout, a LinearLayout root with a ListView, an EditText and a
 * TextView, to typed fields. The inflate overloads inflate the layout and delegate to bind. bind
 * looks up the three children in order and builds the binding only if all exist. Otherwise it
 * throws a NullPointerException with the first missing ID's resource name.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutTerminosNuevoBinding implements ViewBinding {
    /**
     * Exposed only through getRoot, typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ListView lvTipos;

    @NonNull
    public final EditText tvNuevo;

    @NonNull
    public final TextView tvTitulo;

    private LayoutTerminosNuevoBinding(@NonNull LinearLayout rootView, @NonNull ListView lvTipos,
            @NonNull EditText tvNuevo, @NonNull TextView tvTitulo) {
        this.rootView = rootView;
        this.lvTipos = lvTipos;
        this.tvNuevo = tvNuevo;
        this.tvTitulo = tvTitulo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTerminosNuevoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates unattached and without a parent; the caller places getRoot() in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTerminosNuevoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled with an explicit addView rather than by the inflater, so
        // passing true with a null parent throws.
        View root = inflater.inflate(R.layout.layout_terminos_nuevo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTerminosNuevoBinding bind(@NonNull View rootView) {
        int id;
        // A missing view breaks out of the block with id holding its ID; e.g. if lvTipos exists
        // but tvNuevo does not, the error names R.id.tvNuevo and tvTitulo is never searched.
        missingId: {
            id = R.id.lvTipos;
            ListView lvTipos = ViewBindings.findChildViewById(rootView, id);
            if (lvTipos == null) {
                break missingId;
            }

            id = R.id.tvNuevo;
            EditText tvNuevo = ViewBindings.findChildViewById(rootView, id);
            if (tvNuevo == null) {
                break missingId;
            }

            id = R.id.tvTitulo;
            TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
            if (tvTitulo == null) {
                break missingId;
            }

            return new LayoutTerminosNuevoBinding((LinearLayout) rootView, lvTipos, tvNuevo,
                    tvTitulo);
        }
        // Runs only after a break and turns the numeric ID into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
