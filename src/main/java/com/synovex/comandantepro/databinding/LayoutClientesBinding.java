/*
 * Holds the views of the layout_clientes layout: a RelativeLayout root and three EditText
 * children, tvCliente, tvDireccion and tvTelefono. Both inflate overloads build the view tree and
 * pass its root to bind, which can also take a root inflated elsewhere. bind looks up every child
 * by id and either returns a fully filled instance or throws, so a returned binding never holds a
 * null field.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutClientesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText tvCliente;

  @NonNull
  public final EditText tvDireccion;

  @NonNull
  public final EditText tvTelefono;

  private LayoutClientesBinding(@NonNull RelativeLayout rootView, @NonNull EditText tvCliente,
      @NonNull EditText tvDireccion, @NonNull EditText tvTelefono) {
    this.rootView = rootView;
    this.tvCliente = tvCliente;
    this.tvDireccion = tvDireccion;
    this.tvTelefono = tvTelefono;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClientesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept off during inflation even when a parent is given, so the parent only
    // supplies layout parameters and the call returns this layout's root rather than the parent.
    // addView then attaches it, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_clientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClientesBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    // Lookups run in the order tvCliente, tvDireccion, tvTelefono, and id holds the last one
    // tried. So when tvDireccion is absent, tvTelefono is never searched and the message ends with
    // "com.synovex.comandantepro:id/tvDireccion".
    missingId: {
      id = R.id.tvCliente;
      EditText tvCliente = ViewBindings.findChildViewById(rootView, id);
      if (tvCliente == null) {
        break missingId;
      }

      id = R.id.tvDireccion;
      EditText tvDireccion = ViewBindings.findChildViewById(rootView, id);
      if (tvDireccion == null) {
        break missingId;
      }

      id = R.id.tvTelefono;
      EditText tvTelefono = ViewBindings.findChildViewById(rootView, id);
      if (tvTelefono == null) {
        break missingId;
      }

      return new LayoutClientesBinding((RelativeLayout) rootView, tvCliente, tvDireccion,
          tvTelefono);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
