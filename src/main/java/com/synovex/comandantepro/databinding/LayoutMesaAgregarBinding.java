/*
 * Binds a LinearLayout-rooted form for entering a table, a customer and a guest count, with two
 * selectable panels, an exit control, two images and a label. inflate builds the tree from
 * R.layout.layout_mesa_agregar and passes it to bind. bind looks up nine children in field order.
 * It breaks out at the first null, turns that id into a NullPointerException message, and builds
 * the instance only when all nine are found. Several fields come from snake_case ids, so a field
 * name does not always match the id shown in an error.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutMesaAgregarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed RelativeLayout, not Button: callers get a container and attach any click handling to it
   * directly.
   */
  @NonNull
  public final RelativeLayout btnMesas;

  @NonNull
  public final RelativeLayout btnRapido;

  /**
   * A TextView rather than a Button, so click handling must be set on the TextView itself.
   */
  @NonNull
  public final TextView btnSalir;

  /**
   * AutoCompleteTextView, so suggestions appear only after a caller sets an adapter on this field.
   */
  @NonNull
  public final AutoCompleteTextView campoCliente;

  @NonNull
  public final EditText campoComensales;

  @NonNull
  public final EditText campoMesa;

  @NonNull
  public final ImageView imgmesa;

  @NonNull
  public final ImageView imgmoto;

  @NonNull
  public final TextView lblmesas;

  private LayoutMesaAgregarBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout btnMesas, @NonNull RelativeLayout btnRapido,
      @NonNull TextView btnSalir, @NonNull AutoCompleteTextView campoCliente,
      @NonNull EditText campoComensales, @NonNull EditText campoMesa, @NonNull ImageView imgmesa,
      @NonNull ImageView imgmoto, @NonNull TextView lblmesas) {
    this.rootView = rootView;
    this.btnMesas = btnMesas;
    this.btnRapido = btnRapido;
    this.btnSalir = btnSalir;
    this.campoCliente = campoCliente;
    this.campoComensales = campoComensales;
    this.campoMesa = campoMesa;
    this.imgmesa = imgmesa;
    this.imgmoto = imgmoto;
    this.lblmesas = lblmesas;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMesaAgregarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMesaAgregarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation passes parent only for layout params. The root joins parent through addView when
    // attachToParent is true, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.layout_mesa_agregar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMesaAgregarBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Nine lookups run in order, and the first null decides the error: if btnMesas and lblmesas
      // are both absent, only btnMesas is reported.
      id = R.id.btnMesas;
      RelativeLayout btnMesas = ViewBindings.findChildViewById(rootView, id);
      if (btnMesas == null) {
        break missingId;
      }

      id = R.id.btnRapido;
      RelativeLayout btnRapido = ViewBindings.findChildViewById(rootView, id);
      if (btnRapido == null) {
        break missingId;
      }

      id = R.id.btnSalir;
      TextView btnSalir = ViewBindings.findChildViewById(rootView, id);
      if (btnSalir == null) {
        break missingId;
      }

      // The id is campo_cliente while the field is campoCliente, so an error for this view shows
      // com.synovex.comandantepro:id/campo_cliente.
      id = R.id.campo_cliente;
      AutoCompleteTextView campoCliente = ViewBindings.findChildViewById(rootView, id);
      if (campoCliente == null) {
        break missingId;
      }

      id = R.id.campo_comensales;
      EditText campoComensales = ViewBindings.findChildViewById(rootView, id);
      if (campoComensales == null) {
        break missingId;
      }

      id = R.id.campo_mesa;
      EditText campoMesa = ViewBindings.findChildViewById(rootView, id);
      if (campoMesa == null) {
        break missingId;
      }

      // imgmesa and imgmoto are checked one after the other, so if only imgmoto is absent, every
      // earlier view was found first.
      id = R.id.imgmesa;
      ImageView imgmesa = ViewBindings.findChildViewById(rootView, id);
      if (imgmesa == null) {
        break missingId;
      }

      id = R.id.imgmoto;
      ImageView imgmoto = ViewBindings.findChildViewById(rootView, id);
      if (imgmoto == null) {
        break missingId;
      }

      id = R.id.lblmesas;
      TextView lblmesas = ViewBindings.findChildViewById(rootView, id);
      if (lblmesas == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all nine lookups succeed, so a wrong root type
      // throws ClassCastException here, not a missing-view error.
      return new LayoutMesaAgregarBinding((LinearLayout) rootView, btnMesas, btnRapido, btnSalir,
          campoCliente, campoComensales, campoMesa, imgmesa, imgmoto, lblmesas);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
