/*
 * Gives typed access to the five required views of the activity_act_inventario layout. inflate
 * builds the tree and hands its root to bind, which finds each child by id, throws on the first
 * one missing and otherwise builds the binding around a ConstraintLayout root.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Only bind creates instances, since the constructor is private, so every field holds a found,
 * non-null view.
 */
public final class ActivityActInventarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabPrint;

  @NonNull
  public final FloatingActionButton fabSolicitar;

  @NonNull
  public final ListView listaInventario;

  /**
   * lvTotal is a TextView, not a ListView.
   */
  @NonNull
  public final TextView lvTotal;

  @NonNull
  public final RelativeLayout panelOpciones;

  private ActivityActInventarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabPrint, @NonNull FloatingActionButton fabSolicitar,
      @NonNull ListView listaInventario, @NonNull TextView lvTotal,
      @NonNull RelativeLayout panelOpciones) {
    this.rootView = rootView;
    this.fabPrint = fabPrint;
    this.fabSolicitar = fabSolicitar;
    this.listaInventario = listaInventario;
    this.lvTotal = lvTotal;
    this.panelOpciones = panelOpciones;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActInventarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActInventarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never requested from the inflater, so root stays the layout's top view; when
    // attachToParent is true, parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.activity_act_inventario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActInventarioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On a failed lookup the break leaves id holding that view's id; with fabPrint and
    // panelOpciones both absent, fabPrint is reported because it is checked first.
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

      id = R.id.panelOpciones;
      RelativeLayout panelOpciones = ViewBindings.findChildViewById(rootView, id);
      if (panelOpciones == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout or this cast throws ClassCastException.
      return new ActivityActInventarioBinding((ConstraintLayout) rootView, fabPrint, fabSolicitar,
          listaInventario, lvTotal, panelOpciones);
    }
    // Runs only after a break and turns the missing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
