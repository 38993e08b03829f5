/*
 * Wraps the layout_palabra layout, whose RelativeLayout root contains a second RelativeLayout and
 * a TextView. Instances come from inflate, which builds the tree and calls bind, or from bind on
 * an existing tree. bind returns a binding only when both ids are found below the root, and
 * otherwise throws naming the missing one.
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

public final class LayoutPalabraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A separate object from rootView: findChildViewById skips the root itself, so pnlRow must be a
   * descendant carrying that id.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView tvPalabra;

  private LayoutPalabraBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pnlRow,
      @NonNull TextView tvPalabra) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.tvPalabra = tvPalabra;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPalabraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPalabraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_palabra, parent, false);
    // A true flag needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPalabraBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.pnlRow;
      RelativeLayout pnlRow = ViewBindings.findChildViewById(rootView, id);
      if (pnlRow == null) {
        break missingId;
      }

      id = R.id.tvPalabra;
      TextView tvPalabra = ViewBindings.findChildViewById(rootView, id);
      if (tvPalabra == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a RelativeLayout.
      return new LayoutPalabraBinding((RelativeLayout) rootView, pnlRow, tvPalabra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
