/*
 * Binds the views of the activity_act_config_printer layout (icons, labels, switches and
 * text-entry fields) to typed final fields. The inflate overloads build the tree, attach it to a
 * parent only if asked, and pass it to bind. Bind resolves each required id in a fixed order. It
 * stops at the first one it cannot find and throws a NullPointerException carrying that resource's
 * name. Only bind calls the private constructor, so every binding it returns has all of its views
 * set.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

/**
 * Built only by bind. A returned instance always has every field set to a view found under
 * rootView.
 */
public final class ActivityActConfigPrinterBinding implements ViewBinding {
  /**
   * The view given to bind, cast to ConstraintLayout. getRoot returns this exact object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icoHora;

  @NonNull
  public final ImageView icoMesero;

  @NonNull
  public final ImageView icoNombre;

  /**
   * This ImageView is not paired with a Switch or TextView, unlike icoHora, icoMesero and
   * icoNombre.
   */
  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView lblHora;

  @NonNull
  public final TextView lblMesero;

  @NonNull
  public final TextView lblNombre;

  @NonNull
  public final Switch swHora;

  @NonNull
  public final Switch swMesero;

  @NonNull
  public final Switch swNombre;

  /**
   * The txt fields are EditText, so callers read their contents through getText. The returned text
   * is empty, not null, when nothing has been typed.
   */
  @NonNull
  public final EditText txtEspPro;

  @NonNull
  public final EditText txtEspTur;

  @NonNull
  public final EditText txtFin;

  @NonNull
  public final EditText txtInicio;

  @NonNull
  public final EditText txtReconexion;

  @NonNull
  public final EditText txtTiempoRead;

  /**
   * Called only by bind, with the views in the same order as the lookups there. Each is stored
   * without any check.
   */
  private ActivityActConfigPrinterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icoHora, @NonNull ImageView icoMesero, @NonNull ImageView icoNombre,
      @NonNull ImageView imageLogo, @NonNull TextView lblHora, @NonNull TextView lblMesero,
      @NonNull TextView lblNombre, @NonNull Switch swHora, @NonNull Switch swMesero,
      @NonNull Switch swNombre, @NonNull EditText txtEspPro, @NonNull EditText txtEspTur,
      @NonNull EditText txtFin, @NonNull EditText txtInicio, @NonNull EditText txtReconexion,
      @NonNull EditText txtTiempoRead) {
    this.rootView = rootView;
    this.icoHora = icoHora;
    this.icoMesero = icoMesero;
    this.icoNombre = icoNombre;
    this.imageLogo = imageLogo;
    this.lblHora = lblHora;
    this.lblMesero = lblMesero;
    this.lblNombre = lblNombre;
    this.swHora = swHora;
    this.swMesero = swMesero;
    this.swNombre = swNombre;
    this.txtEspPro = txtEspPro;
    this.txtEspTur = txtEspTur;
    this.txtFin = txtFin;
    this.txtInicio = txtInicio;
    this.txtReconexion = txtReconexion;
    this.txtTiempoRead = txtTiempoRead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActConfigPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root comes back detached and its layout parameters
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActConfigPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. With true, it would return the parent rather than
    // this layout's root, and bind would search the wrong view. The parent is passed only so that
    // the root's layout parameters are generated for it.
    View root = inflater.inflate(R.layout.activity_act_config_printer, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActConfigPrinterBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still names the view that was not found.
    int id;
    // The block's final return is reached only if every lookup succeeds. Any break skips to the
    // code that throws.
    missingId: {
      id = R.id.icoHora;
      // Lookups cover the descendants of rootView but not rootView itself. When several views are
      // missing, the exception names only the first in this order.
      ImageView icoHora = ViewBindings.findChildViewById(rootView, id);
      if (icoHora == null) {
        break missingId;
      }

      id = R.id.icoMesero;
      ImageView icoMesero = ViewBindings.findChildViewById(rootView, id);
      if (icoMesero == null) {
        break missingId;
      }

      id = R.id.icoNombre;
      ImageView icoNombre = ViewBindings.findChildViewById(rootView, id);
      if (icoNombre == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      id = R.id.lblHora;
      TextView lblHora = ViewBindings.findChildViewById(rootView, id);
      if (lblHora == null) {
        break missingId;
      }

      id = R.id.lblMesero;
      TextView lblMesero = ViewBindings.findChildViewById(rootView, id);
      if (lblMesero == null) {
        break missingId;
      }

      id = R.id.lblNombre;
      TextView lblNombre = ViewBindings.findChildViewById(rootView, id);
      if (lblNombre == null) {
        break missingId;
      }

      id = R.id.swHora;
      Switch swHora = ViewBindings.findChildViewById(rootView, id);
      if (swHora == null) {
        break missingId;
      }

      id = R.id.swMesero;
      Switch swMesero = ViewBindings.findChildViewById(rootView, id);
      if (swMesero == null) {
        break missingId;
      }

      id = R.id.swNombre;
      Switch swNombre = ViewBindings.findChildViewById(rootView, id);
      if (swNombre == null) {
        break missingId;
      }

      id = R.id.txtEspPro;
      EditText txtEspPro = ViewBindings.findChildViewById(rootView, id);
      if (txtEspPro == null) {
        break missingId;
      }

      id = R.id.txtEspTur;
      EditText txtEspTur = ViewBindings.findChildViewById(rootView, id);
      if (txtEspTur == null) {
        break missingId;
      }

      id = R.id.txtFin;
      EditText txtFin = ViewBindings.findChildViewById(rootView, id);
      if (txtFin == null) {
        break missingId;
      }

      id = R.id.txtInicio;
      EditText txtInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtInicio == null) {
        break missingId;
      }

      id = R.id.txtReconexion;
      EditText txtReconexion = ViewBindings.findChildViewById(rootView, id);
      if (txtReconexion == null) {
        break missingId;
      }

      id = R.id.txtTiempoRead;
      EditText txtTiempoRead = ViewBindings.findChildViewById(rootView, id);
      if (txtTiempoRead == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a ConstraintLayout. That
      // check happens only after every child lookup has passed.
      return new ActivityActConfigPrinterBinding((ConstraintLayout) rootView, icoHora, icoMesero,
          icoNombre, imageLogo, lblHora, lblMesero, lblNombre, swHora, swMesero, swNombre,
          txtEspPro, txtEspTur, txtFin, txtInicio, txtReconexion, txtTiempoRead);
    }
    // Throws NullPointerException with the full resource name, e.g.
    // "com.synovex.comandantepro:id/txtFin".
    String missingId = rootView.getResources().getResourceName(id);
    // Not caught here, so the exception reaches whoever called bind or either inflate overload.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
