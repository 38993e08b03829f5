/*
 * Binds layout_add_cantidad, whose root is a LinearLayout, so getRoot returns LinearLayout. bind
 * resolves tvTitulo and then txtCantidad. It either builds the binding or throws a
 * NullPointerException naming whichever id was missing first.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutAddCantidadBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvTitulo;

  @NonNull
  public final EditText txtCantidad;

  private LayoutAddCantidadBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitulo,
      @NonNull EditText txtCantidad) {
    this.rootView = rootView;
    this.tvTitulo = tvTitulo;
    this.txtCantidad = txtCantidad;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddCantidadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddCantidadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching keeps the root's layout params for that container while
    // still returning the layout root itself to bind.
    View root = inflater.inflate(R.layout.layout_add_cantidad, parent, false);
    // A true flag needs a non-null parent because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddCantidadBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      id = R.id.txtCantidad;
      EditText txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast with a ClassCastException.
      return new LayoutAddCantidadBinding((LinearLayout) rootView, tvTitulo, txtCantidad);
    }
    // If tvTitulo is present but txtCantidad is absent, id holds R.id.txtCantidad here, and its
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
