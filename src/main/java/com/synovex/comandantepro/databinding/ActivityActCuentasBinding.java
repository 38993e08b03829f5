/*
 * Holds typed references to the views of the activity_act_cuentas layout, so callers reach each of
 * its 35 required views through a field instead of an id lookup. Both inflate methods build the
 * tree from that layout and pass its root to bind. bind resolves each id in declaration order and
 * calls the private constructor only after all have been found. The first id that cannot be found
 * ends the lookup with a NullPointerException naming it, so an existing binding never holds a null
 * field. The layout root must be a ConstraintLayout, since bind casts it to that type before
 * storing it.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActCuentasBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is exposed only through getRoot and is not one of the 35
   * looked-up children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Despite its name, this RelativeLayout comes from R.id.area_totales, not R.id.areaTotales. Keep
   * that in mind when editing either the layout or bind.
   */
  @NonNull
  public final RelativeLayout areaTotales;

  /**
   * The LinearLayout with id R.id.areaTotales. The trailing 1 only separates it from the field
   * above, whose name is already taken.
   */
  @NonNull
  public final LinearLayout areaTotales1;

  /**
   * The three buttons that follow are ExtendedFloatingActionButton instances and are found through
   * their own ids, btnCancelar, btnCobrar and btnSolicitar.
   */
  @NonNull
  public final ExtendedFloatingActionButton btnCancelar;

  @NonNull
  public final ExtendedFloatingActionButton btnCobrar;

  @NonNull
  public final ExtendedFloatingActionButton btnSolicitar;

  @NonNull
  public final FloatingActionButton fabAbrir;

  /**
   * Typed as ImageView, not FloatingActionButton, as are fabDescuento and fabOrdenar. Code that
   * expects FAB methods on these three will not compile.
   */
  @NonNull
  public final ImageView fabCancelar;

  @NonNull
  public final ImageView fabDescuento;

  @NonNull
  public final FloatingActionButton fabEditar;

  @NonNull
  public final FloatingActionButton fabImprimir;

  @NonNull
  public final ImageView fabOrdenar;

  /**
   * Lower-case name with its own id, R.id.fabcobro. It is a FloatingActionButton like fabAbrir,
   * fabEditar and fabImprimir.
   */
  @NonNull
  public final FloatingActionButton fabcobro;

  @NonNull
  public final TextView lblCambio;

  @NonNull
  public final TextView lblDescuento;

  @NonNull
  public final TextView lblPago;

  @NonNull
  public final TextView lblSubTotal;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final TextView lbltipopago;

  @NonNull
  public final LinearLayout lbltotales;

  @NonNull
  public final ListView listaPedidoGrupo;

  @NonNull
  public final ListView listaPedidoMesa;

  @NonNull
  public final LinearLayout panelBottom;

  @NonNull
  public final RelativeLayout panelCancelar;

  @NonNull
  public final RelativeLayout panelDescuento;

  @NonNull
  public final RelativeLayout panelOrdenar;

  @NonNull
  public final RelativeLayout panelmenu;

  @NonNull
  public final RelativeLayout paneltotales;

  @NonNull
  public final TextView txtCambio;

  @NonNull
  public final TextView txtCliente;

  @NonNull
  public final TextView txtComensales;

  @NonNull
  public final TextView txtComentarios;

  @NonNull
  public final TextView txtDescuento;

  @NonNull
  public final TextView txtPago;

  @NonNull
  public final TextView txtSubTotal;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so only bind creates instances. By the time it is called, all 35 arguments have
   * passed a null check. The argument order must match the call in bind exactly, because many
   * neighbouring parameters share a type.
   */
  private ActivityActCuentasBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout areaTotales, @NonNull LinearLayout areaTotales1,
      @NonNull ExtendedFloatingActionButton btnCancelar,
      @NonNull ExtendedFloatingActionButton btnCobrar,
      @NonNull ExtendedFloatingActionButton btnSolicitar, @NonNull FloatingActionButton fabAbrir,
      @NonNull ImageView fabCancelar, @NonNull ImageView fabDescuento,
      @NonNull FloatingActionButton fabEditar, @NonNull FloatingActionButton fabImprimir,
      @NonNull ImageView fabOrdenar, @NonNull FloatingActionButton fabcobro,
      @NonNull TextView lblCambio, @NonNull TextView lblDescuento, @NonNull TextView lblPago,
      @NonNull TextView lblSubTotal, @NonNull TextView lblTotal, @NonNull TextView lbltipopago,
      @NonNull LinearLayout lbltotales, @NonNull ListView listaPedidoGrupo,
      @NonNull ListView listaPedidoMesa, @NonNull LinearLayout panelBottom,
      @NonNull RelativeLayout panelCancelar, @NonNull RelativeLayout panelDescuento,
      @NonNull RelativeLayout panelOrdenar, @NonNull RelativeLayout panelmenu,
      @NonNull RelativeLayout paneltotales, @NonNull TextView txtCambio,
      @NonNull TextView txtCliente, @NonNull TextView txtComensales,
      @NonNull TextView txtComentarios, @NonNull TextView txtDescuento, @NonNull TextView txtPago,
      @NonNull TextView txtSubTotal, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.areaTotales = areaTotales;
    this.areaTotales1 = areaTotales1;
    this.btnCancelar = btnCancelar;
    this.btnCobrar = btnCobrar;
    this.btnSolicitar = btnSolicitar;
    this.fabAbrir = fabAbrir;
    this.fabCancelar = fabCancelar;
    this.fabDescuento = fabDescuento;
    this.fabEditar = fabEditar;
    this.fabImprimir = fabImprimir;
    this.fabOrdenar = fabOrdenar;
    this.fabcobro = fabcobro;
    this.lblCambio = lblCambio;
    this.lblDescuento = lblDescuento;
    this.lblPago = lblPago;
    this.lblSubTotal = lblSubTotal;
    this.lblTotal = lblTotal;
    this.lbltipopago = lbltipopago;
    this.lbltotales = lbltotales;
    this.listaPedidoGrupo = listaPedidoGrupo;
    this.listaPedidoMesa = listaPedidoMesa;
    this.panelBottom = panelBottom;
    this.panelCancelar = panelCancelar;
    this.panelDescuento = panelDescuento;
    this.panelOrdenar = panelOrdenar;
    this.panelmenu = panelmenu;
    this.paneltotales = paneltotales;
    this.txtCambio = txtCambio;
    this.txtCliente = txtCliente;
    this.txtComensales = txtComensales;
    this.txtComentarios = txtComentarios;
    this.txtDescuento = txtDescuento;
    this.txtPago = txtPago;
    this.txtSubTotal = txtSubTotal;
    this.txtTotal = txtTotal;
  }

  /**
   * Returns the ConstraintLayout given to bind, which contains every view held in the public
   * fields.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout params on the XML root are ignored and the returned
   * tree is not attached to anything.
   */
  @NonNull
  public static ActivityActCuentasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since addView is then called on it. When
   * attachToParent is false, parent is used only to build layout params for the root.
   */
  @NonNull
  public static ActivityActCuentasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate from returning parent. The returned view is therefore the layout root
    // that bind searches and casts.
    View root = inflater.inflate(R.layout.activity_act_cuentas, parent, false);
    // Attaching happens only after inflation, so parent gains the new root as its last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ConstraintLayout containing all 35 ids, not only one created
   * by the inflate methods above. Otherwise it ends in a NullPointerException or a
   * ClassCastException.
   */
  @NonNull
  public static ActivityActCuentasBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block on a missing view, leaving its id for the error.
    int id;
    missingId: {
      // This first lookup uses the underscore id area_totales. The next lookup uses the camel-case
      // id areaTotales, so the two fields are filled from different views.
      id = R.id.area_totales;
      RelativeLayout areaTotales = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales == null) {
        break missingId;
      }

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

      // Found with the generic lookup as an ImageView. If the layout uses a subclass there, the
      // reference still fits this type.
      id = R.id.fabCancelar;
      ImageView fabCancelar = ViewBindings.findChildViewById(rootView, id);
      if (fabCancelar == null) {
        break missingId;
      }

      id = R.id.fabDescuento;
      ImageView fabDescuento = ViewBindings.findChildViewById(rootView, id);
      if (fabDescuento == null) {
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

      id = R.id.fabOrdenar;
      ImageView fabOrdenar = ViewBindings.findChildViewById(rootView, id);
      if (fabOrdenar == null) {
        break missingId;
      }

      id = R.id.fabcobro;
      FloatingActionButton fabcobro = ViewBindings.findChildViewById(rootView, id);
      if (fabcobro == null) {
        break missingId;
      }

      id = R.id.lblCambio;
      TextView lblCambio = ViewBindings.findChildViewById(rootView, id);
      if (lblCambio == null) {
        break missingId;
      }

      id = R.id.lblDescuento;
      TextView lblDescuento = ViewBindings.findChildViewById(rootView, id);
      if (lblDescuento == null) {
        break missingId;
      }

      id = R.id.lblPago;
      TextView lblPago = ViewBindings.findChildViewById(rootView, id);
      if (lblPago == null) {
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

      id = R.id.listaPedidoGrupo;
      ListView listaPedidoGrupo = ViewBindings.findChildViewById(rootView, id);
      if (listaPedidoGrupo == null) {
        break missingId;
      }

      id = R.id.listaPedidoMesa;
      ListView listaPedidoMesa = ViewBindings.findChildViewById(rootView, id);
      if (listaPedidoMesa == null) {
        break missingId;
      }

      // The panels from here to paneltotales are separate RelativeLayout and LinearLayout
      // containers. They are resolved one by one like the leaf views, and a missing container
      // halts the lookup in the same way.
      id = R.id.panelBottom;
      LinearLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelCancelar;
      RelativeLayout panelCancelar = ViewBindings.findChildViewById(rootView, id);
      if (panelCancelar == null) {
        break missingId;
      }

      id = R.id.panelDescuento;
      RelativeLayout panelDescuento = ViewBindings.findChildViewById(rootView, id);
      if (panelDescuento == null) {
        break missingId;
      }

      id = R.id.panelOrdenar;
      RelativeLayout panelOrdenar = ViewBindings.findChildViewById(rootView, id);
      if (panelOrdenar == null) {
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

      id = R.id.txtCambio;
      TextView txtCambio = ViewBindings.findChildViewById(rootView, id);
      if (txtCambio == null) {
        break missingId;
      }

      id = R.id.txtCliente;
      TextView txtCliente = ViewBindings.findChildViewById(rootView, id);
      if (txtCliente == null) {
        break missingId;
      }

      id = R.id.txtComensales;
      TextView txtComensales = ViewBindings.findChildViewById(rootView, id);
      if (txtComensales == null) {
        break missingId;
      }

      id = R.id.txtComentarios;
      TextView txtComentarios = ViewBindings.findChildViewById(rootView, id);
      if (txtComentarios == null) {
        break missingId;
      }

      id = R.id.txtDescuento;
      TextView txtDescuento = ViewBindings.findChildViewById(rootView, id);
      if (txtDescuento == null) {
        break missingId;
      }

      id = R.id.txtPago;
      TextView txtPago = ViewBindings.findChildViewById(rootView, id);
      if (txtPago == null) {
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

      // Reached only when none of the 35 lookups broke out of the block. The cast to
      // ConstraintLayout is the last check and throws ClassCastException for any other root type.
      return new ActivityActCuentasBinding((ConstraintLayout) rootView, areaTotales, areaTotales1,
          btnCancelar, btnCobrar, btnSolicitar, fabAbrir, fabCancelar, fabDescuento, fabEditar,
          fabImprimir, fabOrdenar, fabcobro, lblCambio, lblDescuento, lblPago, lblSubTotal,
          lblTotal, lbltipopago, lbltotales, listaPedidoGrupo, listaPedidoMesa, panelBottom,
          panelCancelar, panelDescuento, panelOrdenar, panelmenu, paneltotales, txtCambio,
          txtCliente, txtComensales, txtComentarios, txtDescuento, txtPago, txtSubTotal, txtTotal);
    }
    // id holds the first id in lookup order that returned null. For example, if txtPago and
    // txtTotal are both missing, only txtPago is reported, as a name of the form
    // package:id/txtPago.
    String missingId = rootView.getResources().getResourceName(id);
    // Only one missing view is reported per call. After fixing it, a second missing id can still
    // surface on the next run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
