/*
 * Binds the LinearLayout root of layout_remplazar to three TextViews and an EditText, held in
 * final fields. The inflate overloads produce the view tree and delegate to bind. bind checks the
 * four ids in a fixed order, then either builds the instance through the private constructor or
 * throws NullPointerException for the first id not found. Unlike bindings with a pnlRow field, the
 * root here is kept only in rootView.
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

public final class LayoutRemplazarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogButtonCancel;

  @NonNull
  public final TextView dialogButtonOK;

  @NonNull
  public final TextView titulo;

  /**
   * This field is typed EditText, not TextView. bind's typed assignment throws ClassCastException
   * if the view with this id is of another class.
   */
  @NonNull
  public final EditText txtNombre;

  private LayoutRemplazarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogButtonCancel, @NonNull TextView dialogButtonOK,
      @NonNull TextView titulo, @NonNull EditText txtNombre) {
    this.rootView = rootView;
    this.dialogButtonCancel = dialogButtonCancel;
    this.dialogButtonOK = dialogButtonOK;
    this.titulo = titulo;
    this.txtNombre = txtNombre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRemplazarBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent: the returned root is detached, and the caller must add
    // it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRemplazarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_remplazar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRemplazarBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported when several are missing. For
      // example, if both dialogButtonOK and txtNombre are absent, the message names
      // dialogButtonOK.
      id = R.id.dialogButtonCancel;
      TextView dialogButtonCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonCancel == null) {
        break missingId;
      }

      id = R.id.dialogButtonOK;
      TextView dialogButtonOK = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonOK == null) {
        break missingId;
      }

      id = R.id.titulo;
      TextView titulo = ViewBindings.findChildViewById(rootView, id);
      if (titulo == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      EditText txtNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtNombre == null) {
        break missingId;
      }

      // The root is cast only after all four lookups succeed, so a missing child is reported even
      // when the root is of the wrong class.
      return new LayoutRemplazarBinding((LinearLayout) rootView, dialogButtonCancel,
          dialogButtonOK, titulo, txtNombre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
