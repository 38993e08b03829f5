/*
 * Holds one row of layout_cuenta: the RelativeLayout root, exposed again as pnlRow, and the
 * TextViews txtCantidad, txtDescripcion and txtTotal. inflate builds the row and passes it to
 * bind, which fills every field or throws, naming the first text view it cannot find.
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

public final class LayoutCuentaBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtCantidad;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtTotal;

  private LayoutCuentaBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pnlRow,
      @NonNull TextView txtCantidad, @NonNull TextView txtDescripcion, @NonNull TextView txtTotal) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.txtCantidad = txtCantidad;
    this.txtDescripcion = txtDescripcion;
    this.txtTotal = txtTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCuentaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCuentaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the row root as the return value while a given parent lends
    // layout parameters; addView then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_cuenta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCuentaBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // pnlRow is the root view, so pnlRow and getRoot() are the same object. The cast runs before
      // any lookup, so a root of another type fails with ClassCastException even when all three
      // text views exist.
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

      // This view is searched last. With txtCantidad and txtDescripcion present but txtTotal
      // absent, id ends as R.id.txtTotal and the exception names it.
      id = R.id.txtTotal;
      TextView txtTotal = ViewBindings.findChildViewById(rootView, id);
      if (txtTotal == null) {
        break missingId;
      }

      return new LayoutCuentaBinding((RelativeLayout) rootView, pnlRow, txtCantidad, txtDescripcion,
          txtTotal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
