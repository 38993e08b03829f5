/*
 * Binds layout_add_receta: a LinearLayout root with an AutoCompleteTextView atDescripcion, a
 * ListView listaInventa, an EditText tvInventario and a TextView tvTitulo. Either inflate overload
 * forwards the new root to bind. bind looks up the four children in that order and returns only
 * once all are found. Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutAddRecetaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AutoCompleteTextView atDescripcion;

  @NonNull
  public final ListView listaInventa;

  /**
   * Declared as EditText despite its tv prefix. If the view under R.id.tvInventario is not an
   * EditText, bind fails with a ClassCastException at this lookup.
   */
  @NonNull
  public final EditText tvInventario;

  @NonNull
  public final TextView tvTitulo;

  /**
   * Called only by bind, after all four lookups succeed; it stores the references unchanged.
   */
  private LayoutAddRecetaBinding(@NonNull LinearLayout rootView,
      @NonNull AutoCompleteTextView atDescripcion, @NonNull ListView listaInventa,
      @NonNull EditText tvInventario, @NonNull TextView tvTitulo) {
    this.rootView = rootView;
    this.atDescripcion = atDescripcion;
    this.listaInventa = listaInventa;
    this.tvInventario = tvInventario;
    this.tvTitulo = tvTitulo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddRecetaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddRecetaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout root rather than the
    // parent; attachment, if asked for, follows through addView.
    View root = inflater.inflate(R.layout.layout_add_receta, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is written to the shared variable id before its lookup, so a break leaves the missing
   * view's id for the message. If atDescripcion is absent, the message names atDescripcion even
   * when the other three are absent too.
   */
  @NonNull
  public static LayoutAddRecetaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.atDescripcion;
      AutoCompleteTextView atDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (atDescripcion == null) {
        break missingId;
      }

      id = R.id.listaInventa;
      ListView listaInventa = ViewBindings.findChildViewById(rootView, id);
      if (listaInventa == null) {
        break missingId;
      }

      id = R.id.tvInventario;
      EditText tvInventario = ViewBindings.findChildViewById(rootView, id);
      if (tvInventario == null) {
        break missingId;
      }

      id = R.id.tvTitulo;
      TextView tvTitulo = ViewBindings.findChildViewById(rootView, id);
      if (tvTitulo == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new LayoutAddRecetaBinding((LinearLayout) rootView, atDescripcion, listaInventa,
          tvInventario, tvTitulo);
    }
    // Reached only by a break, with id naming the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
