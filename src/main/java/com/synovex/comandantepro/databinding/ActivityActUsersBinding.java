/*
 * Maps the activity_act_users layout onto twelve typed view fields plus a ConstraintLayout root.
 * inflate creates the view tree from the layout and calls bind. bind resolves each view by ID in
 * declaration order and then builds the binding through the private constructor. The binding holds
 * only final references, so callers read views from it but cannot swap them. Any missing ID ends
 * binding with a NullPointerException that carries the resource name.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActUsersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabRepartidor;

  @NonNull
  public final TextView lblusers;

  /**
   * Three ListView fields come next. Each must exist under its own ID for bind to succeed.
   */
  @NonNull
  public final ListView listParticipantes;

  @NonNull
  public final ListView listRepartidores;

  @NonNull
  public final ListView listSolicitantes;

  /**
   * BottomNavigationView comes from the Material Components library, so the view under this ID
   * must be that class or a subclass.
   */
  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final LinearLayout paneltop;

  /**
   * paquete1 through paquete5 are separate LinearLayout fields, and bind requires all five.
   */
  @NonNull
  public final LinearLayout paquete1;

  @NonNull
  public final LinearLayout paquete2;

  @NonNull
  public final LinearLayout paquete3;

  @NonNull
  public final LinearLayout paquete4;

  @NonNull
  public final LinearLayout paquete5;

  /**
   * Private: the only path to an instance is bind, which calls this only once all twelve views are
   * non-null.
   */
  private ActivityActUsersBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabRepartidor, @NonNull TextView lblusers,
      @NonNull ListView listParticipantes, @NonNull ListView listRepartidores,
      @NonNull ListView listSolicitantes, @NonNull BottomNavigationView navigation,
      @NonNull LinearLayout paneltop, @NonNull LinearLayout paquete1,
      @NonNull LinearLayout paquete2, @NonNull LinearLayout paquete3,
      @NonNull LinearLayout paquete4, @NonNull LinearLayout paquete5) {
    this.rootView = rootView;
    this.fabRepartidor = fabRepartidor;
    this.lblusers = lblusers;
    this.listParticipantes = listParticipantes;
    this.listRepartidores = listRepartidores;
    this.listSolicitantes = listSolicitantes;
    this.navigation = navigation;
    this.paneltop = paneltop;
    this.paquete1 = paquete1;
    this.paquete2 = paquete2;
    this.paquete3 = paquete3;
    this.paquete4 = paquete4;
    this.paquete5 = paquete5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActUsersBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attachment, so the root carries no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActUsersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached even when attachment is requested, so the value handed to bind is the
    // layout's own root and not the parent.
    View root = inflater.inflate(R.layout.activity_act_users, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActUsersBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.fabRepartidor;
      // The assignment to a typed local throws ClassCastException if the view under this ID is of
      // another class. findChildViewById searches only below rootView and returns null when
      // rootView has no children to search.
      FloatingActionButton fabRepartidor = ViewBindings.findChildViewById(rootView, id);
      if (fabRepartidor == null) {
        break missingId;
      }

      id = R.id.lblusers;
      TextView lblusers = ViewBindings.findChildViewById(rootView, id);
      if (lblusers == null) {
        break missingId;
      }

      id = R.id.listParticipantes;
      ListView listParticipantes = ViewBindings.findChildViewById(rootView, id);
      if (listParticipantes == null) {
        break missingId;
      }

      id = R.id.listRepartidores;
      ListView listRepartidores = ViewBindings.findChildViewById(rootView, id);
      if (listRepartidores == null) {
        break missingId;
      }

      id = R.id.listSolicitantes;
      ListView listSolicitantes = ViewBindings.findChildViewById(rootView, id);
      if (listSolicitantes == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.paneltop;
      LinearLayout paneltop = ViewBindings.findChildViewById(rootView, id);
      if (paneltop == null) {
        break missingId;
      }

      id = R.id.paquete1;
      LinearLayout paquete1 = ViewBindings.findChildViewById(rootView, id);
      if (paquete1 == null) {
        break missingId;
      }

      id = R.id.paquete2;
      LinearLayout paquete2 = ViewBindings.findChildViewById(rootView, id);
      if (paquete2 == null) {
        break missingId;
      }

      id = R.id.paquete3;
      LinearLayout paquete3 = ViewBindings.findChildViewById(rootView, id);
      if (paquete3 == null) {
        break missingId;
      }

      id = R.id.paquete4;
      LinearLayout paquete4 = ViewBindings.findChildViewById(rootView, id);
      if (paquete4 == null) {
        break missingId;
      }

      id = R.id.paquete5;
      LinearLayout paquete5 = ViewBindings.findChildViewById(rootView, id);
      if (paquete5 == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, so passing an unrelated
      // view to bind fails here even after all lookups succeed.
      return new ActivityActUsersBinding((ConstraintLayout) rootView, fabRepartidor, lblusers,
          listParticipantes, listRepartidores, listSolicitantes, navigation, paneltop, paquete1,
          paquete2, paquete3, paquete4, paquete5);
    }
    // id holds the ID of the first lookup that returned null. For example, a missing navigation
    // view gives a message ending in its package:id/navigation resource name, and later IDs are
    // not reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
