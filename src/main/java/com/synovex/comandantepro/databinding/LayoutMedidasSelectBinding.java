/*
 * Binds a selectable row rooted in a RelativeLayout that holds a LinearLayout panel plus
 * description and price text views. inflate builds the tree from R.layout.layout_medidas_select
 * and hands it to bind. bind checks panel first, then takes the root as pnlRow, then looks up the
 * two text views, and throws on the first one missing. The same ids as the plain list row resolve
 * here, because each lookup searches only under the root it is given.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutMedidasSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout panel;

  /**
   * The root itself, not a child; pnlRow and getRoot return one object.
   */
  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtDescripcion;

  @NonNull
  public final TextView txtPrecio;

  private LayoutMedidasSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout panel, @NonNull RelativeLayout pnlRow,
      @NonNull TextView txtDescripcion, @NonNull TextView txtPrecio) {
    this.rootView = rootView;
    this.panel = panel;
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
  public static LayoutMedidasSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMedidasSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView rather than by the inflater, so a true flag with a null parent
    // fails there.
    View root = inflater.inflate(R.layout.layout_medidas_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMedidasSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Looked up before the root cast, so a layout without panel reports R.id.panel even when its
      // root has the wrong type.
      id = R.id.panel;
      LinearLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      // A root of another type throws ClassCastException here, after panel is found and before
      // either text view is checked.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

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

      return new LayoutMedidasSelectBinding((RelativeLayout) rootView, panel, pnlRow,
          txtDescripcion, txtPrecio);
    }
    // Example: panel and txtDescripcion found but txtPrecio absent gives a message ending in
    // com.synovex.comandantepro:id/txtPrecio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
