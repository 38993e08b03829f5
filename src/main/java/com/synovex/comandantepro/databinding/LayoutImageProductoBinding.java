/*
 * Binds layout_image_producto: a RelativeLayout root holding one CircleImageView, imgproducto, a
 * view type from the app's utils package. inflate builds the tree and passes its root to bind,
 * which finds imgproducto by id or throws.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.synovex.comandantepro.utils.CircleImageView;

public final class LayoutImageProductoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView imgproducto;

  private LayoutImageProductoBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView imgproducto) {
    this.rootView = rootView;
    this.imgproducto = imgproducto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutImageProductoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutImageProductoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only provides layout parameters during inflation; the root is attached afterwards
    // through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_image_producto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutImageProductoBinding bind(@NonNull View rootView) {
    int id = R.id.imgproducto;
    // The lookup result is typed directly as CircleImageView, so the view with this id in the
    // layout must be that class or a subclass; otherwise this assignment fails with
    // ClassCastException.
    CircleImageView imgproducto = ViewBindings.findChildViewById(rootView, id);
    if (imgproducto == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new LayoutImageProductoBinding((RelativeLayout) rootView, imgproducto);
  }
}
