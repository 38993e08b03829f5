/*
 * Binds the activity_act_mesas_menu layout: a FrameLayout, a BottomNavigationView and two
 * RelativeLayout panels under a ConstraintLayout root. inflate creates the view tree and passes
 * its root to bind, which finds each view by id in declaration order. The resulting object only
 * holds references to the views and does not change them.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class ActivityActMesasMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final RelativeLayout panelFrame;

  @NonNull
  public final RelativeLayout panelmenu;

  /**
   * Private. bind supplies each argument after its null check, so an instance never holds a null
   * view.
   */
  private ActivityActMesasMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frame, @NonNull BottomNavigationView navigation,
      @NonNull RelativeLayout panelFrame, @NonNull RelativeLayout panelmenu) {
    this.rootView = rootView;
    this.frame = frame;
    this.navigation = navigation;
    this.panelFrame = panelFrame;
    this.panelmenu = panelmenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActMesasMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActMesasMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The last argument is false, so the inflater never attaches the root itself. When
    // attachToParent is true, addView below does it, and parent must not be null.
    View root = inflater.inflate(R.layout.activity_act_mesas_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActMesasMenuBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // Each step stores the id before the lookup, so after a break id names the view that was
    // absent. For example, a missing panelFrame ends the block after three lookups.
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.navigation;
      // A found view whose class is not BottomNavigationView fails here with ClassCastException
      // instead of being reported as missing.
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.panelFrame;
      RelativeLayout panelFrame = ViewBindings.findChildViewById(rootView, id);
      if (panelFrame == null) {
        break missingId;
      }

      id = R.id.panelmenu;
      RelativeLayout panelmenu = ViewBindings.findChildViewById(rootView, id);
      if (panelmenu == null) {
        break missingId;
      }

      return new ActivityActMesasMenuBinding((ConstraintLayout) rootView, frame, navigation,
          panelFrame, panelmenu);
    }
    // Turns the id left by the failed lookup into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
