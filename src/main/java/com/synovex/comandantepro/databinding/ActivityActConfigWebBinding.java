/*
 * Maps the activity_act_config_web layout onto typed, final fields so that callers reach each view
 * directly instead of looking it up by id. Both inflate overloads inflate the layout, optionally
 * attach it to a parent, and then hand the root to bind. bind searches the root for 34 child ids
 * in a fixed order and calls the private constructor only when every one of them is found. If any
 * lookup fails, no instance is created and a NullPointerException names the first missing id.
 * After construction the object holds only final references, so it never changes.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

/**
 * Instances come only from bind, because the constructor is private. Holding an instance therefore
 * means the root is a ConstraintLayout and every listed child view was present when it was bound.
 */
public final class ActivityActConfigWebBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers cannot swap the root that all the
   * other fields were looked up under.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is assigned exactly once in the constructor, from a lookup that bind
   * has already checked for null, so callers can use these fields without null checks.
   */
  @NonNull
  public final TextView aviso;

  @NonNull
  public final LinearLayout btncomprar;

  @NonNull
  public final TextView btnpagomercado;

  @NonNull
  public final ImageView btnpaste;

  @NonNull
  public final TextView lblLicencia;

  @NonNull
  public final TextView lblmercado;

  @NonNull
  public final TextView lbloperacion;

  @NonNull
  public final TextView lblpagomer;

  @NonNull
  public final TextView lbltitulopago;

  @NonNull
  public final TextView lbltransferencia;

  @NonNull
  public final ImageView logomercado;

  @NonNull
  public final LinearLayout pagoMercado;

  @NonNull
  public final LinearLayout pagos2;

  @NonNull
  public final LinearLayout pagos3;

  @NonNull
  public final LinearLayout pagos4;

  @NonNull
  public final RelativeLayout panelBottom;

  @NonNull
  public final LinearLayout panelTop;

  @NonNull
  public final LinearLayout panelconexiones;

  @NonNull
  public final ScrollView scrol;

  /**
   * The EditText fields point at the live widgets rather than copies, so reading their text always
   * gives what is currently on screen.
   */
  @NonNull
  public final EditText txtapellido;

  @NonNull
  public final TextView txtdescripcion;

  @NonNull
  public final EditText txtnombre;

  @NonNull
  public final EditText txtoperacion;

  @NonNull
  public final EditText txtpassword1;

  @NonNull
  public final EditText txtpassword2;

  @NonNull
  public final EditText txtpassword3;

  /**
   * The txtpecio and txtproducto fields with and without a numeric suffix are separate views with
   * separate ids; bind requires every one of them, even though they follow a shared naming
   * pattern.
   */
  @NonNull
  public final TextView txtpecio;

  @NonNull
  public final TextView txtpecio2;

  @NonNull
  public final TextView txtpecio3;

  @NonNull
  public final TextView txtpecio4;

  @NonNull
  public final TextView txtproducto;

  @NonNull
  public final TextView txtproducto2;

  @NonNull
  public final TextView txtproducto3;

  @NonNull
  public final TextView txtproducto4;

  /**
   * Performs no checks of its own and simply stores the references it is given, relying on bind to
   * have found every view first.
   */
  private ActivityActConfigWebBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aviso,
      @NonNull LinearLayout btncomprar, @NonNull TextView btnpagomercado,
      @NonNull ImageView btnpaste, @NonNull TextView lblLicencia, @NonNull TextView lblmercado,
      @NonNull TextView lbloperacion, @NonNull TextView lblpagomer,
      @NonNull TextView lbltitulopago, @NonNull TextView lbltransferencia,
      @NonNull ImageView logomercado, @NonNull LinearLayout pagoMercado,
      @NonNull LinearLayout pagos2, @NonNull LinearLayout pagos3, @NonNull LinearLayout pagos4,
      @NonNull RelativeLayout panelBottom, @NonNull LinearLayout panelTop,
      @NonNull LinearLayout panelconexiones, @NonNull ScrollView scrol,
      @NonNull EditText txtapellido, @NonNull TextView txtdescripcion, @NonNull EditText txtnombre,
      @NonNull EditText txtoperacion, @NonNull EditText txtpassword1,
      @NonNull EditText txtpassword2, @NonNull EditText txtpassword3, @NonNull TextView txtpecio,
      @NonNull TextView txtpecio2, @NonNull TextView txtpecio3, @NonNull TextView txtpecio4,
      @NonNull TextView txtproducto, @NonNull TextView txtproducto2,
      @NonNull TextView txtproducto3, @NonNull TextView txtproducto4) {
    this.rootView = rootView;
    this.aviso = aviso;
    this.btncomprar = btncomprar;
    this.btnpagomercado = btnpagomercado;
    this.btnpaste = btnpaste;
    this.lblLicencia = lblLicencia;
    this.lblmercado = lblmercado;
    this.lbloperacion = lbloperacion;
    this.lblpagomer = lblpagomer;
    this.lbltitulopago = lbltitulopago;
    this.lbltransferencia = lbltransferencia;
    this.logomercado = logomercado;
    this.pagoMercado = pagoMercado;
    this.pagos2 = pagos2;
    this.pagos3 = pagos3;
    this.pagos4 = pagos4;
    this.panelBottom = panelBottom;
    this.panelTop = panelTop;
    this.panelconexiones = panelconexiones;
    this.scrol = scrol;
    this.txtapellido = txtapellido;
    this.txtdescripcion = txtdescripcion;
    this.txtnombre = txtnombre;
    this.txtoperacion = txtoperacion;
    this.txtpassword1 = txtpassword1;
    this.txtpassword2 = txtpassword2;
    this.txtpassword3 = txtpassword3;
    this.txtpecio = txtpecio;
    this.txtpecio2 = txtpecio2;
    this.txtpecio3 = txtpecio3;
    this.txtpecio4 = txtpecio4;
    this.txtproducto = txtproducto;
    this.txtproducto2 = txtproducto2;
    this.txtproducto3 = txtproducto3;
    this.txtproducto4 = txtproducto4;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot to ConstraintLayout, so callers get the
   * concrete layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view that was passed to bind, which is the inflated layout root and not any
    // parent it was added to.
    return rootView;
  }

  @NonNull
  public static ActivityActConfigWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root gets no layout params generated from a
    // container, which suits a view that is handed straight to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActConfigWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching is requested, because LayoutInflater returns
    // the parent instead of the inflated root when it attaches. Passing the parent still lets the
    // inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.activity_act_config_web, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent. With a null parent this call throws
      // before any binding happens.
      parent.addView(root);
    }
    // Routing through bind means a layout that lacks any required id fails here with the same
    // error that a direct bind call would raise.
    return bind(root);
  }

  /**
   * rootView must be the ConstraintLayout root of this layout, and all 34 child ids must be found
   * under it. Every failure mode ends in an exception, so this method never returns null.
   */
  @NonNull
  public static ActivityActConfigWebBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Breaking out of the labelled block skips the return and falls through to the error path.
    // Because the checks run in a fixed order, the first missing id in that order is the one
    // reported. For example, if both btnpaste and scrol are absent, the message names btnpaste,
    // since it is checked fourth and scrol is checked nineteenth.
    missingId: {
      // id is updated before each lookup so that it always names the view whose lookup just ran,
      // which is the value the error path reads after a break.
      id = R.id.aviso;
      TextView aviso = ViewBindings.findChildViewById(rootView, id);
      // Stops at the first null instead of collecting all failures, so a layout missing several
      // views reports only one of them per attempt.
      if (aviso == null) {
        break missingId;
      }

      id = R.id.btncomprar;
      LinearLayout btncomprar = ViewBindings.findChildViewById(rootView, id);
      if (btncomprar == null) {
        break missingId;
      }

      id = R.id.btnpagomercado;
      TextView btnpagomercado = ViewBindings.findChildViewById(rootView, id);
      if (btnpagomercado == null) {
        break missingId;
      }

      id = R.id.btnpaste;
      ImageView btnpaste = ViewBindings.findChildViewById(rootView, id);
      if (btnpaste == null) {
        break missingId;
      }

      id = R.id.lblLicencia;
      TextView lblLicencia = ViewBindings.findChildViewById(rootView, id);
      if (lblLicencia == null) {
        break missingId;
      }

      id = R.id.lblmercado;
      TextView lblmercado = ViewBindings.findChildViewById(rootView, id);
      if (lblmercado == null) {
        break missingId;
      }

      id = R.id.lbloperacion;
      TextView lbloperacion = ViewBindings.findChildViewById(rootView, id);
      if (lbloperacion == null) {
        break missingId;
      }

      id = R.id.lblpagomer;
      TextView lblpagomer = ViewBindings.findChildViewById(rootView, id);
      if (lblpagomer == null) {
        break missingId;
      }

      id = R.id.lbltitulopago;
      TextView lbltitulopago = ViewBindings.findChildViewById(rootView, id);
      if (lbltitulopago == null) {
        break missingId;
      }

      id = R.id.lbltransferencia;
      TextView lbltransferencia = ViewBindings.findChildViewById(rootView, id);
      if (lbltransferencia == null) {
        break missingId;
      }

      id = R.id.logomercado;
      ImageView logomercado = ViewBindings.findChildViewById(rootView, id);
      if (logomercado == null) {
        break missingId;
      }

      id = R.id.pagoMercado;
      LinearLayout pagoMercado = ViewBindings.findChildViewById(rootView, id);
      if (pagoMercado == null) {
        break missingId;
      }

      id = R.id.pagos2;
      LinearLayout pagos2 = ViewBindings.findChildViewById(rootView, id);
      if (pagos2 == null) {
        break missingId;
      }

      id = R.id.pagos3;
      LinearLayout pagos3 = ViewBindings.findChildViewById(rootView, id);
      if (pagos3 == null) {
        break missingId;
      }

      id = R.id.pagos4;
      LinearLayout pagos4 = ViewBindings.findChildViewById(rootView, id);
      if (pagos4 == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      RelativeLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelTop;
      LinearLayout panelTop = ViewBindings.findChildViewById(rootView, id);
      if (panelTop == null) {
        break missingId;
      }

      id = R.id.panelconexiones;
      LinearLayout panelconexiones = ViewBindings.findChildViewById(rootView, id);
      if (panelconexiones == null) {
        break missingId;
      }

      id = R.id.scrol;
      ScrollView scrol = ViewBindings.findChildViewById(rootView, id);
      if (scrol == null) {
        break missingId;
      }

      id = R.id.txtapellido;
      EditText txtapellido = ViewBindings.findChildViewById(rootView, id);
      if (txtapellido == null) {
        break missingId;
      }

      id = R.id.txtdescripcion;
      TextView txtdescripcion = ViewBindings.findChildViewById(rootView, id);
      if (txtdescripcion == null) {
        break missingId;
      }

      id = R.id.txtnombre;
      EditText txtnombre = ViewBindings.findChildViewById(rootView, id);
      if (txtnombre == null) {
        break missingId;
      }

      id = R.id.txtoperacion;
      EditText txtoperacion = ViewBindings.findChildViewById(rootView, id);
      if (txtoperacion == null) {
        break missingId;
      }

      id = R.id.txtpassword1;
      EditText txtpassword1 = ViewBindings.findChildViewById(rootView, id);
      if (txtpassword1 == null) {
        break missingId;
      }

      id = R.id.txtpassword2;
      EditText txtpassword2 = ViewBindings.findChildViewById(rootView, id);
      if (txtpassword2 == null) {
        break missingId;
      }

      id = R.id.txtpassword3;
      EditText txtpassword3 = ViewBindings.findChildViewById(rootView, id);
      if (txtpassword3 == null) {
        break missingId;
      }

      id = R.id.txtpecio;
      TextView txtpecio = ViewBindings.findChildViewById(rootView, id);
      if (txtpecio == null) {
        break missingId;
      }

      id = R.id.txtpecio2;
      TextView txtpecio2 = ViewBindings.findChildViewById(rootView, id);
      if (txtpecio2 == null) {
        break missingId;
      }

      id = R.id.txtpecio3;
      TextView txtpecio3 = ViewBindings.findChildViewById(rootView, id);
      if (txtpecio3 == null) {
        break missingId;
      }

      id = R.id.txtpecio4;
      TextView txtpecio4 = ViewBindings.findChildViewById(rootView, id);
      if (txtpecio4 == null) {
        break missingId;
      }

      id = R.id.txtproducto;
      TextView txtproducto = ViewBindings.findChildViewById(rootView, id);
      if (txtproducto == null) {
        break missingId;
      }

      id = R.id.txtproducto2;
      TextView txtproducto2 = ViewBindings.findChildViewById(rootView, id);
      if (txtproducto2 == null) {
        break missingId;
      }

      id = R.id.txtproducto3;
      TextView txtproducto3 = ViewBindings.findChildViewById(rootView, id);
      if (txtproducto3 == null) {
        break missingId;
      }

      // txtproducto4 is the last lookup, so reaching the return below means every required view
      // was found.
      id = R.id.txtproducto4;
      TextView txtproducto4 = ViewBindings.findChildViewById(rootView, id);
      if (txtproducto4 == null) {
        break missingId;
      }

      // The cast runs only after all lookups succeed. A root of a different type therefore
      // produces a ClassCastException instead of the missing-view error.
      return new ActivityActConfigWebBinding((ConstraintLayout) rootView, aviso, btncomprar,
          btnpagomercado, btnpaste, lblLicencia, lblmercado, lbloperacion, lblpagomer,
          lbltitulopago, lbltransferencia, logomercado, pagoMercado, pagos2, pagos3, pagos4,
          panelBottom, panelTop, panelconexiones, scrol, txtapellido, txtdescripcion, txtnombre,
          txtoperacion, txtpassword1, txtpassword2, txtpassword3, txtpecio, txtpecio2, txtpecio3,
          txtpecio4, txtproducto, txtproducto2, txtproducto3, txtproducto4);
    }
    // The id still holds the value set just before the failed lookup. getResourceName turns it
    // into the "package:type/entry" form, so a missing aviso is reported as
    // "com.synovex.comandantepro:id/aviso". The local name matches the block label, but labels and
    // variables live in separate namespaces in Java.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a missing view, so callers that catch exceptions around
    // inflate or bind see that type instead of a custom one.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
