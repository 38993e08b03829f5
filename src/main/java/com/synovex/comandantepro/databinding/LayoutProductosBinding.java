/*
 * Binds the layout_productos layout: a RelativeLayout root holding three TextViews. bind takes
 * pnlRow straight from the root, then looks up the three text views by id and throws, naming the
 * first one missing. inflate always routes through bind.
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

public final class LayoutProductosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtPrecio;

  @NonNull
  public final TextView txtTipo;

  private LayoutProductosBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pnlRow,
      @NonNull TextView txtDescripcion, @NonNull TextView txtPrecio, @NonNull TextView txtTipo) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.txtDescripcion = txtDescripcion;
    this.txtPrecio = txtPrecio;
    this.txtTipo = txtTipo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so layout params come from parent while the decision to add the
    // view is left to attachToParent below.
    View root = inflater.inflate(R.layout.layout_productos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This step needs no lookup, because the root is the view with this id. A root of another
      // type throws ClassCastException here, before any id is checked, and that failure never
      // becomes the missing-view message.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtPrecio;
      TextView txtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtPrecio == null) {
        break missingId;
      }

      id = R.id.txtTipo;
      TextView txtTipo = ViewBindings.findChildViewById(rootView, id);
      if (txtTipo == null) {
        break missingId;
      }

      // Reached when all three TextView lookups succeed. The root has already been cast above, so
      // this cast cannot fail.
      return new LayoutProductosBinding((RelativeLayout) rootView, pnlRow, txtDescripcion, txtPrecio,
          txtTipo);
    }
    // Only the three TextView ids can reach this point, since the pnlRow step never breaks out of
    // the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
