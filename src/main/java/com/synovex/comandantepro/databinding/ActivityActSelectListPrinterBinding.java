/*
 * Holds typed references to the views of the layout R.layout.activity_act_select_list_printer, so
 * callers use fields instead of repeated findViewById calls. A caller gets an instance from one of
 * the two inflate methods, which inflate the layout and pass its root to bind, or calls bind
 * directly on a view tree inflated elsewhere. bind looks up every required child ID in a fixed
 * order and throws at the first one that is absent. Otherwise it hands all found views to the
 * private constructor, which stores them in final fields. Nothing in the object changes after
 * construction, and getRoot exposes the root ConstraintLayout for use as activity or container
 * content.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Implements ViewBinding, whose only contract is getRoot; everything else is a public final view
 * field. The constructor is private, so instances come only from bind, and every field is non-null
 * once an object exists. The object holds strong references to the views, so it stays tied to the
 * view tree it was bound to.
 */
public final class ActivityActSelectListPrinterBinding implements ViewBinding {
  /**
   * The layout's root, kept private and reached through getRoot; bind casts the view it receives
   * to ConstraintLayout before it is stored here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is filled by bind from the child view whose R.id constant has the same
   * name. The declared type must match the view class used in the layout, or the assignment in
   * bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout areaAudio;

  @NonNull
  public final RelativeLayout areaCambio;

  @NonNull
  public final RelativeLayout areaComandas;

  @NonNull
  public final RelativeLayout areaCompartirComanda;

  @NonNull
  public final RelativeLayout areaCompartirCuenta;

  @NonNull
  public final RelativeLayout areaCuenta;

  /**
   * areaImpresora is a LinearLayout, as are areaMiImpresora, areaOpcionesComandas,
   * areaOpcionesCuentas, areaUsuariosComandas and areaUsuariosCuentas, while the other area fields
   * are RelativeLayout. Code that treats all areas alike should therefore use a common supertype
   * such as ViewGroup.
   */
  @NonNull
  public final LinearLayout areaImpresora;

  @NonNull
  public final RelativeLayout areaImpresora80;

  @NonNull
  public final RelativeLayout areaLlevar;

  @NonNull
  public final RelativeLayout areaMesas;

  @NonNull
  public final LinearLayout areaMiImpresora;

  @NonNull
  public final RelativeLayout areaNombreCliente;

  @NonNull
  public final LinearLayout areaOpcionesComandas;

  @NonNull
  public final LinearLayout areaOpcionesCuentas;

  @NonNull
  public final RelativeLayout areaTodasComandas;

  @NonNull
  public final LinearLayout areaUsuariosComandas;

  @NonNull
  public final LinearLayout areaUsuariosCuentas;

  /**
   * btnimprimir is an ImageView, not a Button, so click handling has to be attached to it through
   * setOnClickListener like on any plain view.
   */
  @NonNull
  public final ImageView btnimprimir;

  /**
   * FloatingActionButton comes from the Material Components library and is itself an ImageView
   * subclass, so ImageView methods such as setImageResource apply to it.
   */
  @NonNull
  public final FloatingActionButton fabDelete;

  @NonNull
  public final ImageView icoAudio;

  @NonNull
  public final ImageView icoCambio;

  @NonNull
  public final ImageView icoComandas;

  @NonNull
  public final ImageView icoCompartirComanda;

  @NonNull
  public final ImageView icoCompartirCuenta;

  @NonNull
  public final ImageView icoCuenta;

  @NonNull
  public final ImageView icoImpresora80;

  @NonNull
  public final ImageView icoLlevar;

  @NonNull
  public final ImageView icoMesas;

  @NonNull
  public final ImageView icoNombreCliente;

  /**
   * The name icoTodasComanda is singular, while the matching lbl and area fields end in Comandas;
   * the field name follows its ID exactly, so code must use this spelling.
   */
  @NonNull
  public final ImageView icoTodasComanda;

  @NonNull
  public final TextView lblAudio;

  @NonNull
  public final TextView lblCambio;

  @NonNull
  public final TextView lblComandas;

  @NonNull
  public final TextView lblCompartirComanda;

  @NonNull
  public final TextView lblCompartirCuenta;

  @NonNull
  public final TextView lblCuenta;

  @NonNull
  public final TextView lblImpresora80;

  @NonNull
  public final TextView lblLlevar;

  @NonNull
  public final TextView lblMesas;

  @NonNull
  public final TextView lblNombreCliente;

  @NonNull
  public final TextView lblTodasComandas;

  @NonNull
  public final RelativeLayout panelB;

  @NonNull
  public final LinearLayout panelBottom;

  @NonNull
  public final LinearLayout panelOpciones;

  /**
   * The Switch fields are framework android.widget.Switch views, not AppCompat or Material switch
   * classes; their state is read with isChecked and changed with setChecked or watched with
   * setOnCheckedChangeListener.
   */
  @NonNull
  public final Switch swAudio;

  @NonNull
  public final Switch swComandas;

  @NonNull
  public final Switch swCompartirComanda;

  @NonNull
  public final Switch swImpresora80;

  @NonNull
  public final Switch swLlevar;

  @NonNull
  public final Switch swMesas;

  @NonNull
  public final Switch swNombreCliente;

  @NonNull
  public final Switch swTodascomanda;

  /**
   * swcambio, swcomanda, swcuenta and swcuentaTodas continue in lowercase after the sw prefix,
   * unlike the other switch fields; the spelling mirrors their IDs and has to be used as it
   * stands.
   */
  @NonNull
  public final Switch swcambio;

  @NonNull
  public final Switch swcomanda;

  @NonNull
  public final Switch swcuenta;

  @NonNull
  public final Switch swcuentaTodas;

  /**
   * tvStatus, txtImpresora, txtMiImpresora, txtUsuarios and txtUsuariosCuentas are plain TextViews
   * whose content is set by callers; this class only looks views up and never writes to any of
   * them.
   */
  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView txtImpresora;

  @NonNull
  public final TextView txtMiImpresora;

  @NonNull
  public final TextView txtUsuarios;

  @NonNull
  public final TextView txtUsuariosCuentas;

  /**
   * Private, so only bind can call it. It takes the root first and then every child view in field
   * declaration order. bind must pass them in that same order, because many adjacent parameters
   * share a type and a swapped pair would still compile.
   */
  private ActivityActSelectListPrinterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout areaAudio, @NonNull RelativeLayout areaCambio,
      @NonNull RelativeLayout areaComandas, @NonNull RelativeLayout areaCompartirComanda,
      @NonNull RelativeLayout areaCompartirCuenta, @NonNull RelativeLayout areaCuenta,
      @NonNull LinearLayout areaImpresora, @NonNull RelativeLayout areaImpresora80,
      @NonNull RelativeLayout areaLlevar, @NonNull RelativeLayout areaMesas,
      @NonNull LinearLayout areaMiImpresora, @NonNull RelativeLayout areaNombreCliente,
      @NonNull LinearLayout areaOpcionesComandas, @NonNull LinearLayout areaOpcionesCuentas,
      @NonNull RelativeLayout areaTodasComandas, @NonNull LinearLayout areaUsuariosComandas,
      @NonNull LinearLayout areaUsuariosCuentas, @NonNull ImageView btnimprimir,
      @NonNull FloatingActionButton fabDelete, @NonNull ImageView icoAudio,
      @NonNull ImageView icoCambio, @NonNull ImageView icoComandas,
      @NonNull ImageView icoCompartirComanda, @NonNull ImageView icoCompartirCuenta,
      @NonNull ImageView icoCuenta, @NonNull ImageView icoImpresora80, @NonNull ImageView icoLlevar,
      @NonNull ImageView icoMesas, @NonNull ImageView icoNombreCliente,
      @NonNull ImageView icoTodasComanda, @NonNull TextView lblAudio, @NonNull TextView lblCambio,
      @NonNull TextView lblComandas, @NonNull TextView lblCompartirComanda,
      @NonNull TextView lblCompartirCuenta, @NonNull TextView lblCuenta,
      @NonNull TextView lblImpresora80, @NonNull TextView lblLlevar, @NonNull TextView lblMesas,
      @NonNull TextView lblNombreCliente, @NonNull TextView lblTodasComandas,
      @NonNull RelativeLayout panelB, @NonNull LinearLayout panelBottom,
      @NonNull LinearLayout panelOpciones, @NonNull Switch swAudio, @NonNull Switch swComandas,
      @NonNull Switch swCompartirComanda, @NonNull Switch swImpresora80, @NonNull Switch swLlevar,
      @NonNull Switch swMesas, @NonNull Switch swNombreCliente, @NonNull Switch swTodascomanda,
      @NonNull Switch swcambio, @NonNull Switch swcomanda, @NonNull Switch swcuenta,
      @NonNull Switch swcuentaTodas, @NonNull TextView tvStatus, @NonNull TextView txtImpresora,
      @NonNull TextView txtMiImpresora, @NonNull TextView txtUsuarios,
      @NonNull TextView txtUsuariosCuentas) {
    // Plain assignments with no null checks: the @NonNull annotations rest on bind, which throws
    // before construction if any lookup came back null.
    this.rootView = rootView;
    this.areaAudio = areaAudio;
    this.areaCambio = areaCambio;
    this.areaComandas = areaComandas;
    this.areaCompartirComanda = areaCompartirComanda;
    this.areaCompartirCuenta = areaCompartirCuenta;
    this.areaCuenta = areaCuenta;
    this.areaImpresora = areaImpresora;
    this.areaImpresora80 = areaImpresora80;
    this.areaLlevar = areaLlevar;
    this.areaMesas = areaMesas;
    this.areaMiImpresora = areaMiImpresora;
    this.areaNombreCliente = areaNombreCliente;
    this.areaOpcionesComandas = areaOpcionesComandas;
    this.areaOpcionesCuentas = areaOpcionesCuentas;
    this.areaTodasComandas = areaTodasComandas;
    this.areaUsuariosComandas = areaUsuariosComandas;
    this.areaUsuariosCuentas = areaUsuariosCuentas;
    this.btnimprimir = btnimprimir;
    this.fabDelete = fabDelete;
    this.icoAudio = icoAudio;
    this.icoCambio = icoCambio;
    this.icoComandas = icoComandas;
    this.icoCompartirComanda = icoCompartirComanda;
    this.icoCompartirCuenta = icoCompartirCuenta;
    this.icoCuenta = icoCuenta;
    this.icoImpresora80 = icoImpresora80;
    this.icoLlevar = icoLlevar;
    this.icoMesas = icoMesas;
    this.icoNombreCliente = icoNombreCliente;
    this.icoTodasComanda = icoTodasComanda;
    this.lblAudio = lblAudio;
    this.lblCambio = lblCambio;
    this.lblComandas = lblComandas;
    this.lblCompartirComanda = lblCompartirComanda;
    this.lblCompartirCuenta = lblCompartirCuenta;
    this.lblCuenta = lblCuenta;
    this.lblImpresora80 = lblImpresora80;
    this.lblLlevar = lblLlevar;
    this.lblMesas = lblMesas;
    this.lblNombreCliente = lblNombreCliente;
    this.lblTodasComandas = lblTodasComandas;
    this.panelB = panelB;
    this.panelBottom = panelBottom;
    this.panelOpciones = panelOpciones;
    this.swAudio = swAudio;
    this.swComandas = swComandas;
    this.swCompartirComanda = swCompartirComanda;
    this.swImpresora80 = swImpresora80;
    this.swLlevar = swLlevar;
    this.swMesas = swMesas;
    this.swNombreCliente = swNombreCliente;
    this.swTodascomanda = swTodascomanda;
    this.swcambio = swcambio;
    this.swcomanda = swcomanda;
    this.swcuenta = swcuenta;
    this.swcuentaTodas = swcuentaTodas;
    this.tvStatus = tvStatus;
    this.txtImpresora = txtImpresora;
    this.txtMiImpresora = txtMiImpresora;
    this.txtUsuarios = txtUsuarios;
    this.txtUsuariosCuentas = txtUsuariosCuentas;
  }

  /**
   * Returns the ConstraintLayout given to bind, narrowing the View return type that ViewBinding
   * declares, so callers can pass it to setContentView or use ConstraintLayout methods without a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Form for an activity, where no parent exists yet. It passes a null parent and false, so the
   * inflated root gets no LayoutParams from a parent, and the caller usually hands getRoot to
   * setContentView.
   */
  @NonNull
  public static ActivityActSelectListPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActSelectListPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. With attach set
    // to true, LayoutInflater.inflate returns the parent instead of the layout root, and bind
    // needs the root. Passing the parent still lets the inflater build LayoutParams that suit it.
    View root = inflater.inflate(R.layout.activity_act_select_list_printer, parent, false);
    // Attaches by hand after inflation; when attachToParent is true, parent must be non-null
    // because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a required ID is missing, the root has already been added
    // to the parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing all the IDs below, whether
   * it was inflated by this class or elsewhere. It returns a new binding on success and otherwise
   * throws NullPointerException naming the first missing ID; it never returns null.
   */
  @NonNull
  public static ActivityActSelectListPrinterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be turned into a name below.
    int id;
    // The labeled block gives every failed lookup one exit: each break missingId skips the return
    // at the end of the block and falls through to the throw that follows it.
    missingId: {
      // Each step assigns id before searching, so id always names the lookup in progress. The
      // order of these steps fixes which ID is reported when several are absent. For example, if
      // both areaAudio and tvStatus were missing, the sequence stops at areaAudio and the message
      // names areaAudio.
      id = R.id.areaAudio;
      // findChildViewById searches the descendants of rootView and returns null when nothing
      // matches. Its generic result is cast to the declared local type, so a view of another class
      // under this ID throws ClassCastException instead of reaching the null check.
      RelativeLayout areaAudio = ViewBindings.findChildViewById(rootView, id);
      if (areaAudio == null) {
        break missingId;
      }

      id = R.id.areaCambio;
      RelativeLayout areaCambio = ViewBindings.findChildViewById(rootView, id);
      if (areaCambio == null) {
        break missingId;
      }

      id = R.id.areaComandas;
      RelativeLayout areaComandas = ViewBindings.findChildViewById(rootView, id);
      if (areaComandas == null) {
        break missingId;
      }

      id = R.id.areaCompartirComanda;
      RelativeLayout areaCompartirComanda = ViewBindings.findChildViewById(rootView, id);
      if (areaCompartirComanda == null) {
        break missingId;
      }

      id = R.id.areaCompartirCuenta;
      RelativeLayout areaCompartirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (areaCompartirCuenta == null) {
        break missingId;
      }

      id = R.id.areaCuenta;
      RelativeLayout areaCuenta = ViewBindings.findChildViewById(rootView, id);
      if (areaCuenta == null) {
        break missingId;
      }

      id = R.id.areaImpresora;
      LinearLayout areaImpresora = ViewBindings.findChildViewById(rootView, id);
      if (areaImpresora == null) {
        break missingId;
      }

      id = R.id.areaImpresora80;
      RelativeLayout areaImpresora80 = ViewBindings.findChildViewById(rootView, id);
      if (areaImpresora80 == null) {
        break missingId;
      }

      id = R.id.areaLlevar;
      RelativeLayout areaLlevar = ViewBindings.findChildViewById(rootView, id);
      if (areaLlevar == null) {
        break missingId;
      }

      id = R.id.areaMesas;
      RelativeLayout areaMesas = ViewBindings.findChildViewById(rootView, id);
      if (areaMesas == null) {
        break missingId;
      }

      id = R.id.areaMiImpresora;
      LinearLayout areaMiImpresora = ViewBindings.findChildViewById(rootView, id);
      if (areaMiImpresora == null) {
        break missingId;
      }

      id = R.id.areaNombreCliente;
      RelativeLayout areaNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (areaNombreCliente == null) {
        break missingId;
      }

      id = R.id.areaOpcionesComandas;
      LinearLayout areaOpcionesComandas = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesComandas == null) {
        break missingId;
      }

      id = R.id.areaOpcionesCuentas;
      LinearLayout areaOpcionesCuentas = ViewBindings.findChildViewById(rootView, id);
      if (areaOpcionesCuentas == null) {
        break missingId;
      }

      id = R.id.areaTodasComandas;
      RelativeLayout areaTodasComandas = ViewBindings.findChildViewById(rootView, id);
      if (areaTodasComandas == null) {
        break missingId;
      }

      id = R.id.areaUsuariosComandas;
      LinearLayout areaUsuariosComandas = ViewBindings.findChildViewById(rootView, id);
      if (areaUsuariosComandas == null) {
        break missingId;
      }

      id = R.id.areaUsuariosCuentas;
      LinearLayout areaUsuariosCuentas = ViewBindings.findChildViewById(rootView, id);
      if (areaUsuariosCuentas == null) {
        break missingId;
      }

      id = R.id.btnimprimir;
      ImageView btnimprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnimprimir == null) {
        break missingId;
      }

      // The local type here is the Material FloatingActionButton, so the view under R.id.fabDelete
      // must be that class or a subclass of it.
      id = R.id.fabDelete;
      FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabDelete == null) {
        break missingId;
      }

      id = R.id.icoAudio;
      ImageView icoAudio = ViewBindings.findChildViewById(rootView, id);
      if (icoAudio == null) {
        break missingId;
      }

      id = R.id.icoCambio;
      ImageView icoCambio = ViewBindings.findChildViewById(rootView, id);
      if (icoCambio == null) {
        break missingId;
      }

      id = R.id.icoComandas;
      ImageView icoComandas = ViewBindings.findChildViewById(rootView, id);
      if (icoComandas == null) {
        break missingId;
      }

      id = R.id.icoCompartirComanda;
      ImageView icoCompartirComanda = ViewBindings.findChildViewById(rootView, id);
      if (icoCompartirComanda == null) {
        break missingId;
      }

      id = R.id.icoCompartirCuenta;
      ImageView icoCompartirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (icoCompartirCuenta == null) {
        break missingId;
      }

      id = R.id.icoCuenta;
      ImageView icoCuenta = ViewBindings.findChildViewById(rootView, id);
      if (icoCuenta == null) {
        break missingId;
      }

      id = R.id.icoImpresora80;
      ImageView icoImpresora80 = ViewBindings.findChildViewById(rootView, id);
      if (icoImpresora80 == null) {
        break missingId;
      }

      id = R.id.icoLlevar;
      ImageView icoLlevar = ViewBindings.findChildViewById(rootView, id);
      if (icoLlevar == null) {
        break missingId;
      }

      id = R.id.icoMesas;
      ImageView icoMesas = ViewBindings.findChildViewById(rootView, id);
      if (icoMesas == null) {
        break missingId;
      }

      id = R.id.icoNombreCliente;
      ImageView icoNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (icoNombreCliente == null) {
        break missingId;
      }

      id = R.id.icoTodasComanda;
      ImageView icoTodasComanda = ViewBindings.findChildViewById(rootView, id);
      if (icoTodasComanda == null) {
        break missingId;
      }

      id = R.id.lblAudio;
      TextView lblAudio = ViewBindings.findChildViewById(rootView, id);
      if (lblAudio == null) {
        break missingId;
      }

      id = R.id.lblCambio;
      TextView lblCambio = ViewBindings.findChildViewById(rootView, id);
      if (lblCambio == null) {
        break missingId;
      }

      id = R.id.lblComandas;
      TextView lblComandas = ViewBindings.findChildViewById(rootView, id);
      if (lblComandas == null) {
        break missingId;
      }

      id = R.id.lblCompartirComanda;
      TextView lblCompartirComanda = ViewBindings.findChildViewById(rootView, id);
      if (lblCompartirComanda == null) {
        break missingId;
      }

      id = R.id.lblCompartirCuenta;
      TextView lblCompartirCuenta = ViewBindings.findChildViewById(rootView, id);
      if (lblCompartirCuenta == null) {
        break missingId;
      }

      id = R.id.lblCuenta;
      TextView lblCuenta = ViewBindings.findChildViewById(rootView, id);
      if (lblCuenta == null) {
        break missingId;
      }

      id = R.id.lblImpresora80;
      TextView lblImpresora80 = ViewBindings.findChildViewById(rootView, id);
      if (lblImpresora80 == null) {
        break missingId;
      }

      id = R.id.lblLlevar;
      TextView lblLlevar = ViewBindings.findChildViewById(rootView, id);
      if (lblLlevar == null) {
        break missingId;
      }

      id = R.id.lblMesas;
      TextView lblMesas = ViewBindings.findChildViewById(rootView, id);
      if (lblMesas == null) {
        break missingId;
      }

      id = R.id.lblNombreCliente;
      TextView lblNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (lblNombreCliente == null) {
        break missingId;
      }

      id = R.id.lblTodasComandas;
      TextView lblTodasComandas = ViewBindings.findChildViewById(rootView, id);
      if (lblTodasComandas == null) {
        break missingId;
      }

      id = R.id.panelB;
      RelativeLayout panelB = ViewBindings.findChildViewById(rootView, id);
      if (panelB == null) {
        break missingId;
      }

      id = R.id.panelBottom;
      LinearLayout panelBottom = ViewBindings.findChildViewById(rootView, id);
      if (panelBottom == null) {
        break missingId;
      }

      id = R.id.panelOpciones;
      LinearLayout panelOpciones = ViewBindings.findChildViewById(rootView, id);
      if (panelOpciones == null) {
        break missingId;
      }

      // From here the lookups expect Switch views. A different widget under one of these IDs fails
      // at the assignment with ClassCastException, not with the missing-ID message.
      id = R.id.swAudio;
      Switch swAudio = ViewBindings.findChildViewById(rootView, id);
      if (swAudio == null) {
        break missingId;
      }

      id = R.id.swComandas;
      Switch swComandas = ViewBindings.findChildViewById(rootView, id);
      if (swComandas == null) {
        break missingId;
      }

      id = R.id.swCompartirComanda;
      Switch swCompartirComanda = ViewBindings.findChildViewById(rootView, id);
      if (swCompartirComanda == null) {
        break missingId;
      }

      id = R.id.swImpresora80;
      Switch swImpresora80 = ViewBindings.findChildViewById(rootView, id);
      if (swImpresora80 == null) {
        break missingId;
      }

      id = R.id.swLlevar;
      Switch swLlevar = ViewBindings.findChildViewById(rootView, id);
      if (swLlevar == null) {
        break missingId;
      }

      id = R.id.swMesas;
      Switch swMesas = ViewBindings.findChildViewById(rootView, id);
      if (swMesas == null) {
        break missingId;
      }

      id = R.id.swNombreCliente;
      Switch swNombreCliente = ViewBindings.findChildViewById(rootView, id);
      if (swNombreCliente == null) {
        break missingId;
      }

      id = R.id.swTodascomanda;
      Switch swTodascomanda = ViewBindings.findChildViewById(rootView, id);
      if (swTodascomanda == null) {
        break missingId;
      }

      id = R.id.swcambio;
      Switch swcambio = ViewBindings.findChildViewById(rootView, id);
      if (swcambio == null) {
        break missingId;
      }

      id = R.id.swcomanda;
      Switch swcomanda = ViewBindings.findChildViewById(rootView, id);
      if (swcomanda == null) {
        break missingId;
      }

      id = R.id.swcuenta;
      Switch swcuenta = ViewBindings.findChildViewById(rootView, id);
      if (swcuenta == null) {
        break missingId;
      }

      id = R.id.swcuentaTodas;
      Switch swcuentaTodas = ViewBindings.findChildViewById(rootView, id);
      if (swcuentaTodas == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.txtImpresora;
      TextView txtImpresora = ViewBindings.findChildViewById(rootView, id);
      if (txtImpresora == null) {
        break missingId;
      }

      id = R.id.txtMiImpresora;
      TextView txtMiImpresora = ViewBindings.findChildViewById(rootView, id);
      if (txtMiImpresora == null) {
        break missingId;
      }

      id = R.id.txtUsuarios;
      TextView txtUsuarios = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuarios == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every one of these IDs was found, since none
      // of them is treated as optional.
      id = R.id.txtUsuariosCuentas;
      TextView txtUsuariosCuentas = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuariosCuentas == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after all child lookups succeed. A
      // root of another type that contains all the IDs fails here with ClassCastException, while a
      // missing ID is reported first. The arguments follow the constructor's parameter order
      // exactly.
      return new ActivityActSelectListPrinterBinding((ConstraintLayout) rootView, areaAudio,
          areaCambio, areaComandas, areaCompartirComanda, areaCompartirCuenta, areaCuenta,
          areaImpresora, areaImpresora80, areaLlevar, areaMesas, areaMiImpresora, areaNombreCliente,
          areaOpcionesComandas, areaOpcionesCuentas, areaTodasComandas, areaUsuariosComandas,
          areaUsuariosCuentas, btnimprimir, fabDelete, icoAudio, icoCambio, icoComandas,
          icoCompartirComanda, icoCompartirCuenta, icoCuenta, icoImpresora80, icoLlevar, icoMesas,
          icoNombreCliente, icoTodasComanda, lblAudio, lblCambio, lblComandas, lblCompartirComanda,
          lblCompartirCuenta, lblCuenta, lblImpresora80, lblLlevar, lblMesas, lblNombreCliente,
          lblTodasComandas, panelB, panelBottom, panelOpciones, swAudio, swComandas,
          swCompartirComanda, swImpresora80, swLlevar, swMesas, swNombreCliente, swTodascomanda,
          swcambio, swcomanda, swcuenta, swcuentaTodas, tvStatus, txtImpresora, txtMiImpresora,
          txtUsuarios, txtUsuariosCuentas);
    }
    // Turns the numeric ID into its resource name, for example
    // "com.synovex.comandantepro:id/tvStatus". This makes the message identify the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException rather than a resource exception, with the
    // full resource name of the first missing view in its message, so the layout entry to restore
    // can be read straight from the crash.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
