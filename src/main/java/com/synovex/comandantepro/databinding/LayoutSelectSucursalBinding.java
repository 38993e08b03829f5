/*
 * Binds layout_select_sucursal, a LinearLayout with a ListView and a TextView, to final fields.
 * inflate creates the view tree and passes the root to bind. bind looks up both children and
 * returns the binding, or throws NullPointerException naming the first id not found.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutSelectSucursalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This view is bound as a ListView only; callers populate it.
   */
  @NonNull
  public final ListView lvSucursales;

  @NonNull
  public final TextView tvTitulo1;

  private LayoutSelectSucursalBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvSucursales, @NonNull TextView tvTitulo1) {
    this.rootView = rootView;
    this.lvSucursales = lvSucursales;
    this.tvTitulo1 = tvTitulo1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSelectSucursalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSelectSucursalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView after inflation rather than by the inflater. That way
    // bind always receives the inflated root, never the parent.
    View root = inflater.inflate(R.layout.layout_select_sucursal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSelectSucursalBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // If lvSucursales is missing, the tvTitulo1 check never runs, so a layout lacking both
      // reports only lvSucursales.
      id = R.id.lvSucursales;
      ListView lvSucursales = ViewBindings.findChildViewById(rootView, id);
      if (lvSucursales == null) {
        break missingId;
      }

      id = R.id.tvTitulo1;
      TextView tvTitulo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed.
      return new LayoutSelectSucursalBinding((LinearLayout) rootView, lvSucursales, tvTitulo1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
