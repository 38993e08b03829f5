/*
 * Binds the layout_plato tree, a RelativeLayout root with one required TextView, so callers get
 * fabPlato without a lookup; both inflate overloads end in bind.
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

public final class LayoutPlatoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView fabPlato;

  /**
   * Private, so instances come only from bind after fabPlato was found.
   */
  private LayoutPlatoBinding(@NonNull RelativeLayout rootView, @NonNull TextView fabPlato) {
    this.rootView = rootView;
    this.fabPlato = fabPlato;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlatoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlatoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the parent only lends layout params; when attachToParent is true
    // the tree is added below, and a null parent then fails at addView.
    View root = inflater.inflate(R.layout.layout_plato, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlatoBinding bind(@NonNull View rootView) {
    // With a single view there is no labeled block: a failed lookup throws at once, naming the id,
    // e.g. "com.synovex.comandantepro:id/fabPlato".
    int id = R.id.fabPlato;
    TextView fabPlato = ViewBindings.findChildViewById(rootView, id);
    if (fabPlato == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast comes after the lookup, so a root that is not a RelativeLayout and also lacks
    // fabPlato fails with the missing-view exception instead of ClassCastException.
    return new LayoutPlatoBinding((RelativeLayout) rootView, fabPlato);
  }
}
