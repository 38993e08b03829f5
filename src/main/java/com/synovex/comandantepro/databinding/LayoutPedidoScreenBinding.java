/*
 * Binds the layout_pedido_screen tree, a RelativeLayout root with six looked-up children, to final
 * fields. Both inflate overloads end in bind, which checks each child in a fixed order and builds
 * the object only when all are present, so no field of a returned instance is null. panelRows is
 * the root itself under a second name.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutPedidoScreenBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as panelRows.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView lineaTop;

  @NonNull
  public final LinearLayout panel;

  /**
   * Filled from the root view, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout panelRows;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtIngredientes;

  @NonNull
  public final TextView txtPlato;

  /**
   * Private, so bind is the only path to an instance.
   */
  private LayoutPedidoScreenBinding(@NonNull RelativeLayout rootView, @NonNull TextView lineaTop,
      @NonNull LinearLayout panel, @NonNull RelativeLayout panelRows, @NonNull TextView txtCantidad,
      @NonNull TextView txtDescripcion, @NonNull TextView txtIngredientes,
      @NonNull TextView txtPlato) {
    this.rootView = rootView;
    this.lineaTop = lineaTop;
    this.panel = panel;
    this.panelRows = panelRows;
    this.txtCantidad = txtCantidad;
    this.txtDescripcion = txtDescripcion;
    this.txtIngredientes = txtIngredientes;
    this.txtPlato = txtPlato;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPedidoScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a tree with no parent and not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPedidoScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout params, and the tree is added
    // to it below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_pedido_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPedidoScreenBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookup order decides the error: if lineaTop and txtPlato are both absent, lineaTop is the
      // one named.
      id = R.id.lineaTop;
      TextView lineaTop = ViewBindings.findChildViewById(rootView, id);
      if (lineaTop == null) {
        break missingId;
      }

      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // The cast runs after the lineaTop and panel lookups, so a wrong root type is only reported
      // as ClassCastException when both were found.
      RelativeLayout panelRows = (RelativeLayout) rootView;

      id = R.id.txtCantidad;
      TextView txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtIngredientes;
      TextView txtIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (txtIngredientes == null) {
        break missingId;
      }

      id = R.id.txtPlato;
      TextView txtPlato = ViewBindings.findChildViewById(rootView, id);
      if (txtPlato == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new LayoutPedidoScreenBinding((RelativeLayout) rootView, lineaTop, panel, panelRows,
          txtCantidad, txtDescripcion, txtIngredientes, txtPlato);
    }
    // Names the absent view as "package:id/name", e.g. "com.synovex.comandantepro:id/txtPlato".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
