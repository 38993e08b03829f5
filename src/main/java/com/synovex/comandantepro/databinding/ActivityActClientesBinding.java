/*
 * Gives typed access to the activity_act_clientes layout, which holds an edit text, two image
 * views, two floating action buttons and a list. Either inflate overload inflates the layout and
 * hands its root to bind. bind resolves the six views by id and wraps them, together with the
 * root, in a holder whose fields are all final. If any view is missing, bind throws instead of
 * returning a partly filled holder.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActClientesBinding implements ViewBinding {
    public final ImageView borrar;
    public final EditText etBuscar;
    public final FloatingActionButton fabAgregar;
    public final FloatingActionButton fabdownload;
    public final ImageView icbuscar;
    public final ListView listaClientes;
    /**
     * Set once from the root passed to bind and returned unchanged by getRoot.
     */
    private final ConstraintLayout rootView;

    /**
     * Private; only bind constructs instances, and it does so only when all six views are present.
     */
    private ActivityActClientesBinding(ConstraintLayout rootView, ImageView borrar, EditText etBuscar, FloatingActionButton fabAgregar, FloatingActionButton fabdownload, ImageView icbuscar, ListView listaClientes) {
        this.rootView = rootView;
        this.borrar = borrar;
        this.etBuscar = etBuscar;
        this.fabAgregar = fabAgregar;
        this.fabdownload = fabdownload;
        this.icbuscar = icbuscar;
        this.listaClientes = listaClientes;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityActClientesBinding inflate(LayoutInflater inflater) {
        // Same as calling the full overload with a null parent and no attachment.
        return inflate(inflater, null, false);
    }

    public static ActivityActClientesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // inflate returns the layout root because attachToRoot is false; a non-null parent only
        // contributes layout params.
        View root = inflater.inflate(R.layout.activity_act_clientes, parent, false);
        // Attaching here, after inflation, still gives bind the layout root rather than the
        // parent; a true flag needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The chain stops at the first null lookup, and id is left on that view. For example, a
     * missing etBuscar reports "com.synovex.comandantepro:id/etBuscar".
     */
    public static ActivityActClientesBinding bind(View rootView) {
        int id = R.id.borrar;
        ImageView borrar = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (borrar != null) {
            id = R.id.etBuscar;
            EditText etBuscar = (EditText) ViewBindings.findChildViewById(rootView, id);
            if (etBuscar != null) {
                id = R.id.fabAgregar;
                FloatingActionButton fabAgregar = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                if (fabAgregar != null) {
                    id = R.id.fabdownload;
                    FloatingActionButton fabdownload = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
                    if (fabdownload != null) {
                        id = R.id.icbuscar;
                        ImageView icbuscar = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (icbuscar != null) {
                            id = R.id.listaClientes;
                            ListView listaClientes = (ListView) ViewBindings.findChildViewById(rootView, id);
                            if (listaClientes != null) {
                                // Requires the layout root to be a ConstraintLayout; any other
                                // type fails the cast with a ClassCastException.
                                return new ActivityActClientesBinding((ConstraintLayout) rootView, borrar, etBuscar, fabAgregar, fabdownload, icbuscar, listaClientes);
                            }
                        }
                    }
                }
            }
        }
        // Only reachable after a failed lookup, so getResourceName receives the id of the view
        // that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
