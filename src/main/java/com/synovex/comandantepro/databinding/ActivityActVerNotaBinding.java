/*
 * Holds typed references to the child views of R.layout.activity_act_ver_nota, so callers use
 * fields instead of repeated lookups and casts. Either inflate overload builds the view tree and
 * passes its root to bind. bind resolves all 21 children by id, in the same order as the fields,
 * and either returns a fully populated instance or throws naming the first view it could not find.
 * The fields are final and set once in the private constructor, so an instance never switches to
 * other views.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The constructor is private, so instances come only from bind, directly or through inflate. For a
 * tree that is already inflated, call bind with its root.
 */
public final class ActivityActVerNotaBinding implements ViewBinding {
  /**
   * The same object getRoot returns; bind casts it from the view it was given, and only after
   * every child lookup has succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaDatos;

  @NonNull
  public final LinearLayout areaLabelDatos;

  /**
   * Bound from R.id.area_totales, while areaTotales1 below holds R.id.areaTotales, so field names
   * do not map onto ids one for one; check the id in bind before renaming either.
   */
  @NonNull
  public final RelativeLayout areaTotales;

  @NonNull
  public final LinearLayout areaTotales1;

  @NonNull
  public final ExtendedFloatingActionButton btnSolicitar;

  @NonNull
  public final FloatingActionButton fabcobro;

  @NonNull
  public final TextView lblCliente;

  @NonNull
  public final TextView lblComensales;

  @NonNull
  public final TextView lblDescuento;

  @NonNull
  public final TextView lblSubTotal;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final TextView lbltipopago;

  @NonNull
  public final RelativeLayout linea2;

  @NonNull
  public final TextView lineatop;

  @NonNull
  public final ListView listaPedidoMesa;

  @NonNull
  public final FloatingActionButton reimprimir;

  @NonNull
  public final TextView txtDescuento;

  @NonNull
  public final TextView txtSubTotal;

  @NonNull
  public final TextView txtTotal;

  @NonNull
  public final TextView txtcliente;

  @NonNull
  public final TextView txtcomensales;

  /**
   * Only stores references and checks nothing itself; every argument is non-null because bind
   * calls this only after each lookup has returned a view.
   */
  private ActivityActVerNotaBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaDatos, @NonNull LinearLayout areaLabelDatos,
      @NonNull RelativeLayout areaTotales, @NonNull LinearLayout areaTotales1,
      @NonNull ExtendedFloatingActionButton btnSolicitar,
      @NonNull FloatingActionButton fabcobro, @NonNull TextView lblCliente,
      @NonNull TextView lblComensales, @NonNull TextView lblDescuento,
      @NonNull TextView lblSubTotal, @NonNull TextView lblTotal, @NonNull TextView lbltipopago,
      @NonNull RelativeLayout linea2, @NonNull TextView lineatop, @NonNull ListView listaPedidoMesa,
      @NonNull FloatingActionButton reimprimir, @NonNull TextView txtDescuento,
      @NonNull TextView txtSubTotal, @NonNull TextView txtTotal, @NonNull TextView txtcliente,
      @NonNull TextView txtcomensales) {
    this.rootView = rootView;
    this.areaDatos = areaDatos;
    this.areaLabelDatos = areaLabelDatos;
    this.areaTotales = areaTotales;
    this.areaTotales1 = areaTotales1;
    this.btnSolicitar = btnSolicitar;
    this.fabcobro = fabcobro;
    this.lblCliente = lblCliente;
    this.lblComensales = lblComensales;
    this.lblDescuento = lblDescuento;
    this.lblSubTotal = lblSubTotal;
    this.lblTotal = lblTotal;
    this.lbltipopago = lbltipopago;
    this.linea2 = linea2;
    this.lineatop = lineatop;
    this.listaPedidoMesa = listaPedidoMesa;
    this.reimprimir = reimprimir;
    this.txtDescuento = txtDescuento;
    this.txtSubTotal = txtSubTotal;
    this.txtTotal = txtTotal;
    this.txtcliente = txtcliente;
    this.txtcomensales = txtcomensales;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout parameters are not
   * resolved against any container.
   */
  @NonNull
  public static ActivityActVerNotaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActVerNotaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root, which is
    // what bind must receive; attaching is done by hand below. A non-null parent still supplies
    // layout parameters for that root.
    View root = inflater.inflate(R.layout.activity_act_ver_nota, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // If a required child is missing, bind throws here even though root may already have been
    // added to parent.
    return bind(root);
  }

  /**
   * Looks each id up under rootView and stops at the first miss; id keeps the value last tried, so
   * the error after the block names exactly that view. Example: if lblCliente is absent, the six
   * lookups from areaDatos to fabcobro succeed, id holds R.id.lblCliente, and the seventh lookup
   * breaks out.
   */
  @NonNull
  public static ActivityActVerNotaBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.areaDatos;
      // findChildViewById returns null instead of throwing when no view under rootView has this
      // id, and that null drives each break.
      LinearLayout areaDatos = ViewBindings.findChildViewById(rootView, id);
      if (areaDatos == null) {
        break missingId;
      }

      id = R.id.areaLabelDatos;
      LinearLayout areaLabelDatos = ViewBindings.findChildViewById(rootView, id);
      if (areaLabelDatos == null) {
        break missingId;
      }

      id = R.id.area_totales;
      RelativeLayout areaTotales = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales == null) {
        break missingId;
      }

      // R.id.areaTotales is bound as a LinearLayout, while R.id.area_totales above is bound as a
      // RelativeLayout. Swapping the two would fail with ClassCastException at the assignment, not
      // with the missing-view error.
      id = R.id.areaTotales;
      LinearLayout areaTotales1 = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales1 == null) {
        break missingId;
      }

      id = R.id.btnSolicitar;
      ExtendedFloatingActionButton btnSolicitar = ViewBindings.findChildViewById(rootView, id);
      if (btnSolicitar == null) {
        break missingId;
      }

      id = R.id.fabcobro;
      FloatingActionButton fabcobro = ViewBindings.findChildViewById(rootView, id);
      if (fabcobro == null) {
        break missingId;
      }

      id = R.id.lblCliente;
      TextView lblCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblCliente == null) {
        break missingId;
      }

      id = R.id.lblComensales;
      TextView lblComensales = ViewBindings.findChildViewById(rootView, id);
      if (lblComensales == null) {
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

      id = R.id.linea2;
      RelativeLayout linea2 = ViewBindings.findChildViewById(rootView, id);
      if (linea2 == null) {
        break missingId;
      }

      id = R.id.lineatop;
      TextView lineatop = ViewBindings.findChildViewById(rootView, id);
      if (lineatop == null) {
        break missingId;
      }

      id = R.id.listaPedidoMesa;
      ListView listaPedidoMesa = ViewBindings.findChildViewById(rootView, id);
      if (listaPedidoMesa == null) {
        break missingId;
      }

      id = R.id.reimprimir;
      FloatingActionButton reimprimir = ViewBindings.findChildViewById(rootView, id);
      if (reimprimir == null) {
        break missingId;
      }

      id = R.id.txtDescuento;
      TextView txtDescuento = ViewBindings.findChildViewById(rootView, id);
      if (txtDescuento == null) {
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

      // The cast to ConstraintLayout comes after all 21 lookups, so a root of another type fails
      // with ClassCastException instead of reporting a missing view.
      return new ActivityActVerNotaBinding((ConstraintLayout) rootView, areaDatos, areaLabelDatos,
          areaTotales, areaTotales1, btnSolicitar, fabcobro, lblCliente, lblComensales,
          lblDescuento, lblSubTotal, lblTotal, lbltipopago, linea2, lineatop, listaPedidoMesa,
          reimprimir, txtDescuento, txtSubTotal, txtTotal, txtcliente, txtcomensales);
    }
    // This is reached only through a break. The message carries the full resource name of the
    // first missing view, for example "com.synovex.comandantepro:id/lblTotal".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so a caller catching that type also catches
    // this layout mismatch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
