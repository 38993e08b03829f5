/*
 * Exposes the two images, the label and the two relative panels of the activity_act_logon layout
 * as final fields. Callers get an instance through inflate or bind, and inflate only creates the
 * views before deferring to bind for the lookups. bind checks the five views one after another. It
 * builds the binding only when all of them are found, and otherwise throws with the resource name
 * of the first one missing.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ActivityActLogonBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the incoming root to ConstraintLayout before storing it, so a
   * layout with another root type fails there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imglogo;

  @NonNull
  public final TextView lblpagar;

  @NonNull
  public final ImageView logomercado;

  @NonNull
  public final RelativeLayout panel;

  @NonNull
  public final RelativeLayout panelpagar;

  /**
   * Private. Each argument arrives from bind after its own null check.
   */
  private ActivityActLogonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imglogo,
      @NonNull TextView lblpagar, @NonNull ImageView logomercado, @NonNull RelativeLayout panel,
      @NonNull RelativeLayout panelpagar) {
    this.rootView = rootView;
    this.imglogo = imglogo;
    this.lblpagar = lblpagar;
    this.logomercado = logomercado;
    this.panel = panel;
    this.panelpagar = panelpagar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActLogonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActLogonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params and attaching happens below, so a null parent
    // works unless attachToParent is true.
    View root = inflater.inflate(R.layout.activity_act_logon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActLogonBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // The order matters for error reporting. If imglogo and panel are both missing, the message
    // names imglogo, because the block is left at the first failed check.
    missingId: {
      id = R.id.imglogo;
      ImageView imglogo = ViewBindings.findChildViewById(rootView, id);
      if (imglogo == null) {
        break missingId;
      }

      id = R.id.lblpagar;
      TextView lblpagar = ViewBindings.findChildViewById(rootView, id);
      if (lblpagar == null) {
        break missingId;
      }

      id = R.id.logomercado;
      ImageView logomercado = ViewBindings.findChildViewById(rootView, id);
      if (logomercado == null) {
        break missingId;
      }

      id = R.id.panel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.panelpagar;
      RelativeLayout panelpagar = ViewBindings.findChildViewById(rootView, id);
      if (panelpagar == null) {
        break missingId;
      }

      // Reached only when all five lookups returned a view, so no field is set to null.
      return new ActivityActLogonBinding((ConstraintLayout) rootView, imglogo, lblpagar,
          logomercado, panel, panelpagar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
