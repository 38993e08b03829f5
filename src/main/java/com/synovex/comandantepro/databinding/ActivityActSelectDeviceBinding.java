/*
 * Wraps only the root of the activity_act_select_device layout, since the binding has no child
 * view fields. Inflation passes the root to bind, which checks it for null and casts it into the
 * holder that getRoot returns.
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

public final class ActivityActSelectDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityActSelectDeviceBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActSelectDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActSelectDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_act_select_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActSelectDeviceBinding bind(@NonNull View rootView) {
    // Without any child lookups, nothing else would touch rootView; casting null succeeds in Java,
    // so this check is what keeps a null root from producing a binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any non-null View that is not a ConstraintLayout throws ClassCastException here.
    return new ActivityActSelectDeviceBinding((ConstraintLayout) rootView);
  }
}
