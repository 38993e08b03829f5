/*
 * Binds the layout_participante_bluetooth layout, a RelativeLayout root holding a LinearLayout and
 * three TextViews. inflate creates the tree and passes it to bind. bind finds each id among the
 * root's descendants in order and constructs the binding, or throws naming the first id not found.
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

public final class LayoutParticipanteBluetoothBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Uses the same R.id.panelRow constant as LayoutParticipantesSelectBinding; lookups are confined
   * to this binding's root, so only the view inside this tree is found.
   */
  @NonNull
  public final LinearLayout panelRow;

  @NonNull
  public final TextView txtCorreo;

  @NonNull
  public final TextView txtEstatus;

  @NonNull
  public final TextView txtNombre;

  private LayoutParticipanteBluetoothBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout panelRow, @NonNull TextView txtCorreo, @NonNull TextView txtEstatus,
      @NonNull TextView txtNombre) {
    this.rootView = rootView;
    this.panelRow = panelRow;
    this.txtCorreo = txtCorreo;
    this.txtEstatus = txtEstatus;
    this.txtNombre = txtNombre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutParticipanteBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutParticipanteBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; attaching happens below and needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.layout_participante_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutParticipanteBluetoothBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.panelRow;
      LinearLayout panelRow = ViewBindings.findChildViewById(rootView, id);
      if (panelRow == null) {
        break missingId;
      }

      id = R.id.txtCorreo;
      TextView txtCorreo = ViewBindings.findChildViewById(rootView, id);
      if (txtCorreo == null) {
        break missingId;
      }

      id = R.id.txtEstatus;
      TextView txtEstatus = ViewBindings.findChildViewById(rootView, id);
      if (txtEstatus == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      TextView txtNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtNombre == null) {
        break missingId;
      }

      // Requires the root to be a RelativeLayout, or the cast throws ClassCastException.
      return new LayoutParticipanteBluetoothBinding((RelativeLayout) rootView, panelRow, txtCorreo,
          txtEstatus, txtNombre);
    }
    // id still holds the constant of the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
