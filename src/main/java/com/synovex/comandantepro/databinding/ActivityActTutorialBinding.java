/*
 * Binds the activity_act_tutorial layout to 25 typed fields plus its ConstraintLayout root. The
 * two inflate methods inflate the layout and defer to bind. bind looks each view up by ID in a
 * fixed order and, only when all are present, builds the instance through the private constructor.
 * No field changes after construction. A single absent view makes binding fail outright with a
 * NullPointerException naming that ID, rather than returning a partial binding.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActTutorialBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCuenta;

  /**
   * Declared as ImageView, not Button, so only View-level and ImageView methods apply to it; a
   * click listener is set through the usual View methods.
   */
  @NonNull
  public final ImageView btnGoogle;

  /**
   * Six fields use the Material FloatingActionButton type. Each lookup in bind must find that
   * class or a subclass under its ID.
   */
  @NonNull
  public final FloatingActionButton fabAtrasEmpresa;

  @NonNull
  public final FloatingActionButton fabAtrasNombre;

  @NonNull
  public final FloatingActionButton fabEmpresa;

  @NonNull
  public final FloatingActionButton fabGoogle;

  @NonNull
  public final FloatingActionButton fabIniciar;

  @NonNull
  public final FloatingActionButton fabNombre;

  @NonNull
  public final TextView lblayuda3;

  @NonNull
  public final TextView lblayuda4;

  @NonNull
  public final TextView lblbienvenidos;

  @NonNull
  public final TextView lblclicklogo;

  @NonNull
  public final TextView lblempresa;

  @NonNull
  public final TextView lblgoogle;

  @NonNull
  public final TextView lblinicio;

  @NonNull
  public final TextView lblnombre;

  /**
   * paso1 through paso4 are RelativeLayout containers. All four must exist in the tree when bind
   * runs, even if some are hidden, because any one missing aborts the whole binding.
   */
  @NonNull
  public final RelativeLayout paso1;

  @NonNull
  public final RelativeLayout paso2;

  @NonNull
  public final RelativeLayout paso3;

  @NonNull
  public final RelativeLayout paso4;

  /**
   * Only txtCorreoEmpresa and txtNombre are EditText. The other txt fields are plain TextView, so
   * only these two return an Editable from getText.
   */
  @NonNull
  public final EditText txtCorreoEmpresa;

  @NonNull
  public final TextView txtDatos;

  @NonNull
  public final TextView txtGoogle;

  @NonNull
  public final TextView txtGoogle2;

  @NonNull
  public final EditText txtNombre;

  /**
   * Receives the root and the 25 views in the same order bind finds them. Being private, it runs
   * only after every lookup has succeeded.
   */
  private ActivityActTutorialBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCuenta,
      @NonNull ImageView btnGoogle, @NonNull FloatingActionButton fabAtrasEmpresa,
      @NonNull FloatingActionButton fabAtrasNombre, @NonNull FloatingActionButton fabEmpresa,
      @NonNull FloatingActionButton fabGoogle, @NonNull FloatingActionButton fabIniciar,
      @NonNull FloatingActionButton fabNombre, @NonNull TextView lblayuda3,
      @NonNull TextView lblayuda4, @NonNull TextView lblbienvenidos,
      @NonNull TextView lblclicklogo, @NonNull TextView lblempresa, @NonNull TextView lblgoogle,
      @NonNull TextView lblinicio, @NonNull TextView lblnombre, @NonNull RelativeLayout paso1,
      @NonNull RelativeLayout paso2, @NonNull RelativeLayout paso3, @NonNull RelativeLayout paso4,
      @NonNull EditText txtCorreoEmpresa, @NonNull TextView txtDatos, @NonNull TextView txtGoogle,
      @NonNull TextView txtGoogle2, @NonNull EditText txtNombre) {
    this.rootView = rootView;
    this.btnCuenta = btnCuenta;
    this.btnGoogle = btnGoogle;
    this.fabAtrasEmpresa = fabAtrasEmpresa;
    this.fabAtrasNombre = fabAtrasNombre;
    this.fabEmpresa = fabEmpresa;
    this.fabGoogle = fabGoogle;
    this.fabIniciar = fabIniciar;
    this.fabNombre = fabNombre;
    this.lblayuda3 = lblayuda3;
    this.lblayuda4 = lblayuda4;
    this.lblbienvenidos = lblbienvenidos;
    this.lblclicklogo = lblclicklogo;
    this.lblempresa = lblempresa;
    this.lblgoogle = lblgoogle;
    this.lblinicio = lblinicio;
    this.lblnombre = lblnombre;
    this.paso1 = paso1;
    this.paso2 = paso2;
    this.paso3 = paso3;
    this.paso4 = paso4;
    this.txtCorreoEmpresa = txtCorreoEmpresa;
    this.txtDatos = txtDatos;
    this.txtGoogle = txtGoogle;
    this.txtGoogle2 = txtGoogle2;
    this.txtNombre = txtNombre;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActTutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no container layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActTutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Passing false lets the inflater return the
    // layout's root, which bind needs, while the parent still shapes its layout parameters.
    View root = inflater.inflate(R.layout.activity_act_tutorial, parent, false);
    if (attachToParent) {
      // Attaches only on request. Callers asking for attachment must pass a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActTutorialBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing breaks out and is reported by ID.
    int id;
    missingId: {
      id = R.id.btnCuenta;
      // The generic result takes its type from this local variable, so a view of another class
      // under this ID fails with ClassCastException rather than null. The search covers rootView's
      // descendants, not rootView itself.
      Button btnCuenta = ViewBindings.findChildViewById(rootView, id);
      if (btnCuenta == null) {
        break missingId;
      }

      id = R.id.btnGoogle;
      ImageView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.fabAtrasEmpresa;
      FloatingActionButton fabAtrasEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (fabAtrasEmpresa == null) {
        break missingId;
      }

      id = R.id.fabAtrasNombre;
      FloatingActionButton fabAtrasNombre = ViewBindings.findChildViewById(rootView, id);
      if (fabAtrasNombre == null) {
        break missingId;
      }

      id = R.id.fabEmpresa;
      FloatingActionButton fabEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (fabEmpresa == null) {
        break missingId;
      }

      id = R.id.fabGoogle;
      FloatingActionButton fabGoogle = ViewBindings.findChildViewById(rootView, id);
      if (fabGoogle == null) {
        break missingId;
      }

      id = R.id.fabIniciar;
      FloatingActionButton fabIniciar = ViewBindings.findChildViewById(rootView, id);
      if (fabIniciar == null) {
        break missingId;
      }

      id = R.id.fabNombre;
      FloatingActionButton fabNombre = ViewBindings.findChildViewById(rootView, id);
      if (fabNombre == null) {
        break missingId;
      }

      id = R.id.lblayuda3;
      TextView lblayuda3 = ViewBindings.findChildViewById(rootView, id);
      if (lblayuda3 == null) {
        break missingId;
      }

      id = R.id.lblayuda4;
      TextView lblayuda4 = ViewBindings.findChildViewById(rootView, id);
      if (lblayuda4 == null) {
        break missingId;
      }

      id = R.id.lblbienvenidos;
      TextView lblbienvenidos = ViewBindings.findChildViewById(rootView, id);
      if (lblbienvenidos == null) {
        break missingId;
      }

      id = R.id.lblclicklogo;
      TextView lblclicklogo = ViewBindings.findChildViewById(rootView, id);
      if (lblclicklogo == null) {
        break missingId;
      }

      id = R.id.lblempresa;
      TextView lblempresa = ViewBindings.findChildViewById(rootView, id);
      if (lblempresa == null) {
        break missingId;
      }

      id = R.id.lblgoogle;
      TextView lblgoogle = ViewBindings.findChildViewById(rootView, id);
      if (lblgoogle == null) {
        break missingId;
      }

      id = R.id.lblinicio;
      TextView lblinicio = ViewBindings.findChildViewById(rootView, id);
      if (lblinicio == null) {
        break missingId;
      }

      id = R.id.lblnombre;
      TextView lblnombre = ViewBindings.findChildViewById(rootView, id);
      if (lblnombre == null) {
        break missingId;
      }

      id = R.id.paso1;
      RelativeLayout paso1 = ViewBindings.findChildViewById(rootView, id);
      if (paso1 == null) {
        break missingId;
      }

      id = R.id.paso2;
      RelativeLayout paso2 = ViewBindings.findChildViewById(rootView, id);
      if (paso2 == null) {
        break missingId;
      }

      id = R.id.paso3;
      RelativeLayout paso3 = ViewBindings.findChildViewById(rootView, id);
      if (paso3 == null) {
        break missingId;
      }

      id = R.id.paso4;
      RelativeLayout paso4 = ViewBindings.findChildViewById(rootView, id);
      if (paso4 == null) {
        break missingId;
      }

      id = R.id.txtCorreoEmpresa;
      EditText txtCorreoEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (txtCorreoEmpresa == null) {
        break missingId;
      }

      id = R.id.txtDatos;
      TextView txtDatos = ViewBindings.findChildViewById(rootView, id);
      if (txtDatos == null) {
        break missingId;
      }

      id = R.id.txtGoogle;
      TextView txtGoogle = ViewBindings.findChildViewById(rootView, id);
      if (txtGoogle == null) {
        break missingId;
      }

      id = R.id.txtGoogle2;
      TextView txtGoogle2 = ViewBindings.findChildViewById(rootView, id);
      if (txtGoogle2 == null) {
        break missingId;
      }

      id = R.id.txtNombre;
      // Last of the 25 lookups. Passing this check means the return below runs with every argument
      // non-null.
      EditText txtNombre = ViewBindings.findChildViewById(rootView, id);
      if (txtNombre == null) {
        break missingId;
      }

      // Casting the root makes bind throw ClassCastException for any root other than a
      // ConstraintLayout, even if every child was found.
      return new ActivityActTutorialBinding((ConstraintLayout) rootView, btnCuenta, btnGoogle,
          fabAtrasEmpresa, fabAtrasNombre, fabEmpresa, fabGoogle, fabIniciar, fabNombre, lblayuda3,
          lblayuda4, lblbienvenidos, lblclicklogo, lblempresa, lblgoogle, lblinicio, lblnombre,
          paso1, paso2, paso3, paso4, txtCorreoEmpresa, txtDatos, txtGoogle, txtGoogle2, txtNombre);
    }
    // Only the first absent view is reported. For example, if lblempresa and paso2 were both
    // absent, id would stop at lblempresa, and getResourceName would give its full
    // package:id/lblempresa form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
