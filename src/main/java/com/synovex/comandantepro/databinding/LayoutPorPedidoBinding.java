/*
 * Binds the layout_por_pedido tree, a RelativeLayout root with thirteen looked-up children, to
 * final fields so callers use the views directly. Both inflate overloads end in bind, which looks
 * up each child in a fixed order and reports the first one absent. The private constructor runs
 * only after every lookup succeeded, so a returned instance holds no null field. panelRows is not
 * a child but the root itself, kept under a second name.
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

public final class LayoutPorPedidoBinding implements ViewBinding {
  /**
   * Backs getRoot; the same object is also exposed as panelRows.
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
  public final TextView lineaTop2;

  @NonNull
  public final RelativeLayout panelDescripcion;

  /**
   * Not found by id: bind stores the root view here, so it and getRoot refer to one object.
   */
  @NonNull
  public final RelativeLayout panelRows;

  @NonNull
  public final RelativeLayout panelTitulo;

  @NonNull
  public final ImageView print;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtHora;

  @NonNull
  public final TextView txtIngredientes;

  @NonNull
  public final TextView txtTitulo;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so bind is the only way to build an instance, and only after all thirteen lookups
   * succeeded.
   */
  private LayoutPorPedidoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView check1,
      @NonNull ImageView check2, @NonNull TextView lineaTop, @NonNull TextView lineaTop2,
      @NonNull RelativeLayout panelDescripcion, @NonNull RelativeLayout panelRows,
      @NonNull RelativeLayout panelTitulo, @NonNull ImageView print, @NonNull TextView txtCantidad,
      @NonNull TextView txtDescripcion, @NonNull TextView txtHora, @NonNull TextView txtIngredientes,
      @NonNull TextView txtTitulo, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.check1 = check1;
    this.check2 = check2;
    this.lineaTop = lineaTop;
    this.lineaTop2 = lineaTop2;
    this.panelDescripcion = panelDescripcion;
    this.panelRows = panelRows;
    this.panelTitulo = panelTitulo;
    this.print = print;
    this.txtCantidad = txtCantidad;
    this.txtDescripcion = txtDescripcion;
    this.txtHora = txtHora;
    this.txtIngredientes = txtIngredientes;
    this.txtTitulo = txtTitulo;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows the ViewBinding return type to RelativeLayout.
    return rootView;
  }

  @NonNull
  public static LayoutPorPedidoBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPorPedidoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so a parent only lends layout params; the tree is
    // added to it below when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_por_pedido, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPorPedidoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Order matters for the error: if check2 and txtTotal are both absent, check2 is the one
      // reported, because the block stops at the first null.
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

      id = R.id.lineaTop2;
      TextView lineaTop2 = ViewBindings.findChildViewById(rootView, id);
      if (lineaTop2 == null) {
        break missingId;
      }

      id = R.id.panelDescripcion;
      RelativeLayout panelDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (panelDescripcion == null) {
        break missingId;
      }

      // Cast after five lookups, so a root of another type that also lacks one of those five views
      // ends in the missing-view exception rather than ClassCastException.
      RelativeLayout panelRows = (RelativeLayout) rootView;

      id = R.id.panelTitulo;
      RelativeLayout panelTitulo = ViewBindings.findChildViewById(rootView, id);
      if (panelTitulo == null) {
        break missingId;
      }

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

      id = R.id.txtHora;
      TextView txtHora = ViewBindings.findChildViewById(rootView, id);
      if (txtHora == null) {
        break missingId;
      }

      id = R.id.txtIngredientes;
      TextView txtIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (txtIngredientes == null) {
        break missingId;
      }

      id = R.id.txtTitulo;
      TextView txtTitulo = ViewBindings.findChildViewById(rootView, id);
      if (txtTitulo == null) {
        break missingId;
      }

      // Last check; if it passes, every id in the layout was found.
      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The root appears twice, as rootView and as panelRows.
      return new LayoutPorPedidoBinding((RelativeLayout) rootView, check1, check2, lineaTop,
          lineaTop2, panelDescripcion, panelRows, panelTitulo, print, txtCantidad, txtDescripcion,
          txtHora, txtIngredientes, txtTitulo, txtTotal);
    }
    // The message names the first absent view as a full resource name, e.g.
    // "com.synovex.comandantepro:id/txtHora".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
