/*
 * Binds a list row rooted in a RelativeLayout with description and price text views. inflate
 * creates the tree from R.layout.layout_medidas_list and passes it to bind. bind exposes the root
 * as pnlRow and looks up the two text views, throwing on the first one missing. Fields are final,
 * so a holder cannot be repointed at another row's views.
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

public final class LayoutMedidasListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as the root, filled by a cast in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtPrecio;

  private LayoutMedidasListBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout pnlRow, @NonNull TextView txtDescripcion,
      @NonNull TextView txtPrecio) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.txtDescripcion = txtDescripcion;
    this.txtPrecio = txtPrecio;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMedidasListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMedidasListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached and added to parent only on request, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_medidas_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMedidasListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Casting first means a root that is not a RelativeLayout throws ClassCastException before
      // any missing-view check.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtDescripcion;
      TextView txtDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtDescripcion == null) {
        break missingId;
      }

      // Reached only when txtDescripcion was found, so a missing price view is reported only after
      // the description check passes.
      id = R.id.txtPrecio;
      TextView txtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtPrecio == null) {
        break missingId;
      }

      return new LayoutMedidasListBinding((RelativeLayout) rootView, pnlRow, txtDescripcion,
          txtPrecio);
    }
    // Example: txtPrecio absent leaves id at R.id.txtPrecio, and the message ends in
    // com.synovex.comandantepro:id/txtPrecio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
