/*
 * Holds typed references to the views of the activity_act_cobrar layout, so callers can reach them
 * without repeated lookups. A caller gets an instance either from inflate, which inflates the
 * layout and passes the new root to bind, or by calling bind on a view that is already inflated.
 * bind looks up every required child id in a fixed order. It then either builds the instance from
 * all of them or throws, naming the first id it could not find. After construction every field is
 * final and non-null, and getRoot returns the ConstraintLayout that bind received.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/**
 * The constructor is private, so instances come only from bind; both inflate overloads end in bind
 * as well.
 */
public final class ActivityActCobrarBinding implements ViewBinding {
  /**
   * Layout root, cast to ConstraintLayout inside bind and handed back unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is set only after bind has found a non-null view for its id, so
   * callers can use them without null checks.
   */
  @NonNull
  public final TextView atCambio;

  @NonNull
  public final TextView btn10;

  @NonNull
  public final TextView btn15;

  @NonNull
  public final TextView btn20;

  @NonNull
  public final ExtendedFloatingActionButton btnCredito;

  @NonNull
  public final ExtendedFloatingActionButton btnEfectivo;

  @NonNull
  public final ExtendedFloatingActionButton btnPagar;

  @NonNull
  public final ExtendedFloatingActionButton btnPlataforma1;

  @NonNull
  public final ExtendedFloatingActionButton btnPlataforma2;

  @NonNull
  public final ExtendedFloatingActionButton btnPlataforma3;

  @NonNull
  public final ExtendedFloatingActionButton btnSinImprimir;

  @NonNull
  public final ExtendedFloatingActionButton btnTarjeta;

  @NonNull
  public final TextView lblPropinas;

  @NonNull
  public final TextView lblTotal;

  @NonNull
  public final RelativeLayout panelBottom;

  @NonNull
  public final LinearLayout panelET;

  @NonNull
  public final RelativeLayout panelPlataformas;

  @NonNull
  public final RelativeLayout panelPropinas;

  @NonNull
  public final RelativeLayout panelTipos;

  @NonNull
  public final LinearLayout panelTop;

  /**
   * The two EditText fields are the only editable inputs in this binding; reading and parsing
   * their text is left to the caller.
   */
  @NonNull
  public final EditText txtEfectivo;

  @NonNull
  public final EditText txtTarjeta;

  /**
   * Parameter order has to match the argument order in bind. Many parameters share a type, so
   * swapping two of the same type would still compile but would wire the wrong view to a field.
   */
  private ActivityActCobrarBinding(@NonNull ConstraintLayout rootView, @NonNull TextView atCambio,
      @NonNull TextView btn10, @NonNull TextView btn15, @NonNull TextView btn20,
      @NonNull ExtendedFloatingActionButton btnCredito,
      @NonNull ExtendedFloatingActionButton btnEfectivo,
      @NonNull ExtendedFloatingActionButton btnPagar,
      @NonNull ExtendedFloatingActionButton btnPlataforma1,
      @NonNull ExtendedFloatingActionButton btnPlataforma2,
      @NonNull ExtendedFloatingActionButton btnPlataforma3,
      @NonNull ExtendedFloatingActionButton btnSinImprimir,
      @NonNull ExtendedFloatingActionButton btnTarjeta, @NonNull TextView lblPropinas,
      @NonNull TextView lblTotal, @NonNull RelativeLayout panelBottom,
      @NonNull LinearLayout panelET, @NonNull RelativeLayout panelPlataformas,
      @NonNull RelativeLayout panelPropinas, @NonNull RelativeLayout panelTipos,
      @NonNull LinearLayout panelTop, @NonNull EditText txtEfectivo, @NonNull EditText txtTarjeta) {
    this.rootView = rootView;
    this.atCambio = atCambio;
    this.btn10 = btn10;
    this.btn15 = btn15;
    this.btn20 = btn20;
    this.btnCredito = btnCredito;
    this.btnEfectivo = btnEfectivo;
    this.btnPagar = btnPagar;
    this.btnPlataforma1 = btnPlataforma1;
    this.btnPlataforma2 = btnPlataforma2;
    this.btnPlataforma3 = btnPlataforma3;
    this.btnSinImprimir = btnSinImprimir;
    this.btnTarjeta = btnTarjeta;
    this.lblPropinas = lblPropinas;
    this.lblTotal = lblTotal;
    this.panelBottom = panelBottom;
    this.panelET = panelET;
    this.panelPlataformas = panelPlataformas;
    this.panelPropinas = panelPropinas;
    this.panelTipos = panelTipos;
    this.panelTop = panelTop;
    this.txtEfectivo = txtEfectivo;
    this.txtTarjeta = txtTarjeta;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object on every call; no lookup happens here.
    return rootView;
  }

  @NonNull
  public static ActivityActCobrarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the root's own layout attributes get no parent layout
    // params and the caller must place the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActCobrarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the root can be bound before it is added. A non-null
    // parent still supplies layout params for the root's layout attributes.
    View root = inflater.inflate(R.layout.activity_act_cobrar, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws only after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityActCobrarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before the lookup, so on any break, id holds the first id whose view
    // was missing. For example, if btn15 is absent, atCambio and btn10 were found and id equals
    // R.id.btn15 when control leaves the block.
    missingId: {
      id = R.id.atCambio;
      // findChildViewById returns null when no view with this id is found under rootView. The
      // typed local relies on the layout declaring a matching view type for the id.
      TextView atCambio = ViewBindings.findChildViewById(rootView, id);
      if (atCambio == null) {
        break missingId;
      }

      id = R.id.btn10;
      TextView btn10 = ViewBindings.findChildViewById(rootView, id);
      if (btn10 == null) {
        break missingId;
      }

      id = R.id.btn15;
      TextView btn15 = ViewBindings.findChildViewById(rootView, id);
      if (btn15 == null) {
        break missingId;
      }

      id = R.id.btn20;
      TextView btn20 = ViewBindings.findChildViewById(rootView, id);
      if (btn20 == null) {
        break missingId;
      }

      id = R.id.btnCredito;
      ExtendedFloatingActionButton btnCredito = ViewBindings.findChildViewById(rootView, id);
      if (btnCredito == null) {
        break missingId;
      }

      id = R.id.btnEfectivo;
      ExtendedFloatingActionButton btnEfectivo = ViewBindings.findChildViewById(rootView, id);
      if (btnEfectivo == null) {
        break missingId;
      }

      id = R.id.btnPagar;
      ExtendedFloatingActionButton btnPagar = ViewBindings.findChildViewById(rootView, id);
      if (btnPagar == null) {
        break missingId;
      }

      id = R.id.btnPlataforma1;
      ExtendedFloatingActionButton btnPlataforma1 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlataforma1 == null) {
        break missingId;
      }

      id = R.id.btnPlataforma2;
      ExtendedFloatingActionButton btnPlataforma2 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlataforma2 == null) {
        break missingId;
      }

      id = R.id.btnPlataforma3;
      ExtendedFloatingActionButton btnPlataforma3 = ViewBindings.findChildViewById(rootView, id);
      if (btnPlataforma3 == null) {
        break missingId;
      }

      id = R.id.btnSinImprimir;
      ExtendedFloatingActionButton btnSinImprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnSinImprimir == null) {
        break missingId;
      }

      id = R.id.btnTarjeta;
      ExtendedFloatingActionButton btnTarjeta = ViewBindings.findChildViewById(rootView, id);
      if (btnTarjeta == null) {
        break missingId;
      }

      id = R.id.lblPropinas;
      TextView lblPropinas = ViewBindings.findChildViewById(rootView, id);
      if (lblPropinas == null) {
        break missingId;
      }

      id = R.id.lblTotal;
      TextView lblTotal = ViewBindings.findChildViewById(rootView, id);
      if (lblTotal == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      RelativeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelET;
      LinearLayout panelET = ViewBindings.findChildViewById(rootView, id);
      if (panelET == null) {
        break missingId;
      }

      id = R.id.panelPlataformas;
      RelativeLayout panelPlataformas = ViewBindings.findChildViewById(rootView, id);
      if (panelPlataformas == null) {
        break missingId;
      }

      id = R.id.panelPropinas;
      RelativeLayout panelPropinas = ViewBindings.findChildViewById(rootView, id);
      if (panelPropinas == null) {
        break missingId;
      }

      id = R.id.panelTipos;
      RelativeLayout panelTipos = ViewBindings.findChildViewById(rootView, id);
      if (panelTipos == null) {
        break missingId;
      }

      id = R.id.panelTop;
      LinearLayout panelTop = ViewBindings.findChildViewById(rootView, id);
      if (panelTop == null) {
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

      // Reached only when all 22 lookups succeed. The cast assumes the layout root is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new ActivityActCobrarBinding((ConstraintLayout) rootView, atCambio, btn10, btn15,
          btn20, btnCredito, btnEfectivo, btnPagar, btnPlataforma1, btnPlataforma2, btnPlataforma3,
          btnSinImprimir, btnTarjeta, lblPropinas, lblTotal, panelBottom, panelET, panelPlataformas,
          panelPropinas, panelTipos, panelTop, txtEfectivo, txtTarjeta);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message.
    // It throws Resources.NotFoundException if the id is unknown to those resources.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view ends binding with this exception; no partly filled binding is ever
    // returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
