/*
 * Holds typed handles to the layout_terminos layout: a LinearLayout root with a Button, a
 * ListView, an EditText and a TextView. Inflating through either overload ends in bind, which
 * finds each child by ID in a fixed order. bind returns a binding with all four views set, or
 * throws a NullPointerException naming the first ID it cannot find. The root is cast to
 * LinearLayout, so bind needs that type at the top of the tree.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutTerminosBinding implements ViewBinding {
    /**
     * The LinearLayout passed to bind, handed back by getRoot.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btGuardar;

    @NonNull
    public final ListView lvTipos;

    @NonNull
    public final EditText tvNuevo;

    @NonNull
    public final TextView tvTitulo;

    private LayoutTerminosBinding(@NonNull LinearLayout rootView, @NonNull Button btGuardar,
            @NonNull ListView lvTipos, @NonNull EditText tvNuevo, @NonNull TextView tvTitulo) {
        this.rootView = rootView;
        this.btGuardar = btGuardar;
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
    public static LayoutTerminosBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTerminosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, shapes the root's layout parameters; attaching is done
        // afterwards by addView only if attachToParent is true, and that path needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_terminos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTerminosBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks to the error path below with id naming the view that was
        // missing, so the message points at the first absent child in the order btGuardar,
        // lvTipos, tvNuevo, tvTitulo.
        missingId: {
            id = R.id.btGuardar;
            Button btGuardar = ViewBindings.findChildViewById(rootView, id);
            if (btGuardar == null) {
                break missingId;
            }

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

            return new LayoutTerminosBinding((LinearLayout) rootView, btGuardar, lvTipos, tvNuevo,
                    tvTitulo);
        }
        // Resolves the failing ID to its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
