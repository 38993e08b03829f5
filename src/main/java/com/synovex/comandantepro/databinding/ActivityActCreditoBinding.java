/*
 * Holds typed references to the views of the activity_act_credito layout, so callers reach each
 * view through a field instead of looking it up by id. Either inflate method builds the view tree
 * from that layout and passes its root to bind. bind looks up all eighteen required child views in
 * a fixed order and, only when every one is found, hands them to the private constructor. A
 * missing view stops the lookup there and raises a NullPointerException naming that id, so a
 * returned binding never holds a null field. The layout root must be a ConstraintLayout, because
 * bind casts it to that type.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class ActivityActCreditoBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and is reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.areaTotales. It is a separate view from areatotales below, whose id differs
   * only in letter case and whose type is RelativeLayout.
   */
  @NonNull
  public final LinearLayout areaTotales;

  @NonNull
  public final RelativeLayout areatotales;

  @NonNull
  public final ExtendedFloatingActionButton btnAbonar;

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
  public final RelativeLayout lineacentro;

  @NonNull
  public final ListView listaAbonos;

  @NonNull
  public final ListView listaPedidoMesa;

  @NonNull
  public final RelativeLayout panelmenu;

  @NonNull
  public final RelativeLayout paneltotales;

  @NonNull
  public final TextView txtAbonado;

  @NonNull
  public final TextView txtSubTotal;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtcliente;

  @NonNull
  public final TextView txtcomensales;

  /**
   * Private, so bind is the only way to build an instance. Every argument has already been checked
   * for null by the time it arrives here.
   */
  private ActivityActCreditoBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaTotales, @NonNull RelativeLayout areatotales,
      @NonNull ExtendedFloatingActionButton btnAbonar, @NonNull TextView lblDescuento,
      @NonNull TextView lblSubTotal, @NonNull TextView lblTotal, @NonNull TextView lbltipopago,
      @NonNull LinearLayout lbltotales, @NonNull RelativeLayout lineacentro,
      @NonNull ListView listaAbonos, @NonNull ListView listaPedidoMesa,
      @NonNull RelativeLayout panelmenu, @NonNull RelativeLayout paneltotales,
      @NonNull TextView txtAbonado, @NonNull TextView txtSubTotal, @NonNull TextView txtTotal,
      @NonNull TextView txtcliente, @NonNull TextView txtcomensales) {
    this.rootView = rootView;
    this.areaTotales = areaTotales;
    this.areatotales = areatotales;
    this.btnAbonar = btnAbonar;
    this.lblDescuento = lblDescuento;
    this.lblSubTotal = lblSubTotal;
    this.lblTotal = lblTotal;
    this.lbltipopago = lbltipopago;
    this.lbltotales = lbltotales;
    this.lineacentro = lineacentro;
    this.listaAbonos = listaAbonos;
    this.listaPedidoMesa = listaPedidoMesa;
    this.panelmenu = panelmenu;
    this.paneltotales = paneltotales;
    this.txtAbonado = txtAbonado;
    this.txtSubTotal = txtSubTotal;
    this.txtTotal = txtTotal;
    this.txtcliente = txtcliente;
    this.txtcomensales = txtcomensales;
  }

  /**
   * Returns the same ConstraintLayout that bind received, which contains every view held in the
   * fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent. LayoutInflater then ignores the layout params declared on the XML
   * root, and the tree stays detached until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityActCreditoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is then dereferenced to
   * add the view. When attachToParent is false, parent only supplies layout params.
   */
  @NonNull
  public static ActivityActCreditoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than parent. That root
    // is what bind needs to find the child ids and to cast to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_act_credito, parent, false);
    // Attaching is done by hand after inflating. This gives the same visible result as attaching
    // during inflation, while bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree that was inflated elsewhere, provided its root is a ConstraintLayout
   * containing every id below. Otherwise the call fails with a NullPointerException or a
   * ClassCastException.
   */
  @NonNull
  public static ActivityActCreditoBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view, leaving its id for the error.
    int id;
    missingId: {
      id = R.id.areaTotales;
      LinearLayout areaTotales = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales == null) {
        break missingId;
      }

      id = R.id.areatotales;
      RelativeLayout areatotales = ViewBindings.findChildViewById(rootView, id);
      if (areatotales == null) {
        break missingId;
      }

      id = R.id.btnAbonar;
      ExtendedFloatingActionButton btnAbonar = ViewBindings.findChildViewById(rootView, id);
      if (btnAbonar == null) {
        break missingId;
      }

      id = R.id.lblDescuento;
      TextView lblDescuento = ViewBindings.findChildViewById(rootView, id);
      if (lblDescuento == null) {
        break missingId;
      }

      id = R.id.lblSubTotal;
      TextView lblSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblSubTotal == null) {
        break missingId;
      }

      id = R.id.lblTotal;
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

      id = R.id.lineacentro;
      RelativeLayout lineacentro = ViewBindings.findChildViewById(rootView, id);
      if (lineacentro == null) {
        break missingId;
      }

      id = R.id.listaAbonos;
      ListView listaAbonos = ViewBindings.findChildViewById(rootView, id);
      if (listaAbonos == null) {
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

      id = R.id.txtAbonado;
      TextView txtAbonado = ViewBindings.findChildViewById(rootView, id);
      if (txtAbonado == null) {
        break missingId;
      }

      id = R.id.txtSubTotal;
      TextView txtSubTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubTotal == null) {
        break missingId;
      }

      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      id = R.id.txtcliente;
      TextView txtcliente = ViewBindings.findChildViewById(rootView, id);
      if (txtcliente == null) {
        break missingId;
      }

      id = R.id.txtcomensales;
      TextView txtcomensales = ViewBindings.findChildViewById(rootView, id);
      if (txtcomensales == null) {
        break missingId;
      }

      // This point is reached only when none of the eighteen lookups broke out. The cast fails
      // with ClassCastException if the root view is some other ViewGroup.
      return new ActivityActCreditoBinding((ConstraintLayout) rootView, areaTotales, areatotales,
          btnAbonar, lblDescuento, lblSubTotal, lblTotal, lbltipopago, lbltotales, lineacentro,
          listaAbonos, listaPedidoMesa, panelmenu, paneltotales, txtAbonado, txtSubTotal, txtTotal,
          txtcliente, txtcomensales);
    }
    // id still holds the last id tried, which is the first one that was missing. For example, if
    // lblTotal is absent, the message ends with a name of the form package:id/lblTotal, and any
    // later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
