/*
 * Holds typed references to the 22 required child views of the fragment_cuenta layout, plus its
 * RelativeLayout root. Either inflate overload builds the tree from that layout and passes the
 * root to bind. A tree that was already inflated can go straight to bind. bind fetches each child
 * by ID in the order the fields are declared and stops at the first one it cannot find. Only then
 * does it build the binding through the private constructor, so every field of an instance that
 * exists refers to a real view.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FragmentCuentaBinding implements ViewBinding {
  /**
   * The view bind received. getRoot returns it unchanged, and it is what a caller places into its
   * container.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound from the ID area_totales. It is a different view from areaTotales1, which comes from the
   * ID areaTotales and is a LinearLayout rather than a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout areaTotales;

  /**
   * Bound from the ID areaTotales. The trailing 1 separates this field from areaTotales, which
   * bind fills from area_totales.
   */
  @NonNull
  public final LinearLayout areaTotales1;

  @NonNull
  public final ExtendedFloatingActionButton btnCancelar;

  /**
   * btnCobrar and fabcobro come from two different IDs and have different widget types: this one
   * is an ExtendedFloatingActionButton and fabcobro is a plain FloatingActionButton.
   */
  @NonNull
  public final ExtendedFloatingActionButton btnCobrar;

  @NonNull
  public final ExtendedFloatingActionButton btnSolicitar;

  @NonNull
  public final FloatingActionButton fabAbrir;

  @NonNull
  public final FloatingActionButton fabEditar;

  @NonNull
  public final FloatingActionButton fabImprimir;

  @NonNull
  public final FloatingActionButton fabcobro;

  /**
   * The three lbl fields come from IDs written with an underscore, lbl_Descuento, lbl_SubTotal and
   * lbl_Total. lbltipopago and lbltotales come from IDs without one.
   */
  @NonNull
  public final TextView lblDescuento;

  @NonNull
  public final TextView lblSubTotal;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final TextView lbltipopago;

  @NonNull
  public final LinearLayout lbltotales;

  @NonNull
  public final ListView listaPedidoMesa;

  @NonNull
  public final RelativeLayout panelmenu;

  @NonNull
  public final RelativeLayout paneltotales;

  /**
   * Filled from txt_cliente and, like the following txt fields, from an underscore ID. The field
   * names drop the underscore, which matters when searching the layout for a field's ID.
   */
  @NonNull
  public final TextView txtCliente;

  @NonNull
  public final TextView txtComensales;

  @NonNull
  public final TextView txtDescuento;

  @NonNull
  public final TextView txtSubTotal;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so in this file bind is the only caller. Arguments must follow the field order shown,
   * and all 22 children have been checked non-null before this runs.
   */
  private FragmentCuentaBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout areaTotales, @NonNull LinearLayout areaTotales1,
      @NonNull ExtendedFloatingActionButton btnCancelar,
      @NonNull ExtendedFloatingActionButton btnCobrar,
      @NonNull ExtendedFloatingActionButton btnSolicitar, @NonNull FloatingActionButton fabAbrir,
      @NonNull FloatingActionButton fabEditar, @NonNull FloatingActionButton fabImprimir,
      @NonNull FloatingActionButton fabcobro, @NonNull TextView lblDescuento,
      @NonNull TextView lblSubTotal, @NonNull TextView lblTotal, @NonNull TextView lbltipopago,
      @NonNull LinearLayout lbltotales, @NonNull ListView listaPedidoMesa,
      @NonNull RelativeLayout panelmenu, @NonNull RelativeLayout paneltotales,
      @NonNull TextView txtCliente, @NonNull TextView txtComensales,
      @NonNull TextView txtDescuento, @NonNull TextView txtSubTotal, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.areaTotales = areaTotales;
    this.areaTotales1 = areaTotales1;
    this.btnCancelar = btnCancelar;
    this.btnCobrar = btnCobrar;
    this.btnSolicitar = btnSolicitar;
    this.fabAbrir = fabAbrir;
    this.fabEditar = fabEditar;
    this.fabImprimir = fabImprimir;
    this.fabcobro = fabcobro;
    this.lblDescuento = lblDescuento;
    this.lblSubTotal = lblSubTotal;
    this.lblTotal = lblTotal;
    this.lbltipopago = lbltipopago;
    this.lbltotales = lbltotales;
    this.listaPedidoMesa = listaPedidoMesa;
    this.panelmenu = panelmenu;
    this.paneltotales = paneltotales;
    this.txtCliente = txtCliente;
    this.txtComensales = txtComensales;
    this.txtDescuento = txtDescuento;
    this.txtSubTotal = txtSubTotal;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCuentaBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root is inflated without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCuentaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent, if given, only supplies layout parameters, and the
    // attach step below adds the view by hand.
    View root = inflater.inflate(R.layout.fragment_cuenta, parent, false);
    // attachToParent set to true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCuentaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and lands on the exception below. Because id is
    // set before each search, the error names the first missing view in declaration order.
    missingId: {
      id = R.id.area_totales;
      // findChildViewById is generic and infers the declared type. If a view with this ID exists
      // but is not a RelativeLayout, the assignment throws ClassCastException instead of breaking
      // out.
      RelativeLayout areaTotales = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales == null) {
        break missingId;
      }

      // Reuses the ID area_totales's camel-case name, but this is a separate ID that must resolve
      // to a LinearLayout.
      id = R.id.areaTotales;
      LinearLayout areaTotales1 = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales1 == null) {
        break missingId;
      }

      id = R.id.btnCancelar;
      ExtendedFloatingActionButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnCobrar;
      ExtendedFloatingActionButton btnCobrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCobrar == null) {
        break missingId;
      }

      id = R.id.btnSolicitar;
      ExtendedFloatingActionButton btnSolicitar = ViewBindings.findChildViewById(rootView, id);
      if (btnSolicitar == null) {
        break missingId;
      }

      id = R.id.fabAbrir;
      FloatingActionButton fabAbrir = ViewBindings.findChildViewById(rootView, id);
      if (fabAbrir == null) {
        break missingId;
      }

      id = R.id.fabEditar;
      FloatingActionButton fabEditar = ViewBindings.findChildViewById(rootView, id);
      if (fabEditar == null) {
        break missingId;
      }

      id = R.id.fabImprimir;
      FloatingActionButton fabImprimir = ViewBindings.findChildViewById(rootView, id);
      if (fabImprimir == null) {
        break missingId;
      }

      id = R.id.fabcobro;
      FloatingActionButton fabcobro = ViewBindings.findChildViewById(rootView, id);
      if (fabcobro == null) {
        break missingId;
      }

      id = R.id.lbl_Descuento;
      TextView lblDescuento = ViewBindings.findChildViewById(rootView, id);
      if (lblDescuento == null) {
        break missingId;
      }

      id = R.id.lbl_SubTotal;
      TextView lblSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblSubTotal == null) {
        break missingId;
      }

      id = R.id.lbl_Total;
      TextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.lbltipopago;
      TextView lbltipopago = ViewBindings.findChildViewById(rootView, id);
      if (lbltipopago == null) {
        break missingId;
      }

      id = R.id.lbltotales;
      LinearLayout lbltotales = ViewBindings.findChildViewById(rootView, id);
      if (lbltotales == null) {
        break missingId;
      }

      id = R.id.listaPedidoMesa;
      ListView listaPedidoMesa = ViewBindings.findChildViewById(rootView, id);
      if (listaPedidoMesa == null) {
        break missingId;
      }

      id = R.id.panelmenu;
      RelativeLayout panelmenu = ViewBindings.findChildViewById(rootView, id);
      if (panelmenu == null) {
        break missingId;
      }

      id = R.id.paneltotales;
      RelativeLayout paneltotales = ViewBindings.findChildViewById(rootView, id);
      if (paneltotales == null) {
        break missingId;
      }

      id = R.id.txt_cliente;
      TextView txtCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtCliente == null) {
        break missingId;
      }

      id = R.id.txt_comensales;
      TextView txtComensales = ViewBindings.findChildViewById(rootView, id);
      if (txtComensales == null) {
        break missingId;
      }

      id = R.id.txt_Descuento;
      TextView txtDescuento = ViewBindings.findChildViewById(rootView, id);
      if (txtDescuento == null) {
        break missingId;
      }

      id = R.id.txt_SubTotal;
      TextView txtSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotal == null) {
        break missingId;
      }

      id = R.id.txt_Total;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // Runs only after all 22 lookups succeed. The root cast fails with ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentCuentaBinding((RelativeLayout) rootView, areaTotales, areaTotales1,
          btnCancelar, btnCobrar, btnSolicitar, fabAbrir, fabEditar, fabImprimir, fabcobro,
          lblDescuento, lblSubTotal, lblTotal, lbltipopago, lbltotales, listaPedidoMesa, panelmenu,
          paneltotales, txtCliente, txtComensales, txtDescuento, txtSubTotal, txtTotal);
    }
    // Turns the last attempted ID into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
