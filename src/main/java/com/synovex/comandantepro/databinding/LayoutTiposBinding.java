/*
 * Wraps the layout_tipos layout, a RelativeLayout root holding a ListView, an EditText and a
 * TextView. Instances come from either inflate overload or from bind on an existing tree. bind
 * resolves the three children in order and returns a binding with all three set. Otherwise it
 * throws a NullPointerException naming the first ID that is absent. The root must be a
 * RelativeLayout because bind casts it to that type.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutTiposBinding implements ViewBinding {
    /**
     * The RelativeLayout given to bind, returned by getRoot.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView lvTipos;

    @NonNull
    public final EditText tvNuevo;

    @NonNull
    public final TextView tvTitulo;

    private LayoutTiposBinding(@NonNull RelativeLayout rootView, @NonNull ListView lvTipos,
            @NonNull EditText tvNuevo, @NonNull TextView tvTitulo) {
        this.rootView = rootView;
        this.lvTipos = lvTipos;
        this.tvNuevo = tvNuevo;
        this.tvTitulo = tvTitulo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutTiposBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment; layout attributes on the root are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutTiposBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Adding to the parent is done explicitly when attachToParent is true, so parent must then
        // be non-null.
        View root = inflater.inflate(R.layout.layout_tipos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutTiposBinding bind(@NonNull View rootView) {
        int id;
        // Lookups stop at the first null, with id left on that view's ID for the error message
        // below.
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

            return new LayoutTiposBinding((RelativeLayout) rootView, lvTipos, tvNuevo, tvTitulo);
        }
        // Builds the message from the failing ID's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
