/*
 * Binds the RelativeLayout row of layout_productos_ingredientes and three TextViews inside it to
 * final fields, so callers reach them without repeated lookups. Both inflate overloads inflate the
 * layout and pass its root to bind, which looks up each child by id and builds the instance
 * through the private constructor. Callers can also use bind on its own to wrap a root that
 * already exists. After bind returns, every field is non-null and stays fixed for the life of the
 * object.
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

public final class LayoutProductosIngredientesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * pnlRow holds the root view itself, so it and getRoot() return the same object.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtPrecio;

  @NonNull
  public final TextView txtTipo;

  private LayoutProductosIngredientesBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pnlRow, @NonNull TextView txtDescripcion,
      @NonNull TextView txtPrecio, @NonNull TextView txtTipo) {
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
  public static LayoutProductosIngredientesBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductosIngredientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so the parent only supplies layout params. When the flag is true the
    // parent must be non-null, or parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_productos_ingredientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductosIngredientesBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // The root is cast without a lookup, so a root of another class throws ClassCastException
      // before any id is checked.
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

      return new LayoutProductosIngredientesBinding((RelativeLayout) rootView, pnlRow,
          txtDescripcion, txtPrecio, txtTipo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
