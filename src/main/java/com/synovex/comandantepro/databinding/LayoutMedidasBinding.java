/*
 * Binds a LinearLayout-rooted form with two editable fields and a title. Either inflate overload
 * builds the tree from R.layout.layout_medidas and passes it to bind. bind looks up tvMedida,
 * tvPrecio and tvTitulo in that order and throws on the first one that is absent. An instance is
 * built only when all three are found.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutMedidasBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed EditText despite the tv prefix, so callers can read and change its text through the
   * EditText API.
   */
  @NonNull
  public final EditText tvMedida;

  @NonNull
  public final EditText tvPrecio;

  @NonNull
  public final TextView tvTitulo;

  private LayoutMedidasBinding(@NonNull LinearLayout rootView, @NonNull EditText tvMedida,
      @NonNull EditText tvPrecio, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.tvMedida = tvMedida;
    this.tvPrecio = tvPrecio;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMedidasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMedidasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView does, only for a true flag, and a null parent with a true
    // flag fails there.
    View root = inflater.inflate(R.layout.layout_medidas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMedidasBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Lookup order fixes which id the error names: with both EditTexts absent, the message names
      // tvMedida.
      id = R.id.tvMedida;
      EditText tvMedida = ViewBindings.findChildViewById(rootView, id);
      if (tvMedida == null) {
        break missingId;
      }

      id = R.id.tvPrecio;
      EditText tvPrecio = ViewBindings.findChildViewById(rootView, id);
      if (tvPrecio == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root cast comes after all three lookups, so a wrong root type throws
      // ClassCastException only when every child exists.
      return new LayoutMedidasBinding((LinearLayout) rootView, tvMedida, tvPrecio, tvTitulo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
