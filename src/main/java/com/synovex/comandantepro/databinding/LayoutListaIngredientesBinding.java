/*
 * Binds a LinearLayout-rooted layout that holds a ListView and a title TextView. inflate builds
 * the tree from R.layout.layout_lista_ingredientes and hands it to bind. bind looks up both
 * children, stops at the first null and throws, and calls the private constructor only when both
 * are found, so every field of a returned instance is non-null.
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

public final class LayoutListaIngredientesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView lvIngredientes;

  @NonNull
  public final TextView tvTitulo1;

  private LayoutListaIngredientesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView lvIngredientes, @NonNull TextView tvTitulo1) {
    this.rootView = rootView;
    this.lvIngredientes = lvIngredientes;
    this.tvTitulo1 = tvTitulo1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListaIngredientesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListaIngredientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added with addView only when asked, so a true flag needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_lista_ingredientes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListaIngredientesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookups run in field order, so when both views are missing the error names lvIngredientes,
      // the first one checked.
      id = R.id.lvIngredientes;
      ListView lvIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (lvIngredientes == null) {
        break missingId;
      }

      id = R.id.tvTitulo1;
      TextView tvTitulo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo1 == null) {
        break missingId;
      }

      // The cast runs only after both lookups succeed, so a root that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view error.
      return new LayoutListaIngredientesBinding((LinearLayout) rootView, lvIngredientes, tvTitulo1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
