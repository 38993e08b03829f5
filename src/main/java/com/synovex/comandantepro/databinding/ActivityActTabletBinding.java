/*
 * Gives typed, non-null references to the views of the activity_act_tablet layout, so callers need
 * no lookups of their own. Both inflate overloads build the view tree and pass its root to bind.
 * bind finds ten required descendants by ID and hands them, with the root, to the private
 * constructor. Every field is final and set only there, so a binding never changes after it is
 * built. A missing view stops binding with a NullPointerException that names the resource, and the
 * root must be a ConstraintLayout.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class ActivityActTabletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout areaComanderoElectronico;

  @NonNull
  public final LinearLayout areaImpresora;

  @NonNull
  public final LinearLayout areaTipo;

  @NonNull
  public final ImageView icoComanderoElectronico;

  @NonNull
  public final TextView lblComanderoElectronico;

  @NonNull
  public final LinearLayout panelBottom;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Declared as the platform Switch widget, so the view with this ID in the layout must be that
   * class or a subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final Switch swComanderoElectronico;

  @NonNull
  public final TextView txtImpresora;

  @NonNull
  public final TextView txtTipoComandero;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private ActivityActTabletBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout areaComanderoElectronico, @NonNull LinearLayout areaImpresora,
      @NonNull LinearLayout areaTipo, @NonNull ImageView icoComanderoElectronico,
      @NonNull TextView lblComanderoElectronico, @NonNull LinearLayout panelBottom,
      @NonNull ScrollView scrollView, @NonNull Switch swComanderoElectronico,
      @NonNull TextView txtImpresora, @NonNull TextView txtTipoComandero) {
    this.rootView = rootView;
    this.areaComanderoElectronico = areaComanderoElectronico;
    this.areaImpresora = areaImpresora;
    this.areaTipo = areaTipo;
    this.icoComanderoElectronico = icoComanderoElectronico;
    this.lblComanderoElectronico = lblComanderoElectronico;
    this.panelBottom = panelBottom;
    this.scrollView = scrollView;
    this.swComanderoElectronico = swComanderoElectronico;
    this.txtImpresora = txtImpresora;
    this.txtTipoComandero = txtTipoComandero;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActTabletBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActTabletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, then adds the root by hand below. The parent still
    // supplies layout parameters, and bind receives the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_act_tablet, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActTabletBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.areaComanderoElectronico;
      // findChildViewById searches the children of rootView and their subtrees, not rootView
      // itself, and returns null if rootView is not a ViewGroup.
      RelativeLayout areaComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (areaComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.areaImpresora;
      LinearLayout areaImpresora = ViewBindings.findChildViewById(rootView, id);
      if (areaImpresora == null) {
        break missingId;
      }

      id = R.id.areaTipo;
      LinearLayout areaTipo = ViewBindings.findChildViewById(rootView, id);
      if (areaTipo == null) {
        break missingId;
      }

      id = R.id.icoComanderoElectronico;
      ImageView icoComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (icoComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.lblComanderoElectronico;
      TextView lblComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (lblComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      LinearLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.swComanderoElectronico;
      Switch swComanderoElectronico = ViewBindings.findChildViewById(rootView, id);
      if (swComanderoElectronico == null) {
        break missingId;
      }

      id = R.id.txtImpresora;
      TextView txtImpresora = ViewBindings.findChildViewById(rootView, id);
      if (txtImpresora == null) {
        break missingId;
      }

      id = R.id.txtTipoComandero;
      TextView txtTipoComandero = ViewBindings.findChildViewById(rootView, id);
      if (txtTipoComandero == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound view is not a ConstraintLayout. bind
      // accepts any View, so a caller passing its own root must match the layout.
      return new ActivityActTabletBinding((ConstraintLayout) rootView, areaComanderoElectronico,
          areaImpresora, areaTipo, icoComanderoElectronico, lblComanderoElectronico, panelBottom,
          scrollView, swComanderoElectronico, txtImpresora, txtTipoComandero);
    }
    // id still holds the last ID tried, which is the one that came back null. If areaImpresora is
    // absent, the message ends with a name like package:id/areaImpresora, and the views after it
    // are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
