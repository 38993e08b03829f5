/*
 * Gives typed access to the two views of the order screen layout: the inflate overloads build
 * R.layout.activity_act_ordenar and pass its root to bind. bind finds the frame and the panel
 * under that root, checking frame first. It then stores them with the ConstraintLayout root, and
 * any missing view makes it throw.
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

public final class ActivityActOrdenarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final RelativeLayout panelFrame;

  private ActivityActOrdenarBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frame, @NonNull RelativeLayout panelFrame) {
    this.rootView = rootView;
    this.frame = frame;
    this.panelFrame = panelFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActOrdenarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActOrdenarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false lets parent supply layout parameters only; when
    // requested, the addView call below attaches the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_ordenar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActOrdenarBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.panelFrame;
      RelativeLayout panelFrame = ViewBindings.findChildViewById(rootView, id);
      if (panelFrame == null) {
        break missingId;
      }

      // The cast requires the bound root itself to be a ConstraintLayout; other root types throw
      // ClassCastException.
      return new ActivityActOrdenarBinding((ConstraintLayout) rootView, frame, panelFrame);
    }
    // Because the checks stop at the first failure, a layout missing both views reports only
    // frame.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
