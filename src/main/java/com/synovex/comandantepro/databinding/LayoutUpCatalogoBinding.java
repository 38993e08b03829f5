/*
 * Binds the layout_up_catalogo layout, whose LinearLayout root holds a TextView and two EditTexts.
 * The root is also published as the layoutRoot field. Both inflate overloads hand the inflated
 * tree to bind. bind casts the root first and then looks up the three children in order. It throws
 * a NullPointerException naming the first child ID it cannot find, so a returned binding has all
 * fields set.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutUpCatalogoBinding implements ViewBinding {
    /**
     * Same object as layoutRoot; getRoot and the public field give two routes to one view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout layoutRoot;

    @NonNull
    public final TextView lbltext;

    @NonNull
    public final EditText txtNombre;

    @NonNull
    public final EditText txtPassword;

    private LayoutUpCatalogoBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout layoutRoot, @NonNull TextView lbltext, @NonNull EditText txtNombre,
            @NonNull EditText txtPassword) {
        this.rootView = rootView;
        this.layoutRoot = layoutRoot;
        this.lbltext = lbltext;
        this.txtNombre = txtNombre;
        this.txtPassword = txtPassword;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutUpCatalogoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves attaching to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutUpCatalogoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs layout parameters; when attachToParent is true the root is added
        // by hand, which requires a non-null parent.
        View root = inflater.inflate(R.layout.layout_up_catalogo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutUpCatalogoBinding bind(@NonNull View rootView) {
        // The root view itself is the layoutRoot view
        LinearLayout layoutRoot = (LinearLayout) rootView;
        // The cast above runs before any lookup, so a root of another type fails with
        // ClassCastException before the missing-ID checks. Because findChildViewById searches only
        // below the root, the root is taken by the cast rather than looked up.
        int id;
        missingId: {
            id = R.id.lbltext;
            TextView lbltext = ViewBindings.findChildViewById(rootView, id);
            if (lbltext == null) {
                break missingId;
            }

            id = R.id.txtNombre;
            EditText txtNombre = ViewBindings.findChildViewById(rootView, id);
            if (txtNombre == null) {
                break missingId;
            }

            id = R.id.txtPassword;
            EditText txtPassword = ViewBindings.findChildViewById(rootView, id);
            if (txtPassword == null) {
                break missingId;
            }

            return new LayoutUpCatalogoBinding((LinearLayout) rootView, layoutRoot, lbltext, txtNombre,
                    txtPassword);
        }
        // Reached only when a child lookup broke out; it names the failing ID in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
