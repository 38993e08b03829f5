/*
 * Gives typed access to the activity_act_cancelar layout, which holds two extended floating action
 * buttons, two lists, a bottom panel and two text views. inflate builds the tree and passes its
 * root to bind. bind looks up each of these seven views by id in declaration order and builds the
 * holder only if all are found. getRoot returns that same root, typed as a ConstraintLayout.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityActCancelarBinding implements ViewBinding {
    public final ExtendedFloatingActionButton btnCancelar;
    public final ExtendedFloatingActionButton btnTodo;
    public final ListView listaCancelado;
    public final ListView listaPedido;
    public final RelativeLayout panelbottom;
    /**
     * Held privately; callers reach it only through getRoot.
     */
    private final ConstraintLayout rootView;
    public final TextView textView2;
    public final TextView tvAyuda;

    /**
     * Called only from bind once all seven lookups have returned non-null views, so every public
     * field is set.
     */
    private ActivityActCancelarBinding(ConstraintLayout rootView, ExtendedFloatingActionButton btnCancelar, ExtendedFloatingActionButton btnTodo, ListView listaCancelado, ListView listaPedido, RelativeLayout panelbottom, TextView textView2, TextView tvAyuda) {
        this.rootView = rootView;
        this.btnCancelar = btnCancelar;
        this.btnTodo = btnTodo;
        this.listaCancelado = listaCancelado;
        this.listaPedido = listaPedido;
        this.panelbottom = panelbottom;
        this.textView2 = textView2;
        this.tvAyuda = tvAyuda;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static ActivityActCancelarBinding inflate(LayoutInflater inflater) {
        // No parent is given and nothing is attached; the caller places the root returned by
        // getRoot wherever it is needed.
        return inflate(inflater, null, false);
    }

    public static ActivityActCancelarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so inflate returns the layout root; when requested,
        // attaching is done afterwards with addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_act_cancelar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityActCancelarBinding bind(View rootView) {
        // Each nested check runs only after the previous view was found, so lookups stop at the
        // first absent id and id still points at it.
        int id = R.id.btnCancelar;
        ExtendedFloatingActionButton btnCancelar = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
        if (btnCancelar != null) {
            id = R.id.btnTodo;
            ExtendedFloatingActionButton btnTodo = (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
            if (btnTodo != null) {
                id = R.id.listaCancelado;
                ListView listaCancelado = (ListView) ViewBindings.findChildViewById(rootView, id);
                if (listaCancelado != null) {
                    id = R.id.listaPedido;
                    ListView listaPedido = (ListView) ViewBindings.findChildViewById(rootView, id);
                    if (listaPedido != null) {
                        id = R.id.panelbottom;
                        RelativeLayout panelbottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (panelbottom != null) {
                            id = R.id.textView2;
                            TextView textView2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                            if (textView2 != null) {
                                id = R.id.tvAyuda;
                                TextView tvAyuda = (TextView) ViewBindings.findChildViewById(rootView, id);
                                if (tvAyuda != null) {
                                    // rootView must be a ConstraintLayout, or this cast throws a
                                    // ClassCastException.
                                    return new ActivityActCancelarBinding((ConstraintLayout) rootView, btnCancelar, btnTodo, listaCancelado, listaPedido, panelbottom, textView2, tvAyuda);
                                }
                            }
                        }
                    }
                }
            }
        }
        // A missing view is reported with its full resource name, e.g.
        // "com.synovex.comandantepro:id/tvAyuda" when tvAyuda is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
