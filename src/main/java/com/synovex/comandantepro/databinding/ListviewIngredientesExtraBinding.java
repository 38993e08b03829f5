/*
 * Wraps an inflated extra-ingredient row and keeps references to its area, description text and
 * extra text. Both inflate methods lead into bind, which resolves every child once and stops at
 * the first one that is absent. The root view must be a LinearLayout.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ListviewIngredientesExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout areaIngrediente;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtExtra;

  private ListviewIngredientesExtraBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout areaIngrediente, @NonNull TextView txtDescripcion,
      @NonNull TextView txtExtra) {
    this.rootView = rootView;
    this.areaIngrediente = areaIngrediente;
    this.txtDescripcion = txtDescripcion;
    this.txtExtra = txtExtra;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListviewIngredientesExtraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListviewIngredientesExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and attaching is done by addView below. Because of
    // that, attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.listview_ingredientes_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListviewIngredientesExtraBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with id still holding that view's ID.
    int id;
    // The lookup order is areaIngrediente, txtDescripcion, txtExtra, so the exception names the
    // first missing view. For example, if only txtExtra is absent, id holds R.id.txtExtra when the
    // block is left.
    missingId: {
      id = R.id.areaIngrediente;
      RelativeLayout areaIngrediente = ViewBindings.findChildViewById(rootView, id);
      if (areaIngrediente == null) {
        break missingId;
      }

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtExtra;
      TextView txtExtra = ViewBindings.findChildViewById(rootView, id);
      if (txtExtra == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ListviewIngredientesExtraBinding((LinearLayout) rootView, areaIngrediente,
          txtDescripcion, txtExtra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
