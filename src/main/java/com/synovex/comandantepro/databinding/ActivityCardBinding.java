/*
 * Wraps the views of R.layout.activity_card in final typed fields, so callers reach each one
 * without their own lookups and casts. The static inflate overloads create the view tree and hand
 * its root to bind. bind resolves all 31 children by id, in the same order as the fields, and
 * either builds an instance or throws naming the first one it could not find. Nothing here sets
 * text, listeners or visibility; an instance only holds references to views owned by the tree
 * under its root.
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
 * The constructor is private, so every instance passes through bind and therefore holds all 31
 * references non-null.
 */
public final class ActivityCardBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a cast to ConstraintLayout; getRoot returns this same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView aviso;

  /**
   * Held as a LinearLayout, and the view under this id must be one for bind to succeed.
   * btnpagomercado below is a TextView and btnpaste an ImageView, so the btn prefix implies no
   * widget type.
   */
  @NonNull
  public final LinearLayout btncomprar;

  @NonNull
  public final TextView btnpagomercado;

  @NonNull
  public final ImageView btnpaste;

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
   * One of three EditText fields, with txtnombre and txtoperacion. The other txt fields are
   * declared as TextView, so code that needs getText as an Editable must use one of these three.
   */
  @NonNull
  public final EditText txtapellido;

  @NonNull
  public final TextView txtcorreo;

  @NonNull
  public final TextView txtdescripcion;

  @NonNull
  public final EditText txtnombre;

  @NonNull
  public final EditText txtoperacion;

  /**
   * txtpecio through txtpecio4 and txtproducto through txtproducto4 are separate fields, not an
   * array, so code that walks them must name each one.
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
   * Assigns in parameter order. Many parameters share a type, so a swapped argument at the call in
   * bind still compiles and binds the wrong view; keep the parameter list, field list and call
   * aligned.
   */
  private ActivityCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView aviso,
      @NonNull LinearLayout btncomprar, @NonNull TextView btnpagomercado,
      @NonNull ImageView btnpaste, @NonNull TextView lblmercado, @NonNull TextView lbloperacion,
      @NonNull TextView lblpagomer, @NonNull TextView lbltitulopago,
      @NonNull TextView lbltransferencia, @NonNull ImageView logomercado,
      @NonNull LinearLayout pagoMercado, @NonNull LinearLayout pagos2,
      @NonNull LinearLayout pagos3, @NonNull LinearLayout pagos4,
      @NonNull RelativeLayout panelBottom, @NonNull LinearLayout panelTop,
      @NonNull LinearLayout panelconexiones, @NonNull ScrollView scrol,
      @NonNull EditText txtapellido, @NonNull TextView txtcorreo,
      @NonNull TextView txtdescripcion, @NonNull EditText txtnombre,
      @NonNull EditText txtoperacion, @NonNull TextView txtpecio, @NonNull TextView txtpecio2,
      @NonNull TextView txtpecio3, @NonNull TextView txtpecio4, @NonNull TextView txtproducto,
      @NonNull TextView txtproducto2, @NonNull TextView txtproducto3,
      @NonNull TextView txtproducto4) {
    this.rootView = rootView;
    this.aviso = aviso;
    this.btncomprar = btncomprar;
    this.btnpagomercado = btnpagomercado;
    this.btnpaste = btnpaste;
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
    this.txtcorreo = txtcorreo;
    this.txtdescripcion = txtdescripcion;
    this.txtnombre = txtnombre;
    this.txtoperacion = txtoperacion;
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
   * Returns the ConstraintLayout root that holds all 31 bound views; this is the view a caller
   * displays or attaches.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout parameters are not
   * resolved against a container.
   */
  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater, so it returns the layout's root rather than
    // parent, which bind needs. When parent is given, it only supplies layout parameters for that
    // root.
    View root = inflater.inflate(R.layout.activity_card, parent, false);
    // attachToParent true with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // A missing child makes bind throw here, after root may already sit inside parent.
    return bind(root);
  }

  /**
   * Example: a root whose tree lacks R.id.pagos3 passes the first twelve lookups and breaks at the
   * thirteenth, and the exception names pagos3. Lookups after the first miss are never attempted,
   * so only one missing view is reported per call.
   */
  @NonNull
  public static ActivityCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.aviso;
      // findChildViewById yields null rather than throwing when no view under rootView carries the
      // id. Each null check below turns that into a jump to the error code with id still set.
      TextView aviso = ViewBindings.findChildViewById(rootView, id);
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
      // If the layout put a plain TextView under this id, the implicit cast to EditText would
      // throw ClassCastException here instead of breaking to the missing-view error.
      EditText txtapellido = ViewBindings.findChildViewById(rootView, id);
      if (txtapellido == null) {
        break missingId;
      }

      id = R.id.txtcorreo;
      TextView txtcorreo = ViewBindings.findChildViewById(rootView, id);
      if (txtcorreo == null) {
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

      id = R.id.txtproducto4;
      TextView txtproducto4 = ViewBindings.findChildViewById(rootView, id);
      if (txtproducto4 == null) {
        break missingId;
      }

      // rootView is cast only after all 31 lookups succeed, so a root that is not a
      // ConstraintLayout fails with ClassCastException, not with a missing-view message.
      return new ActivityCardBinding((ConstraintLayout) rootView, aviso, btncomprar, btnpagomercado,
          btnpaste, lblmercado, lbloperacion, lblpagomer, lbltitulopago, lbltransferencia,
          logomercado, pagoMercado, pagos2, pagos3, pagos4, panelBottom, panelTop, panelconexiones,
          scrol, txtapellido, txtcorreo, txtdescripcion, txtnombre, txtoperacion, txtpecio,
          txtpecio2, txtpecio3, txtpecio4, txtproducto, txtproducto2, txtproducto3, txtproducto4);
    }
    // This is reached only through a break, with id still holding the failed lookup. The resulting
    // name has the form "com.synovex.comandantepro:id/txtnombre".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as NullPointerException, so a caller catching that type also catches a layout that
    // lacks one of the required views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
