/*
 * Binds the buscar_producto layout, whose root is a LinearLayout, and exposes its single
 * AutoCompleteTextView as txtBuscar. Both inflate overloads end in bind. bind looks the text field
 * up by id and throws a NullPointerException naming txt_buscar if it is absent, so a returned
 * instance always has a non-null txtBuscar.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class BuscarProductoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView txtBuscar;

  private BuscarProductoBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView txtBuscar) {
    this.rootView = rootView;
    this.txtBuscar = txtBuscar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BuscarProductoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BuscarProductoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView below so that the method returns the inflated root, not
    // the parent.
    View root = inflater.inflate(R.layout.buscar_producto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BuscarProductoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.txt_buscar;
      AutoCompleteTextView txtBuscar = ViewBindings.findChildViewById(rootView, id);
      if (txtBuscar == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if bind is given a view of
      // another type.
      return new BuscarProductoBinding((LinearLayout) rootView, txtBuscar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
