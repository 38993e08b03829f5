/*
 * Binds the activity_act_compras layout to two FloatingActionButton fields, one ListView and one
 * TextView, all required. inflate builds the view tree, optionally attaches it to a parent and
 * passes it to bind. bind then looks up the four ids in order, throwing with the name of the first
 * one it cannot find.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Built only by bind through the private constructor, so every field is non-null.
 */
public final class ActivityActComprasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabPrint;

  @NonNull
  public final FloatingActionButton fabSolicitar;

  @NonNull
  public final ListView listaInventario;

  @NonNull
  public final TextView lvTotal;

  private ActivityActComprasBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabPrint, @NonNull FloatingActionButton fabSolicitar,
      @NonNull ListView listaInventario, @NonNull TextView lvTotal) {
    this.rootView = rootView;
    this.fabPrint = fabPrint;
    this.fabSolicitar = fabSolicitar;
    this.listaInventario = listaInventario;
    this.lvTotal = lvTotal;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActComprasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActComprasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, and a non-null parent only provides layout params; adding to
    // parent happens next, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_act_compras, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActComprasBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup. If lvTotal alone is missing, the first three lookups
    // succeed and the error names R.id.lvTotal.
    missingId: {
      id = R.id.fabPrint;
      FloatingActionButton fabPrint = ViewBindings.findChildViewById(rootView, id);
      if (fabPrint == null) {
        break missingId;
      }

      id = R.id.fabSolicitar;
      FloatingActionButton fabSolicitar = ViewBindings.findChildViewById(rootView, id);
      if (fabSolicitar == null) {
        break missingId;
      }

      id = R.id.listaInventario;
      ListView listaInventario = ViewBindings.findChildViewById(rootView, id);
      if (listaInventario == null) {
        break missingId;
      }

      id = R.id.lvTotal;
      TextView lvTotal = ViewBindings.findChildViewById(rootView, id);
      if (lvTotal == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityActComprasBinding((ConstraintLayout) rootView, fabPrint, fabSolicitar,
          listaInventario, lvTotal);
    }
    // Turns the failing id into its resource name; getResourceName throws if the id is unknown to
    // these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
