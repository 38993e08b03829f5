/*
 * Binds the layout_participantes_select layout, a RelativeLayout root with a LinearLayout and two
 * TextViews. inflate builds the tree and calls bind. bind looks up the three ids among the root's
 * descendants and either constructs the binding or throws naming the first missing id.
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

public final class LayoutParticipantesSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound through the R.id.panelRow constant that LayoutParticipanteBluetoothBinding also uses;
   * the lookup is confined to this binding's root.
   */
  @NonNull
  public final LinearLayout panelRow;

  @NonNull
  public final TextView tvcorreo;

  @NonNull
  public final TextView tvnombre;

  private LayoutParticipantesSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout panelRow, @NonNull TextView tvcorreo, @NonNull TextView tvnombre) {
    this.rootView = rootView;
    this.panelRow = panelRow;
    this.tvcorreo = tvcorreo;
    this.tvnombre = tvnombre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParticipantesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParticipantesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the layout root; a true attachToParent then adds it to
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.layout_participantes_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParticipantesSelectBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.panelRow;
      LinearLayout panelRow = ViewBindings.findChildViewById(rootView, id);
      if (panelRow == null) {
        break missingId;
      }

      id = R.id.tvcorreo;
      TextView tvcorreo = ViewBindings.findChildViewById(rootView, id);
      if (tvcorreo == null) {
        break missingId;
      }

      id = R.id.tvnombre;
      TextView tvnombre = ViewBindings.findChildViewById(rootView, id);
      if (tvnombre == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a RelativeLayout.
      return new LayoutParticipantesSelectBinding((RelativeLayout) rootView, panelRow, tvcorreo,
          tvnombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
