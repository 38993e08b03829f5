/*
 * Holds the activity_act_registrar_tarjeta layout's root along with its required btnRegistro and
 * etResultado views. Both inflate overloads hand off to bind, which looks up the two ids in order
 * and either builds the holder or throws naming the first absent one.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ActivityActRegistrarTarjetaBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnRegistro;

  /**
   * Declared as a TextView rather than an EditText, so it shows text but takes no typed input.
   */
  @NonNull
  public final TextView etResultado;

  private ActivityActRegistrarTarjetaBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnRegistro, @NonNull TextView etResultado) {
    this.rootView = rootView;
    this.btnRegistro = btnRegistro;
    this.etResultado = etResultado;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActRegistrarTarjetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActRegistrarTarjetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root, not the parent. Adding it to the
    // parent happens on the next lines only when requested.
    View root = inflater.inflate(R.layout.activity_act_registrar_tarjeta, parent, false);
    // A true attachToParent with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActRegistrarTarjetaBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btnRegistro;
      Button btnRegistro = ViewBindings.findChildViewById(rootView, id);
      if (btnRegistro == null) {
        break missingId;
      }

      id = R.id.etResultado;
      TextView etResultado = ViewBindings.findChildViewById(rootView, id);
      if (etResultado == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityActRegistrarTarjetaBinding((ConstraintLayout) rootView, btnRegistro,
          etResultado);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
