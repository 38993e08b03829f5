/*
 * Wraps the activity_act_gps_cliente layout's root as a ConstraintLayout binding with no child
 * references, so bind only checks and casts the root.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.synovex.comandantepro.R;

/**
 * Vista enlazada que simplifica el acceso a las vistas.
 */
public final class ActivityActGpsClienteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActGpsClienteBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActGpsClienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActGpsClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent supplying only layout params; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_act_gps_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActGpsClienteBinding bind(@NonNull View rootView) {
    // With no child lookups, this check is the only validation; a null root fails with a
    // NullPointerException whose message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityActGpsClienteBinding((ConstraintLayout) rootView);
  }
}
