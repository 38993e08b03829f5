/*
 * Binds a LinearLayout-rooted form with customer, guest-count and table fields, a ListView and a
 * title label. inflate creates the tree from R.layout.layout_mesa_datos and hands it to bind. bind
 * resolves the five children in field order and throws on the first one absent. It reuses the
 * campo_cliente, campo_comensales and campo_mesa ids seen in the table-add form without clashing,
 * since each lookup searches only under the root passed in.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutMesaDatosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView campoCliente;

  @NonNull
  public final EditText campoComensales;

  @NonNull
  public final EditText campoMesa;

  /**
   * Typed ListView despite the cbo prefix, so it takes a ListAdapter and list item clicks, not
   * spinner selection.
   */
  @NonNull
  public final ListView cboRepartidores;

  @NonNull
  public final TextView lblTitulo;

  private LayoutMesaDatosBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView campoCliente, @NonNull EditText campoComensales,
      @NonNull EditText campoMesa, @NonNull ListView cboRepartidores, @NonNull TextView lblTitulo) {
    this.rootView = rootView;
    this.campoCliente = campoCliente;
    this.campoComensales = campoComensales;
    this.campoMesa = campoMesa;
    this.cboRepartidores = cboRepartidores;
    this.lblTitulo = lblTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMesaDatosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMesaDatosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added by addView, never by the inflater, and only for a true flag, which then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_mesa_datos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMesaDatosBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Order matters for the message: with both campo_cliente and lblTitulo absent, the error
      // names campo_cliente.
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

      // Lookup searches under rootView only, so a cboRepartidores id in another screen's tree
      // cannot satisfy it.
      id = R.id.cboRepartidores;
      ListView cboRepartidores = ViewBindings.findChildViewById(rootView, id);
      if (cboRepartidores == null) {
        break missingId;
      }

      id = R.id.lblTitulo;
      TextView lblTitulo = ViewBindings.findChildViewById(rootView, id);
      if (lblTitulo == null) {
        break missingId;
      }

      // The root cast runs after all five lookups, so a root that is not a LinearLayout throws
      // ClassCastException only when every child exists.
      return new LayoutMesaDatosBinding((LinearLayout) rootView, campoCliente, campoComensales,
          campoMesa, cboRepartidores, lblTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
