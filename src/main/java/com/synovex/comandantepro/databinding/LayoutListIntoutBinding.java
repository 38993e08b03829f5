/*
 * Wraps one inflated row whose root RelativeLayout holds three text views, so callers get typed
 * fields instead of repeated id lookups. Both inflate overloads build the tree from
 * R.layout.layout_list_intout and pass it to bind, which resolves each child and only then builds
 * the instance. bind can also be called alone on a tree inflated elsewhere. All fields are final
 * and set once, so an instance stays tied to the one tree it was built from.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutListIntoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtUsuario;

  private LayoutListIntoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pnlRow,
      @NonNull TextView txtCantidad, @NonNull TextView txtDescripcion,
      @NonNull TextView txtUsuario) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.txtCantidad = txtCantidad;
    this.txtDescripcion = txtDescripcion;
    this.txtUsuario = txtUsuario;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListIntoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListIntoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout params from it, while false keeps it from
    // attaching, so the root is added at most once, by addView below. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.layout_list_intout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListIntoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The root must be a RelativeLayout or this cast throws ClassCastException before any child
      // is looked up.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtCantidad;
      TextView txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtUsuario;
      TextView txtUsuario = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuario == null) {
        break missingId;
      }

      return new LayoutListIntoutBinding((RelativeLayout) rootView, pnlRow, txtCantidad,
          txtDescripcion, txtUsuario);
    }
    // Example: with txtCantidad present but txtDescripcion absent, id still holds
    // R.id.txtDescripcion, and the message ends in com.synovex.comandantepro:id/txtDescripcion.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
