/*
 * Wraps the layout_sucursales layout, a RelativeLayout root holding a CheckBox, a LinearLayout row
 * panel and two TextViews. Callers get an instance from either inflate overload or from bind on an
 * existing tree. bind resolves the four children in order and returns only when all are present.
 * Otherwise it throws a NullPointerException carrying the resource name of the first ID that was
 * not found.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutSucursalesBinding implements ViewBinding {
    /**
     * Returned by getRoot as the RelativeLayout the whole layout hangs from.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final CheckBox chkSelect;

    @NonNull
    public final LinearLayout panelRow;

    @NonNull
    public final TextView tvcorreo;

    @NonNull
    public final TextView tvnombre;

    private LayoutSucursalesBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox chkSelect,
            @NonNull LinearLayout panelRow, @NonNull TextView tvcorreo, @NonNull TextView tvnombre) {
        this.rootView = rootView;
        this.chkSelect = chkSelect;
        this.panelRow = panelRow;
        this.tvcorreo = tvcorreo;
        this.tvnombre = tvnombre;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSucursalesBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without a parent; attaching the returned root is left to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSucursalesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is not delegated to the inflater; when attachToParent is true the root is
        // added with addView, so a null parent in that case throws.
        View root = inflater.inflate(R.layout.layout_sucursales, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSucursalesBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and the first null breaks out with id still set to that
        // view's ID; e.g. a tree lacking tvcorreo leaves id as R.id.tvcorreo and the later
        // tvnombre lookup is never made.
        missingId: {
            id = R.id.chkSelect;
            CheckBox chkSelect = ViewBindings.findChildViewById(rootView, id);
            if (chkSelect == null) {
                break missingId;
            }

            id = R.id.panelRow;
            LinearLayout panelRow = ViewBindings.findChildViewById(rootView, id);
            if (panelRow == null) {
                break missingId;
            }

            id = R.id.tvcorreo;
            TextView tvcorreo = ViewBindings.findChildViewById(rootView, id);
            if (tvcorreo == null) {
                break missingId;
            }

            id = R.id.tvnombre;
            TextView tvnombre = ViewBindings.findChildViewById(rootView, id);
            if (tvnombre == null) {
                break missingId;
            }

            return new LayoutSucursalesBinding((RelativeLayout) rootView, chkSelect, panelRow,
                    tvcorreo, tvnombre);
        }
        // Only reached through a break; the resource name makes the exception identify the absent
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
