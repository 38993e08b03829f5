/*
 * Binds the layout_producto_list layout to its four child views: a CircleImageView from the app's
 * own utils package, a RelativeLayout and two TextViews. inflate creates the tree and delegates to
 * bind. bind looks up each id in turn and throws, naming the first one missing, so a returned
 * binding always has every field set.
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
import com.synovex.comandantepro.utils.CircleImageView;

public final class LayoutProductoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The view with this id must be a CircleImageView or a subclass for the assignment in bind to
   * succeed.
   */
  @NonNull
  public final CircleImageView imgproducto;

  @NonNull
  public final RelativeLayout panelgrid;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtPrecio;

  private LayoutProductoListBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView imgproducto, @NonNull RelativeLayout panelgrid,
      @NonNull TextView txtDescripcion, @NonNull TextView txtPrecio) {
    this.rootView = rootView;
    this.imgproducto = imgproducto;
    this.panelgrid = panelgrid;
    this.txtDescripcion = txtDescripcion;
    this.txtPrecio = txtPrecio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProductoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProductoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, and then added to parent only on request, so bind sees the same
    // root in both cases.
    View root = inflater.inflate(R.layout.layout_producto_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProductoListBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order imgproducto, panelgrid, txtDescripcion, txtPrecio, and stop at the
    // first null.
    missingId: {
      id = R.id.imgproducto;
      CircleImageView imgproducto = ViewBindings.findChildViewById(rootView, id);
      if (imgproducto == null) {
        break missingId;
      }

      id = R.id.panelgrid;
      RelativeLayout panelgrid = ViewBindings.findChildViewById(rootView, id);
      if (panelgrid == null) {
        break missingId;
      }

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

      // The RelativeLayout cast of the root happens only here, after every lookup has succeeded.
      return new LayoutProductoListBinding((RelativeLayout) rootView, imgproducto, panelgrid,
          txtDescripcion, txtPrecio);
    }
    // id was assigned just before the failing lookup, so getResourceName resolves the name of the
    // view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
