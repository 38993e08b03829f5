/*
 * Binds the layout_abonos layout, whose RelativeLayout root also serves as the pnlRow field, plus
 * two TextViews, txtDescripcion and txtPrecio. Either inflate overload hands the inflated root to
 * bind. bind checks both text views by id and throws a NullPointerException naming the first one
 * absent.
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

public final class LayoutAbonosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtPrecio;

  private LayoutAbonosBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pnlRow,
      @NonNull TextView txtDescripcion, @NonNull TextView txtPrecio) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.txtDescripcion = txtDescripcion;
    this.txtPrecio = txtPrecio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAbonosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAbonosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_abonos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAbonosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // pnlRow is the root itself, not a child, so it needs no lookup and can never be reported as
      // missing; pnlRow and getRoot return the same object. A root of another type throws a
      // ClassCastException here, before any id is checked.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      // If txtDescripcion was found but this lookup fails, id holds R.id.txtPrecio when the break
      // runs.
      id = R.id.txtPrecio;
      TextView txtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtPrecio == null) {
        break missingId;
      }

      // rootView is cast a second time for the root field, so both of the first two constructor
      // arguments point to one view.
      return new LayoutAbonosBinding((RelativeLayout) rootView, pnlRow, txtDescripcion, txtPrecio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
