/*
 * Gives typed access to the views of the layout_impresoras tree. Both inflate overloads build the
 * tree and pass its root to bind, which looks up each required child by ID and throws if one is
 * absent. The root is a LinearLayout and is also exposed as pnlRow, with two TextViews found
 * beneath it.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutImpresorasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, because bind casts the root instead of searching for it, so pnlRow
   * and getRoot() are interchangeable.
   */
  @NonNull
  public final LinearLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtNombre;

  private LayoutImpresorasBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout pnlRow,
      @NonNull TextView txtDescripcion, @NonNull TextView txtNombre) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.txtDescripcion = txtDescripcion;
    this.txtNombre = txtNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImpresorasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImpresorasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated with attachToParent false even when attaching, so parent only supplies
    // layout parameters; the addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_impresoras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImpresorasBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so breaking out of this labeled block
    // leaves id naming the first missing view, and the throw below reports it by resource name.
    missingId: {
      LinearLayout pnlRow = (LinearLayout) rootView;

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      TextView txtNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtNombre == null) {
        break missingId;
      }

      return new LayoutImpresorasBinding((LinearLayout) rootView, pnlRow, txtDescripcion,
          txtNombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
