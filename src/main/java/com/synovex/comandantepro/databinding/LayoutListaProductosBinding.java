/*
 * Binds a row layout rooted in a RelativeLayout with an inner LinearLayout panel and two text
 * views. inflate produces the tree from R.layout.layout_lista_productos, and bind resolves the
 * children in order. It stops at the first absent one and turns that id into the exception
 * message. panelRows is not a child but the root itself, so the binding exposes the root under two
 * names.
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

public final class LayoutListaProductosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout panel;

  /**
   * Holds the same object as rootView, so a change made through either reference affects the same
   * view.
   */
  @NonNull
  public final RelativeLayout panelRows;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDescripcion;

  private LayoutListaProductosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout panel, @NonNull RelativeLayout panelRows,
      @NonNull TextView txtCantidad, @NonNull TextView txtDescripcion) {
    this.rootView = rootView;
    this.panel = panel;
    this.panelRows = panelRows;
    this.txtCantidad = txtCantidad;
    this.txtDescripcion = txtDescripcion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListaProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListaProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached and adds the root itself only when attachToParent is true, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_lista_productos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListaProductosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // panel is checked before the root cast that follows, so a layout missing panel reports that
      // id even if its root type is also wrong.
      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // Cast rather than looked up: the root itself serves as panelRows, and a root of another
      // type throws ClassCastException here.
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

      return new LayoutListaProductosBinding((RelativeLayout) rootView, panel, panelRows,
          txtCantidad, txtDescripcion);
    }
    // Example: panel found but txtCantidad absent leaves id at R.id.txtCantidad, and the message
    // ends in com.synovex.comandantepro:id/txtCantidad.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
