/*
 * Holds the views of layout_comandero_pedidos: a RelativeLayout root containing the LinearLayouts
 * panel and panelDatos and the TextViews txtFicha, txtHora, txtMesa and txtMesero. inflate builds
 * the tree and passes its root to bind. bind looks up all six children by id in a fixed order and
 * either returns a binding with every field set or throws, naming the first absent view.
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

public final class LayoutComanderoPedidosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout panel;

  @NonNull
  public final LinearLayout panelDatos;

  @NonNull
  public final TextView txtFicha;

  @NonNull
  public final TextView txtHora;

  @NonNull
  public final TextView txtMesa;

  @NonNull
  public final TextView txtMesero;

  private LayoutComanderoPedidosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout panel, @NonNull LinearLayout panelDatos, @NonNull TextView txtFicha,
      @NonNull TextView txtHora, @NonNull TextView txtMesa, @NonNull TextView txtMesero) {
    this.rootView = rootView;
    this.panel = panel;
    this.panelDatos = panelDatos;
    this.txtFicha = txtFicha;
    this.txtHora = txtHora;
    this.txtMesa = txtMesa;
    this.txtMesero = txtMesero;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComanderoPedidosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComanderoPedidosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays off during inflation so that a given parent only contributes layout
    // parameters and the returned view is this layout's root. addView attaches it afterwards and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_comandero_pedidos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComanderoPedidosBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // The order is panel, panelDatos, txtFicha, txtHora, txtMesa, txtMesero, and id is reassigned
    // before each search. If txtHora is absent, id still holds R.id.txtHora, txtMesa and txtMesero
    // are skipped, and the message names txtHora.
    missingId: {
      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.panelDatos;
      LinearLayout panelDatos = ViewBindings.findChildViewById(rootView, id);
      if (panelDatos == null) {
        break missingId;
      }

      id = R.id.txtFicha;
      TextView txtFicha = ViewBindings.findChildViewById(rootView, id);
      if (txtFicha == null) {
        break missingId;
      }

      id = R.id.txtHora;
      TextView txtHora = ViewBindings.findChildViewById(rootView, id);
      if (txtHora == null) {
        break missingId;
      }

      id = R.id.txtMesa;
      TextView txtMesa = ViewBindings.findChildViewById(rootView, id);
      if (txtMesa == null) {
        break missingId;
      }

      id = R.id.txtMesero;
      TextView txtMesero = ViewBindings.findChildViewById(rootView, id);
      if (txtMesero == null) {
        break missingId;
      }

      // The cast happens only after all six children are found, so a root of another type fails
      // with ClassCastException rather than with the missing-view error.
      return new LayoutComanderoPedidosBinding((RelativeLayout) rootView, panel, panelDatos,
          txtFicha, txtHora, txtMesa, txtMesero);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
