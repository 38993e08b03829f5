/*
 * Binds the layout_pedido_historico tree, a RelativeLayout root with ten looked-up children, to
 * final fields so callers reach each view without their own lookups. Both inflate overloads end in
 * bind, which finds the children in a fixed order and throws on the first one absent. The private
 * constructor runs only once every lookup has succeeded, so no field of a returned instance is
 * null. panelRows is not a child but the root itself, held under a second name.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutPedidoHistoricoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout areaCantidad;

  @NonNull
  public final TextView lineatop;

  @NonNull
  public final RelativeLayout panelDescripcion;

  @NonNull
  public final RelativeLayout panelDescripcionIngrediente;

  /**
   * Not looked up: bind casts the root view itself into this field, so it and getRoot refer to one
   * object.
   */
  @NonNull
  public final RelativeLayout panelRows;

  @NonNull
  public final TextView tvCantidad;

  @NonNull
  public final TextView tvTotal;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtDescripcionAll;

  @NonNull
  public final TextView txtDescripcionIn;

  @NonNull
  public final TextView txtIngredientes;

  /**
   * Private, so instances come only from bind, after all ten children were found.
   */
  private LayoutPedidoHistoricoBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout areaCantidad, @NonNull TextView lineatop,
      @NonNull RelativeLayout panelDescripcion,
      @NonNull RelativeLayout panelDescripcionIngrediente, @NonNull RelativeLayout panelRows,
      @NonNull TextView tvCantidad, @NonNull TextView tvTotal, @NonNull TextView txtDescripcion,
      @NonNull TextView txtDescripcionAll, @NonNull TextView txtDescripcionIn,
      @NonNull TextView txtIngredientes) {
    this.rootView = rootView;
    this.areaCantidad = areaCantidad;
    this.lineatop = lineatop;
    this.panelDescripcion = panelDescripcion;
    this.panelDescripcionIngrediente = panelDescripcionIngrediente;
    this.panelRows = panelRows;
    this.tvCantidad = tvCantidad;
    this.tvTotal = tvTotal;
    this.txtDescripcion = txtDescripcion;
    this.txtDescripcionAll = txtDescripcionAll;
    this.txtDescripcionIn = txtDescripcionIn;
    this.txtIngredientes = txtIngredientes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout, so callers need no cast.
    return rootView;
  }

  @NonNull
  public static LayoutPedidoHistoricoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPedidoHistoricoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach argument to the inflater is always false, so a given parent lends only layout
    // params; the tree is added to it below when asked, and attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.layout_pedido_historico, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPedidoHistoricoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in this order, and the first one that fails decides which id is reported even
      // if later views are missing too.
      id = R.id.areaCantidad;
      RelativeLayout areaCantidad = ViewBindings.findChildViewById(rootView, id);
      if (areaCantidad == null) {
        break missingId;
      }

      id = R.id.lineatop;
      TextView lineatop = ViewBindings.findChildViewById(rootView, id);
      if (lineatop == null) {
        break missingId;
      }

      id = R.id.panelDescripcion;
      RelativeLayout panelDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (panelDescripcion == null) {
        break missingId;
      }

      id = R.id.panelDescripcionIngrediente;
      RelativeLayout panelDescripcionIngrediente = ViewBindings.findChildViewById(rootView, id);
      if (panelDescripcionIngrediente == null) {
        break missingId;
      }

      // The cast comes after four lookups, so a root that is not a RelativeLayout and also lacks
      // areaCantidad ends in the missing-view exception, not a ClassCastException.
      RelativeLayout panelRows = (RelativeLayout) rootView;

      id = R.id.tvCantidad;
      TextView tvCantidad = ViewBindings.findChildViewById(rootView, id);
      if (tvCantidad == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtDescripcionAll;
      TextView txtDescripcionAll = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcionAll == null) {
        break missingId;
      }

      id = R.id.txtDescripcionIn;
      TextView txtDescripcionIn = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcionIn == null) {
        break missingId;
      }

      id = R.id.txtIngredientes;
      TextView txtIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (txtIngredientes == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as panelRows.
      return new LayoutPedidoHistoricoBinding((RelativeLayout) rootView, areaCantidad, lineatop,
          panelDescripcion, panelDescripcionIngrediente, panelRows, tvCantidad, tvTotal,
          txtDescripcion, txtDescripcionAll, txtDescripcionIn, txtIngredientes);
    }
    // The message carries the full resource name, e.g. "com.synovex.comandantepro:id/tvTotal" when
    // tvTotal is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
