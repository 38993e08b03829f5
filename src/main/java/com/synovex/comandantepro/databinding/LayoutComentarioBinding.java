/*
 * Binds layout_comentario. Its LinearLayout root is also exposed as layoutRoot, together with the
 * TextViews lblDescripcion and lbltext, the ListView listapalabras and the EditText txtComenta.
 * inflate builds the tree and hands the root to bind, which collects the four children by id and
 * throws on the first it cannot find, so no field of a returned binding is null.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutComentarioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView lblDescripcion;

  @NonNull
  public final TextView lbltext;

  @NonNull
  public final ListView listapalabras;

  @NonNull
  public final EditText txtComenta;

  private LayoutComentarioBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutRoot, @NonNull TextView lblDescripcion,
      @NonNull TextView lbltext, @NonNull ListView listapalabras, @NonNull EditText txtComenta) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.lblDescripcion = lblDescripcion;
    this.lbltext = lbltext;
    this.listapalabras = listapalabras;
    this.txtComenta = txtComenta;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComentarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComentarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The comment layout is inflated unattached so a given parent supplies only layout parameters
    // and the root comes back; attaching through addView requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_comentario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComentarioBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // layoutRoot is the root itself, cast rather than searched for, so layoutRoot and getRoot()
      // return the same object. A root that is not a LinearLayout throws ClassCastException here,
      // before any child id is checked.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.lblDescripcion;
      TextView lblDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblDescripcion == null) {
        break missingId;
      }

      id = R.id.lbltext;
      TextView lbltext = ViewBindings.findChildViewById(rootView, id);
      if (lbltext == null) {
        break missingId;
      }

      id = R.id.listapalabras;
      ListView listapalabras = ViewBindings.findChildViewById(rootView, id);
      if (listapalabras == null) {
        break missingId;
      }

      id = R.id.txtComenta;
      EditText txtComenta = ViewBindings.findChildViewById(rootView, id);
      if (txtComenta == null) {
        break missingId;
      }

      return new LayoutComentarioBinding((LinearLayout) rootView, layoutRoot, lblDescripcion,
          lbltext, listapalabras, txtComenta);
    }
    // The message carries the full resource name of the first absent id in the order
    // lblDescripcion, lbltext, listapalabras, txtComenta. With listapalabras absent, it reads
    // "Missing required view with ID: com.synovex.comandantepro:id/listapalabras".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
