/*
 * Holds layout_errores: a RelativeLayout root containing the ListView listError. inflate builds
 * the tree and passes its root to bind, which either finds listError by id or throws, so the
 * returned binding never holds a null listError.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutErroresBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ListView listError;

  private LayoutErroresBinding(@NonNull RelativeLayout rootView, @NonNull ListView listError) {
    this.rootView = rootView;
    this.listError = listError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErroresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutErroresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The list layout is inflated unattached so its root is what is returned; attaching through
    // addView requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_errores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutErroresBinding bind(@NonNull View rootView) {
    int id = R.id.listError;
    ListView listError = ViewBindings.findChildViewById(rootView, id);
    if (listError == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // listError is checked before the root is cast. So a missing list gives the
    // NullPointerException, while a root of another type with the list present gives
    // ClassCastException.
    return new LayoutErroresBinding((RelativeLayout) rootView, listError);
  }
}
