/*
 * Binds one row of layout_clientes_list: the btnedit ImageView, the TextViews txtDomicilio,
 * txtNombre and txtTelefono, and pnlRow, which is the RelativeLayout root itself. inflate creates
 * the row and hands it to bind. bind takes pnlRow from the root, looks up the four children by id,
 * and throws on the first one it cannot find, so a returned binding has every field set.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutClientesListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnedit;

  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDomicilio;

  @NonNull
  public final TextView txtNombre;

  @NonNull
  public final TextView txtTelefono;

  private LayoutClientesListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnedit,
      @NonNull RelativeLayout pnlRow, @NonNull TextView txtDomicilio, @NonNull TextView txtNombre,
      @NonNull TextView txtTelefono) {
    this.rootView = rootView;
    this.btnedit = btnedit;
    this.pnlRow = pnlRow;
    this.txtDomicilio = txtDomicilio;
    this.txtNombre = txtNombre;
    this.txtTelefono = txtTelefono;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutClientesListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutClientesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached so a given parent only lends layout parameters and the row
    // root is what comes back; addView attaches it afterwards and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_clientes_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutClientesListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.btnedit;
      ImageView btnedit = ViewBindings.findChildViewById(rootView, id);
      if (btnedit == null) {
        break missingId;
      }

      // pnlRow is the root view, cast rather than searched for, so pnlRow and getRoot() return the
      // same object. A root that is not a RelativeLayout fails here with ClassCastException, after
      // btnedit is found but before the text views are checked.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtDomicilio;
      TextView txtDomicilio = ViewBindings.findChildViewById(rootView, id);
      if (txtDomicilio == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      TextView txtNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtNombre == null) {
        break missingId;
      }

      id = R.id.txtTelefono;
      TextView txtTelefono = ViewBindings.findChildViewById(rootView, id);
      if (txtTelefono == null) {
        break missingId;
      }

      return new LayoutClientesListBinding((RelativeLayout) rootView, btnedit, pnlRow, txtDomicilio,
          txtNombre, txtTelefono);
    }
    // id still holds the first absent id in the order btnedit, txtDomicilio, txtNombre,
    // txtTelefono. getResourceName renders it as package:type/entry, for example "Missing required
    // view with ID: com.synovex.comandantepro:id/txtNombre".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
