/*
 * Binds the layout_por_pedido_nuevo tree, a RelativeLayout root with nine looked-up children, to
 * final fields. Both inflate overloads end in bind, which finds each child in a fixed order and
 * throws, naming the first one absent, before any object exists. A returned instance therefore has
 * no null field, and its panelRows is the root itself under a second name.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutPorPedidoNuevoBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored as panelRows.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView check1;

  @NonNull
  public final ImageView check2;

  @NonNull
  public final TextView lineaTop;

  @NonNull
  public final RelativeLayout panelDescripcion;

  /**
   * Filled from the root view, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout panelRows;

  @NonNull
  public final ImageView print;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtIngredientes;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so instances come only from bind, after all nine lookups succeeded.
   */
  private LayoutPorPedidoNuevoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView check1,
      @NonNull ImageView check2, @NonNull TextView lineaTop,
      @NonNull RelativeLayout panelDescripcion, @NonNull RelativeLayout panelRows,
      @NonNull ImageView print, @NonNull TextView txtCantidad, @NonNull TextView txtDescripcion,
      @NonNull TextView txtIngredientes, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.lineaTop = lineaTop;
    this.panelDescripcion = panelDescripcion;
    this.panelRows = panelRows;
    this.print = print;
    this.txtCantidad = txtCantidad;
    this.txtDescripcion = txtDescripcion;
    this.txtIngredientes = txtIngredientes;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPorPedidoNuevoBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a tree with no parent, not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPorPedidoNuevoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here; the parent only supplies layout params, and the tree is added
    // below when attachToParent is true, which fails at addView if parent is null.
    View root = inflater.inflate(R.layout.layout_por_pedido_nuevo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPorPedidoNuevoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups stop at the first null, so with check1 and txtTotal both absent only check1 is
      // named.
      id = R.id.check1;
      ImageView check1 = ViewBindings.findChildViewById(rootView, id);
      if (check1 == null) {
        break missingId;
      }

      id = R.id.check2;
      ImageView check2 = ViewBindings.findChildViewById(rootView, id);
      if (check2 == null) {
        break missingId;
      }

      id = R.id.lineaTop;
      TextView lineaTop = ViewBindings.findChildViewById(rootView, id);
      if (lineaTop == null) {
        break missingId;
      }

      id = R.id.panelDescripcion;
      RelativeLayout panelDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (panelDescripcion == null) {
        break missingId;
      }

      // The cast follows four lookups, so a wrong root type surfaces as ClassCastException only
      // when check1, check2, lineaTop and panelDescripcion were all found.
      RelativeLayout panelRows = (RelativeLayout) rootView;

      id = R.id.print;
      ImageView print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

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

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view; the root is passed as both rootView
      // and panelRows.
      return new LayoutPorPedidoNuevoBinding((RelativeLayout) rootView, check1, check2, lineaTop,
          panelDescripcion, panelRows, print, txtCantidad, txtDescripcion, txtIngredientes,
          txtTotal);
    }
    // Reported as a full resource name, e.g. "com.synovex.comandantepro:id/print" if print is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
