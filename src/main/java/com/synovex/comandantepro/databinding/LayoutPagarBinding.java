/*
 * Holds typed references to the views of the layout_pagar layout so callers can reach them without
 * repeated lookups. Callers get an instance from one of the inflate methods, which build the view
 * tree from the layout and hand its root to bind. They can also call bind directly on a tree that
 * is already inflated. bind looks up each child by id in a fixed order, then either passes all of
 * them to the private constructor or throws naming the first id it could not find.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

/**
 * Every field is final and set once by the constructor, so a binding stays tied to the view tree
 * it was built from; inflating again needs a new binding.
 */
public final class LayoutPagarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView atCambio;

  @NonNull
  public final TextView btnCredito;

  @NonNull
  public final TextView btnExacto;

  /**
   * Declared as Button, unlike the TextView-typed btn fields, so the view under R.id.btnL1 must be
   * a Button or subclass or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final Button btnL1;

  @NonNull
  public final Button btnL2;

  @NonNull
  public final TextView btnPagar;

  @NonNull
  public final TextView btnSalir;

  @NonNull
  public final RadioButton chkEfectivo;

  @NonNull
  public final RadioButton chkPlataforma;

  @NonNull
  public final RadioButton chkTarjeta;

  @NonNull
  public final TextView lbl10;

  @NonNull
  public final TextView lbl15;

  @NonNull
  public final TextView lbl20;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final TextView lblpor10;

  @NonNull
  public final TextView lblpor15;

  @NonNull
  public final TextView lblpor20;

  @NonNull
  public final LinearLayout panelTipos;

  /**
   * Bound independently of the three RadioButton fields; bind does not check that those buttons
   * sit inside this group.
   */
  @NonNull
  public final RadioGroup radPago;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final EditText txtEfectivo;

  @NonNull
  public final EditText txtTarjeta;

  /**
   * Private, so bind is the only path that creates a binding; the arguments are stored unchecked
   * because bind has already rejected nulls.
   */
  private LayoutPagarBinding(@NonNull LinearLayout rootView, @NonNull TextView atCambio,
      @NonNull TextView btnCredito, @NonNull TextView btnExacto, @NonNull Button btnL1,
      @NonNull Button btnL2, @NonNull TextView btnPagar, @NonNull TextView btnSalir,
      @NonNull RadioButton chkEfectivo, @NonNull RadioButton chkPlataforma,
      @NonNull RadioButton chkTarjeta, @NonNull TextView lbl10, @NonNull TextView lbl15,
      @NonNull TextView lbl20, @NonNull TextView lblTotal, @NonNull TextView lblpor10,
      @NonNull TextView lblpor15, @NonNull TextView lblpor20, @NonNull LinearLayout panelTipos,
      @NonNull RadioGroup radPago, @NonNull TextView tvTitulo, @NonNull EditText txtEfectivo,
      @NonNull EditText txtTarjeta) {
    this.rootView = rootView;
    this.atCambio = atCambio;
    this.btnCredito = btnCredito;
    this.btnExacto = btnExacto;
    this.btnL1 = btnL1;
    this.btnL2 = btnL2;
    this.btnPagar = btnPagar;
    this.btnSalir = btnSalir;
    this.chkEfectivo = chkEfectivo;
    this.chkPlataforma = chkPlataforma;
    this.chkTarjeta = chkTarjeta;
    this.lbl10 = lbl10;
    this.lbl15 = lbl15;
    this.lbl20 = lbl20;
    this.lblTotal = lblTotal;
    this.lblpor10 = lblpor10;
    this.lblpor15 = lblpor15;
    this.lblpor20 = lblpor20;
    this.panelTipos = panelTipos;
    this.radPago = radPago;
    this.tvTitulo = tvTitulo;
    this.txtEfectivo = txtEfectivo;
    this.txtTarjeta = txtTarjeta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPagarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so LayoutInflater has nothing to build layout params from and the root's
    // layout_* attributes are not applied until it is added to a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPagarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, using parent only to build matching layout params
    // for the root, so the returned view is the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.layout_pagar, parent, false);
    // A true attachToParent requires a non-null parent; with null, parent.addView throws
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches below rootView, not rootView itself. The lookups run
   * in field order, so the error names the first missing view: if atCambio and btnCredito are
   * found but btnExacto is not, id still holds R.id.btnExacto at the break and the message ends in
   * id/btnExacto.
   */
  @NonNull
  public static LayoutPagarBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.atCambio;
      TextView atCambio = ViewBindings.findChildViewById(rootView, id);
      if (atCambio == null) {
        break missingId;
      }

      id = R.id.btnCredito;
      TextView btnCredito = ViewBindings.findChildViewById(rootView, id);
      if (btnCredito == null) {
        break missingId;
      }

      id = R.id.btnExacto;
      TextView btnExacto = ViewBindings.findChildViewById(rootView, id);
      if (btnExacto == null) {
        break missingId;
      }

      id = R.id.btnL1;
      Button btnL1 = ViewBindings.findChildViewById(rootView, id);
      if (btnL1 == null) {
        break missingId;
      }

      id = R.id.btnL2;
      Button btnL2 = ViewBindings.findChildViewById(rootView, id);
      if (btnL2 == null) {
        break missingId;
      }

      id = R.id.btnPagar;
      TextView btnPagar = ViewBindings.findChildViewById(rootView, id);
      if (btnPagar == null) {
        break missingId;
      }

      id = R.id.btnSalir;
      TextView btnSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnSalir == null) {
        break missingId;
      }

      id = R.id.chkEfectivo;
      RadioButton chkEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (chkEfectivo == null) {
        break missingId;
      }

      id = R.id.chkPlataforma;
      RadioButton chkPlataforma = ViewBindings.findChildViewById(rootView, id);
      if (chkPlataforma == null) {
        break missingId;
      }

      id = R.id.chkTarjeta;
      RadioButton chkTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (chkTarjeta == null) {
        break missingId;
      }

      id = R.id.lbl10;
      TextView lbl10 = ViewBindings.findChildViewById(rootView, id);
      if (lbl10 == null) {
        break missingId;
      }

      id = R.id.lbl15;
      TextView lbl15 = ViewBindings.findChildViewById(rootView, id);
      if (lbl15 == null) {
        break missingId;
      }

      id = R.id.lbl20;
      TextView lbl20 = ViewBindings.findChildViewById(rootView, id);
      if (lbl20 == null) {
        break missingId;
      }

      id = R.id.lblTotal;
      TextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.lblpor10;
      TextView lblpor10 = ViewBindings.findChildViewById(rootView, id);
      if (lblpor10 == null) {
        break missingId;
      }

      id = R.id.lblpor15;
      TextView lblpor15 = ViewBindings.findChildViewById(rootView, id);
      if (lblpor15 == null) {
        break missingId;
      }

      id = R.id.lblpor20;
      TextView lblpor20 = ViewBindings.findChildViewById(rootView, id);
      if (lblpor20 == null) {
        break missingId;
      }

      id = R.id.panelTipos;
      LinearLayout panelTipos = ViewBindings.findChildViewById(rootView, id);
      if (panelTipos == null) {
        break missingId;
      }

      id = R.id.radPago;
      RadioGroup radPago = ViewBindings.findChildViewById(rootView, id);
      if (radPago == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.txtEfectivo;
      EditText txtEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (txtEfectivo == null) {
        break missingId;
      }

      id = R.id.txtTarjeta;
      EditText txtTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (txtTarjeta == null) {
        break missingId;
      }

      // The cast succeeds only if the view passed in is a LinearLayout; any other root type throws
      // ClassCastException even after every child was found.
      return new LayoutPagarBinding((LinearLayout) rootView, atCambio, btnCredito, btnExacto,
          btnL1, btnL2, btnPagar, btnSalir, chkEfectivo, chkPlataforma, chkTarjeta, lbl10, lbl15,
          lbl20, lblTotal, lblpor10, lblpor15, lblpor20, panelTipos, radPago, tvTitulo, txtEfectivo,
          txtTarjeta);
    }
    // Reached only through a break, so id holds the missing view's id; getResourceName turns it
    // into the package:type/entry form used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
