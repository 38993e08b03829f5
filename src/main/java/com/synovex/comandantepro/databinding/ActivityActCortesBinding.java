/*
 * Binds the widgets of the activity_act_cortes layout to typed, final fields, so screen code can
 * reach each one without its own id lookups. inflate builds the view tree from that layout, may
 * attach it to a parent, and then hands the root to bind. bind can also take a tree that was
 * inflated elsewhere. It resolves 46 child ids in a fixed order and throws at the first one it
 * cannot find. Otherwise it builds one instance that holds every view, and getRoot returns the
 * ConstraintLayout at the top.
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * A holder whose only state is the final view references that bind sets once. Any instance that
 * exists was built by bind, so all its fields point at views found under one root.
 */
public final class ActivityActCortesBinding implements ViewBinding {
  /**
   * The top of the inflated tree, kept private and exposed through getRoot. bind casts the view it
   * receives to this type, so the layout's root element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the LinearLayout that the layout declares as areaTotales. If that id is on a view of
   * another type, bind fails with a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final LinearLayout areaTotales;

  /**
   * One of six FloatingActionButton fields, with date1, date2, fabTipos, print and sendMail. The
   * binding only stores them and attaches no listeners, so any click handling is set by the code
   * that uses this binding.
   */
  @NonNull
  public final FloatingActionButton cerrardia;

  @NonNull
  public final FloatingActionButton date1;

  @NonNull
  public final FloatingActionButton date2;

  @NonNull
  public final FloatingActionButton fabTipos;

  /**
   * The first of 35 TextView fields. Seventeen start with lbl and eighteen with txt. bind types
   * each of them as TextView, and it fills them only if every one of them is found.
   */
  @NonNull
  public final TextView lblCredito;

  @NonNull
  public final TextView lblCreditoEfectivo;

  @NonNull
  public final TextView lblCreditoTarjeta;

  @NonNull
  public final TextView lblDepositos;

  @NonNull
  public final TextView lblDescuento;

  @NonNull
  public final TextView lblEfectivo;

  @NonNull
  public final TextView lblEfectivoPropinas;

  @NonNull
  public final TextView lblGastos;

  @NonNull
  public final TextView lblIngresos;

  @NonNull
  public final TextView lblPlataformas;

  @NonNull
  public final TextView lblPlataformasEfectivo;

  @NonNull
  public final TextView lblSubtotal;

  @NonNull
  public final TextView lblTarjetas;

  @NonNull
  public final TextView lblTarjetasPropinas;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final TextView lblcaja;

  @NonNull
  public final TextView lbltitulo;

  /**
   * The single ListView in the binding. It is stored as found, and nothing here sets an adapter on
   * it.
   */
  @NonNull
  public final ListView listaDetalle;

  /**
   * The two LinearLayout fields are this one and areaTotales. The two RelativeLayout fields follow
   * as panelmenu and paneltotales.
   */
  @NonNull
  public final LinearLayout panelfecha;

  @NonNull
  public final RelativeLayout panelmenu;

  @NonNull
  public final RelativeLayout paneltotales;

  @NonNull
  public final FloatingActionButton print;

  @NonNull
  public final FloatingActionButton sendMail;

  @NonNull
  public final TextView txtCaja;

  @NonNull
  public final TextView txtCredito;

  @NonNull
  public final TextView txtCreditoE;

  @NonNull
  public final TextView txtCreditoT;

  @NonNull
  public final TextView txtDepositos;

  @NonNull
  public final TextView txtDescuento;

  @NonNull
  public final TextView txtEfectivo;

  @NonNull
  public final TextView txtEfectivoPropinas;

  @NonNull
  public final TextView txtFin;

  @NonNull
  public final TextView txtGastos;

  @NonNull
  public final TextView txtIngresos;

  @NonNull
  public final TextView txtInicio;

  @NonNull
  public final TextView txtPlataformas;

  @NonNull
  public final TextView txtPlataformasEfectivo;

  @NonNull
  public final TextView txtSubtotal;

  @NonNull
  public final TextView txtTarjetas;

  @NonNull
  public final TextView txtTarjetasPropinas;

  @NonNull
  public final TextView txtTotal;

  /**
   * Private, so bind is the only way to get an instance. Its argument order must match the call in
   * bind one for one, because most neighbouring parameters share a type. Swapping two TextView
   * arguments would compile and quietly bind the wrong widget.
   */
  private ActivityActCortesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaTotales, @NonNull FloatingActionButton cerrardia,
      @NonNull FloatingActionButton date1, @NonNull FloatingActionButton date2,
      @NonNull FloatingActionButton fabTipos, @NonNull TextView lblCredito,
      @NonNull TextView lblCreditoEfectivo, @NonNull TextView lblCreditoTarjeta,
      @NonNull TextView lblDepositos, @NonNull TextView lblDescuento, @NonNull TextView lblEfectivo,
      @NonNull TextView lblEfectivoPropinas, @NonNull TextView lblGastos,
      @NonNull TextView lblIngresos, @NonNull TextView lblPlataformas,
      @NonNull TextView lblPlataformasEfectivo, @NonNull TextView lblSubtotal,
      @NonNull TextView lblTarjetas, @NonNull TextView lblTarjetasPropinas,
      @NonNull TextView lblTotal, @NonNull TextView lblcaja, @NonNull TextView lbltitulo,
      @NonNull ListView listaDetalle, @NonNull LinearLayout panelfecha,
      @NonNull RelativeLayout panelmenu, @NonNull RelativeLayout paneltotales,
      @NonNull FloatingActionButton print, @NonNull FloatingActionButton sendMail,
      @NonNull TextView txtCaja, @NonNull TextView txtCredito, @NonNull TextView txtCreditoE,
      @NonNull TextView txtCreditoT, @NonNull TextView txtDepositos,
      @NonNull TextView txtDescuento, @NonNull TextView txtEfectivo,
      @NonNull TextView txtEfectivoPropinas, @NonNull TextView txtFin, @NonNull TextView txtGastos,
      @NonNull TextView txtIngresos, @NonNull TextView txtInicio, @NonNull TextView txtPlataformas,
      @NonNull TextView txtPlataformasEfectivo, @NonNull TextView txtSubtotal,
      @NonNull TextView txtTarjetas, @NonNull TextView txtTarjetasPropinas,
      @NonNull TextView txtTotal) {
    // The arguments are copied with no checks of their own. The non-null promise on each field
    // rests on bind having tested every lookup before it reaches the constructor.
    this.rootView = rootView;
    this.areaTotales = areaTotales;
    this.cerrardia = cerrardia;
    this.date1 = date1;
    this.date2 = date2;
    this.fabTipos = fabTipos;
    this.lblCredito = lblCredito;
    this.lblCreditoEfectivo = lblCreditoEfectivo;
    this.lblCreditoTarjeta = lblCreditoTarjeta;
    this.lblDepositos = lblDepositos;
    this.lblDescuento = lblDescuento;
    this.lblEfectivo = lblEfectivo;
    this.lblEfectivoPropinas = lblEfectivoPropinas;
    this.lblGastos = lblGastos;
    this.lblIngresos = lblIngresos;
    this.lblPlataformas = lblPlataformas;
    this.lblPlataformasEfectivo = lblPlataformasEfectivo;
    this.lblSubtotal = lblSubtotal;
    this.lblTarjetas = lblTarjetas;
    this.lblTarjetasPropinas = lblTarjetasPropinas;
    this.lblTotal = lblTotal;
    this.lblcaja = lblcaja;
    this.lbltitulo = lbltitulo;
    this.listaDetalle = listaDetalle;
    this.panelfecha = panelfecha;
    this.panelmenu = panelmenu;
    this.paneltotales = paneltotales;
    this.print = print;
    this.sendMail = sendMail;
    this.txtCaja = txtCaja;
    this.txtCredito = txtCredito;
    this.txtCreditoE = txtCreditoE;
    this.txtCreditoT = txtCreditoT;
    this.txtDepositos = txtDepositos;
    this.txtDescuento = txtDescuento;
    this.txtEfectivo = txtEfectivo;
    this.txtEfectivoPropinas = txtEfectivoPropinas;
    this.txtFin = txtFin;
    this.txtGastos = txtGastos;
    this.txtIngresos = txtIngresos;
    this.txtInicio = txtInicio;
    this.txtPlataformas = txtPlataformas;
    this.txtPlataformasEfectivo = txtPlataformasEfectivo;
    this.txtSubtotal = txtSubtotal;
    this.txtTarjetas = txtTarjetas;
    this.txtTarjetasPropinas = txtTarjetasPropinas;
    this.txtTotal = txtTotal;
  }

  /**
   * Returns the same ConstraintLayout that bind received. For an activity binding this is the view
   * passed to setContentView.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * A shortcut for inflate(inflater, null, false). With no parent, LayoutInflater cannot build
   * layout params for the root, so the root's own layout_width and layout_height settings are not
   * applied until the view is added to a container.
   */
  @NonNull
  public static ActivityActCortesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because parent.addView is called on it
   * with no check. If a parent is given with false, it is used only to build layout params, and
   * the view stays detached.
   */
  @NonNull
  public static ActivityActCortesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. This keeps root as the
    // inflated layout itself. With true, LayoutInflater would return the parent, and bind would
    // then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_act_cortes, parent, false);
    // Attaching happens only after inflation, so the root is added once, at the end of the
    // parent's children, with the params built from parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the id checks, so a layout missing any view fails here before the caller
    // receives a binding.
    return bind(root);
  }

  /**
   * Can bind an existing tree, such as one built by inflate or by another inflater. rootView must
   * be the layout's root and not a child of it. Each lookup searches beneath rootView, and the
   * cast in the constructor call needs a ConstraintLayout.
   */
  @NonNull
  public static ActivityActCortesBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing view; id then names that view.
    int id;
    // The labelled block lets any failed lookup jump past the constructor call with one break.
    // This avoids nesting 46 if statements.
    missingId: {
      // Lookups follow the alphabetical order of the field names. When several views are missing,
      // only the first one in this order is reported. For example, if both lblGastos and txtTotal
      // are absent, the error names lblGastos.
      id = R.id.areaTotales;
      // findChildViewById is generic, so its result is cast to the declared type on assignment. A
      // view with this id but the wrong class throws ClassCastException here and never reaches the
      // null check.
      LinearLayout areaTotales = ViewBindings.findChildViewById(rootView, id);
      if (areaTotales == null) {
        break missingId;
      }

      id = R.id.cerrardia;
      FloatingActionButton cerrardia = ViewBindings.findChildViewById(rootView, id);
      if (cerrardia == null) {
        break missingId;
      }

      id = R.id.date1;
      FloatingActionButton date1 = ViewBindings.findChildViewById(rootView, id);
      if (date1 == null) {
        break missingId;
      }

      id = R.id.date2;
      FloatingActionButton date2 = ViewBindings.findChildViewById(rootView, id);
      if (date2 == null) {
        break missingId;
      }

      id = R.id.fabTipos;
      FloatingActionButton fabTipos = ViewBindings.findChildViewById(rootView, id);
      if (fabTipos == null) {
        break missingId;
      }

      id = R.id.lblCredito;
      TextView lblCredito = ViewBindings.findChildViewById(rootView, id);
      if (lblCredito == null) {
        break missingId;
      }

      id = R.id.lblCreditoEfectivo;
      TextView lblCreditoEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (lblCreditoEfectivo == null) {
        break missingId;
      }

      id = R.id.lblCreditoTarjeta;
      TextView lblCreditoTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (lblCreditoTarjeta == null) {
        break missingId;
      }

      id = R.id.lblDepositos;
      TextView lblDepositos = ViewBindings.findChildViewById(rootView, id);
      if (lblDepositos == null) {
        break missingId;
      }

      id = R.id.lblDescuento;
      TextView lblDescuento = ViewBindings.findChildViewById(rootView, id);
      if (lblDescuento == null) {
        break missingId;
      }

      id = R.id.lblEfectivo;
      TextView lblEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (lblEfectivo == null) {
        break missingId;
      }

      id = R.id.lblEfectivoPropinas;
      TextView lblEfectivoPropinas = ViewBindings.findChildViewById(rootView, id);
      if (lblEfectivoPropinas == null) {
        break missingId;
      }

      id = R.id.lblGastos;
      TextView lblGastos = ViewBindings.findChildViewById(rootView, id);
      if (lblGastos == null) {
        break missingId;
      }

      id = R.id.lblIngresos;
      TextView lblIngresos = ViewBindings.findChildViewById(rootView, id);
      if (lblIngresos == null) {
        break missingId;
      }

      id = R.id.lblPlataformas;
      TextView lblPlataformas = ViewBindings.findChildViewById(rootView, id);
      if (lblPlataformas == null) {
        break missingId;
      }

      id = R.id.lblPlataformasEfectivo;
      TextView lblPlataformasEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (lblPlataformasEfectivo == null) {
        break missingId;
      }

      id = R.id.lblSubtotal;
      TextView lblSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (lblSubtotal == null) {
        break missingId;
      }

      id = R.id.lblTarjetas;
      TextView lblTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (lblTarjetas == null) {
        break missingId;
      }

      id = R.id.lblTarjetasPropinas;
      TextView lblTarjetasPropinas = ViewBindings.findChildViewById(rootView, id);
      if (lblTarjetasPropinas == null) {
        break missingId;
      }

      id = R.id.lblTotal;
      TextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.lblcaja;
      TextView lblcaja = ViewBindings.findChildViewById(rootView, id);
      if (lblcaja == null) {
        break missingId;
      }

      id = R.id.lbltitulo;
      TextView lbltitulo = ViewBindings.findChildViewById(rootView, id);
      if (lbltitulo == null) {
        break missingId;
      }

      // The ListView is checked like every other view, so a layout variant without listaDetalle
      // fails binding as a whole. No field is ever left null.
      id = R.id.listaDetalle;
      ListView listaDetalle = ViewBindings.findChildViewById(rootView, id);
      if (listaDetalle == null) {
        break missingId;
      }

      id = R.id.panelfecha;
      LinearLayout panelfecha = ViewBindings.findChildViewById(rootView, id);
      if (panelfecha == null) {
        break missingId;
      }

      // panelmenu and paneltotales must both be RelativeLayout. Changing either one in the layout
      // to another container means changing its field type here too.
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

      id = R.id.print;
      FloatingActionButton print = ViewBindings.findChildViewById(rootView, id);
      if (print == null) {
        break missingId;
      }

      id = R.id.sendMail;
      FloatingActionButton sendMail = ViewBindings.findChildViewById(rootView, id);
      if (sendMail == null) {
        break missingId;
      }

      id = R.id.txtCaja;
      TextView txtCaja = ViewBindings.findChildViewById(rootView, id);
      if (txtCaja == null) {
        break missingId;
      }

      id = R.id.txtCredito;
      TextView txtCredito = ViewBindings.findChildViewById(rootView, id);
      if (txtCredito == null) {
        break missingId;
      }

      id = R.id.txtCreditoE;
      TextView txtCreditoE = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditoE == null) {
        break missingId;
      }

      id = R.id.txtCreditoT;
      TextView txtCreditoT = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditoT == null) {
        break missingId;
      }

      id = R.id.txtDepositos;
      TextView txtDepositos = ViewBindings.findChildViewById(rootView, id);
      if (txtDepositos == null) {
        break missingId;
      }

      id = R.id.txtDescuento;
      TextView txtDescuento = ViewBindings.findChildViewById(rootView, id);
      if (txtDescuento == null) {
        break missingId;
      }

      id = R.id.txtEfectivo;
      TextView txtEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (txtEfectivo == null) {
        break missingId;
      }

      id = R.id.txtEfectivoPropinas;
      TextView txtEfectivoPropinas = ViewBindings.findChildViewById(rootView, id);
      if (txtEfectivoPropinas == null) {
        break missingId;
      }

      id = R.id.txtFin;
      TextView txtFin = ViewBindings.findChildViewById(rootView, id);
      if (txtFin == null) {
        break missingId;
      }

      id = R.id.txtGastos;
      TextView txtGastos = ViewBindings.findChildViewById(rootView, id);
      if (txtGastos == null) {
        break missingId;
      }

      id = R.id.txtIngresos;
      TextView txtIngresos = ViewBindings.findChildViewById(rootView, id);
      if (txtIngresos == null) {
        break missingId;
      }

      id = R.id.txtInicio;
      TextView txtInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtInicio == null) {
        break missingId;
      }

      id = R.id.txtPlataformas;
      TextView txtPlataformas = ViewBindings.findChildViewById(rootView, id);
      if (txtPlataformas == null) {
        break missingId;
      }

      id = R.id.txtPlataformasEfectivo;
      TextView txtPlataformasEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (txtPlataformasEfectivo == null) {
        break missingId;
      }

      id = R.id.txtSubtotal;
      TextView txtSubtotal = ViewBindings.findChildViewById(rootView, id);
      if (txtSubtotal == null) {
        break missingId;
      }

      id = R.id.txtTarjetas;
      TextView txtTarjetas = ViewBindings.findChildViewById(rootView, id);
      if (txtTarjetas == null) {
        break missingId;
      }

      id = R.id.txtTarjetasPropinas;
      TextView txtTarjetasPropinas = ViewBindings.findChildViewById(rootView, id);
      if (txtTarjetasPropinas == null) {
        break missingId;
      }

      // The last lookup. Passing this check means all 46 locals are non-null when the constructor
      // is called.
      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      // The cast of rootView is the final type check. A tree with a different root class gets this
      // far and then throws ClassCastException, not the missing-view exception.
      return new ActivityActCortesBinding((ConstraintLayout) rootView, areaTotales, cerrardia,
          date1, date2, fabTipos, lblCredito, lblCreditoEfectivo, lblCreditoTarjeta, lblDepositos,
          lblDescuento, lblEfectivo, lblEfectivoPropinas, lblGastos, lblIngresos, lblPlataformas,
          lblPlataformasEfectivo, lblSubtotal, lblTarjetas, lblTarjetasPropinas, lblTotal, lblcaja,
          lbltitulo, listaDetalle, panelfecha, panelmenu, paneltotales, print, sendMail, txtCaja,
          txtCredito, txtCreditoE, txtCreditoT, txtDepositos, txtDescuento, txtEfectivo,
          txtEfectivoPropinas, txtFin, txtGastos, txtIngresos, txtInicio, txtPlataformas,
          txtPlataformasEfectivo, txtSubtotal, txtTarjetas, txtTarjetasPropinas, txtTotal);
    }
    // Reached only through a break. id still holds the resource that was not found, and it always
    // comes from R.id, so the name lookup resolves it. For a missing txtTotal the name reads like
    // "com.synovex.comandantepro:id/txtTotal".
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, so callers that catch it cannot tell a missing
    // view from other null failures except by the message prefix, which is followed by the full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
