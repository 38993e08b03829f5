/*
 * Binds the gridview_subtipos layout: a RelativeLayout root with one required TextView,
 * txtDescripcion. The inflate overloads inflate the layout and hand its root to bind, which looks
 * up that child and either builds the binding or throws a NullPointerException naming the missing
 * id.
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

public final class GridviewSubtiposBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView txtDescripcion;

  private GridviewSubtiposBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView txtDescripcion) {
    this.rootView = rootView;
    this.txtDescripcion = txtDescripcion;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridviewSubtiposBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridviewSubtiposBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the returned view is the layout root itself; when
    // attachment is requested it happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.gridview_subtipos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridviewSubtiposBinding bind(@NonNull View rootView) {
    // There is only one lookup, so R.id.txtDescripcion is the only id that can reach the exception
    // below.
    int id;
    missingId: {
      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws a
      // ClassCastException here.
      return new GridviewSubtiposBinding((RelativeLayout) rootView, txtDescripcion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
