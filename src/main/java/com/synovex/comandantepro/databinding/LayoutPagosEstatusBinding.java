/*
 * Holds typed references to the four child views of the layout_pagos_estatus layout, one ImageView
 * and three TextViews under a LinearLayout root. inflate builds the tree and passes its root to
 * bind. bind looks up each id in order and either constructs the binding or throws naming the
 * first missing id.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutPagosEstatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ImageView despite the lbl prefix, so the view under R.id.lblCodigo must be an
   * ImageView or subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView lblCodigo;

  @NonNull
  public final TextView lblDescripcion;

  @NonNull
  public final TextView lblReferencia;

  @NonNull
  public final TextView lblTitle;

  private LayoutPagosEstatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView lblCodigo,
      @NonNull TextView lblDescripcion, @NonNull TextView lblReferencia,
      @NonNull TextView lblTitle) {
    this.rootView = rootView;
    this.lblCodigo = lblCodigo;
    this.lblDescripcion = lblDescripcion;
    this.lblReferencia = lblReferencia;
    this.lblTitle = lblTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPagosEstatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPagosEstatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root to parent only when asked, so the returned tree
    // starts at the inflated root; a true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_pagos_estatus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPagosEstatusBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.lblCodigo;
      ImageView lblCodigo = ViewBindings.findChildViewById(rootView, id);
      if (lblCodigo == null) {
        break missingId;
      }

      id = R.id.lblDescripcion;
      TextView lblDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblDescripcion == null) {
        break missingId;
      }

      id = R.id.lblReferencia;
      TextView lblReferencia = ViewBindings.findChildViewById(rootView, id);
      if (lblReferencia == null) {
        break missingId;
      }

      id = R.id.lblTitle;
      TextView lblTitle = ViewBindings.findChildViewById(rootView, id);
      if (lblTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutPagosEstatusBinding((LinearLayout) rootView, lblCodigo, lblDescripcion,
          lblReferencia, lblTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
