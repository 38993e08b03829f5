/*
 * Binds the activity_act_devices_bluetooth layout to typed, final references, so callers reach its
 * 52 child views without their own findViewById calls. Either inflate overload builds the view
 * tree and hands its root to bind. bind looks up every required id in a fixed order inside a
 * labeled block and passes all results to the private constructor. A missing view breaks out of
 * the block, and the last id tried becomes a NullPointerException, so an instance exists only when
 * every view was found. The root must be a ConstraintLayout, since bind casts it to that type.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

/**
 * Vista enlazada que simplifica el acceso a las vistas.
 */
public final class ActivityActDevicesBluetoothBinding implements ViewBinding {
  /**
   * Root of the inflated tree, stored after bind casts it; getRoot returns this same object on
   * every call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is final and assigned once, from the view that bind found under the id
   * of the same name; none is looked up again, so the references stay fixed for the life of the
   * binding.
   */
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final EditText etpie;

  @NonNull
  public final EditText etpie2;

  @NonNull
  public final EditText etsuperior;

  @NonNull
  public final EditText etsuperior2;

  @NonNull
  public final EditText ettelefono;

  @NonNull
  public final ImageView icoHora;

  @NonNull
  public final ImageView icoLeyenda1;

  @NonNull
  public final ImageView icoLeyenda2;

  @NonNull
  public final ImageView icoLeyenda3;

  @NonNull
  public final ImageView icoMesero;

  @NonNull
  public final ImageView icoMesero2;

  @NonNull
  public final ImageView icoNombre;

  @NonNull
  public final ImageView icoTurno;

  @NonNull
  public final ImageView iconegocio;

  @NonNull
  public final ImageView imageLogo;

  @NonNull
  public final TextView lblComandas;

  @NonNull
  public final TextView lblCuentas;

  @NonNull
  public final TextView lblEmpresa;

  @NonNull
  public final TextView lblFechaNota;

  @NonNull
  public final TextView lblHora;

  @NonNull
  public final TextView lblLeyenda1;

  @NonNull
  public final TextView lblLeyenda2;

  @NonNull
  public final TextView lblLeyenda3;

  @NonNull
  public final TextView lblLlevar;

  @NonNull
  public final TextView lblMesero;

  @NonNull
  public final TextView lblMesero2;

  @NonNull
  public final TextView lblMeseroNota;

  @NonNull
  public final TextView lblNombre;

  @NonNull
  public final TextView lblTurno;

  @NonNull
  public final TextView lblficha;

  @NonNull
  public final TextView lblnegocio;

  @NonNull
  public final TextView lblnoficha;

  @NonNull
  public final LinearLayout panelComandas;

  @NonNull
  public final LinearLayout panelCuentas;

  /**
   * The nine Switch fields start here; their checked state lives only in the views themselves, and
   * the binding keeps no copy of it, so reading a field always gives the current state.
   */
  @NonNull
  public final Switch swHora;

  @NonNull
  public final Switch swLeyenda1;

  @NonNull
  public final Switch swLeyenda2;

  @NonNull
  public final Switch swLeyenda3;

  @NonNull
  public final Switch swMesero;

  @NonNull
  public final Switch swMesero2;

  @NonNull
  public final Switch swNombre;

  @NonNull
  public final Switch swTurno;

  @NonNull
  public final Switch swnegocio;

  /**
   * Text typed into these EditText views is likewise held by the views, not by the binding, which
   * stores references and never values.
   */
  @NonNull
  public final EditText txtEspPro;

  @NonNull
  public final EditText txtEspTur;

  @NonNull
  public final EditText txtFin;

  @NonNull
  public final EditText txtFinC;

  @NonNull
  public final EditText txtInicio;

  @NonNull
  public final EditText txtInicioC;

  @NonNull
  public final EditText txtReconexion;

  @NonNull
  public final EditText txtTiempoRead;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a non-null view. The parameter order must match the argument list in bind's return, because
   * many neighbours share a type and a swap would still compile.
   */
  private ActivityActDevicesBluetoothBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnAdd, @NonNull EditText etpie, @NonNull EditText etpie2,
      @NonNull EditText etsuperior, @NonNull EditText etsuperior2, @NonNull EditText ettelefono,
      @NonNull ImageView icoHora, @NonNull ImageView icoLeyenda1, @NonNull ImageView icoLeyenda2,
      @NonNull ImageView icoLeyenda3, @NonNull ImageView icoMesero, @NonNull ImageView icoMesero2,
      @NonNull ImageView icoNombre, @NonNull ImageView icoTurno, @NonNull ImageView iconegocio,
      @NonNull ImageView imageLogo, @NonNull TextView lblComandas, @NonNull TextView lblCuentas,
      @NonNull TextView lblEmpresa, @NonNull TextView lblFechaNota, @NonNull TextView lblHora,
      @NonNull TextView lblLeyenda1, @NonNull TextView lblLeyenda2, @NonNull TextView lblLeyenda3,
      @NonNull TextView lblLlevar, @NonNull TextView lblMesero, @NonNull TextView lblMesero2,
      @NonNull TextView lblMeseroNota, @NonNull TextView lblNombre, @NonNull TextView lblTurno,
      @NonNull TextView lblficha, @NonNull TextView lblnegocio, @NonNull TextView lblnoficha,
      @NonNull LinearLayout panelComandas, @NonNull LinearLayout panelCuentas,
      @NonNull Switch swHora, @NonNull Switch swLeyenda1, @NonNull Switch swLeyenda2,
      @NonNull Switch swLeyenda3, @NonNull Switch swMesero, @NonNull Switch swMesero2,
      @NonNull Switch swNombre, @NonNull Switch swTurno, @NonNull Switch swnegocio,
      @NonNull EditText txtEspPro, @NonNull EditText txtEspTur, @NonNull EditText txtFin,
      @NonNull EditText txtFinC, @NonNull EditText txtInicio, @NonNull EditText txtInicioC,
      @NonNull EditText txtReconexion, @NonNull EditText txtTiempoRead) {
    // Plain field copies with no checks; the non-null guarantee comes from bind, not from here.
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.etpie = etpie;
    this.etpie2 = etpie2;
    this.etsuperior = etsuperior;
    this.etsuperior2 = etsuperior2;
    this.ettelefono = ettelefono;
    this.icoHora = icoHora;
    this.icoLeyenda1 = icoLeyenda1;
    this.icoLeyenda2 = icoLeyenda2;
    this.icoLeyenda3 = icoLeyenda3;
    this.icoMesero = icoMesero;
    this.icoMesero2 = icoMesero2;
    this.icoNombre = icoNombre;
    this.icoTurno = icoTurno;
    this.iconegocio = iconegocio;
    this.imageLogo = imageLogo;
    this.lblComandas = lblComandas;
    this.lblCuentas = lblCuentas;
    this.lblEmpresa = lblEmpresa;
    this.lblFechaNota = lblFechaNota;
    this.lblHora = lblHora;
    this.lblLeyenda1 = lblLeyenda1;
    this.lblLeyenda2 = lblLeyenda2;
    this.lblLeyenda3 = lblLeyenda3;
    this.lblLlevar = lblLlevar;
    this.lblMesero = lblMesero;
    this.lblMesero2 = lblMesero2;
    this.lblMeseroNota = lblMeseroNota;
    this.lblNombre = lblNombre;
    this.lblTurno = lblTurno;
    this.lblficha = lblficha;
    this.lblnegocio = lblnegocio;
    this.lblnoficha = lblnoficha;
    this.panelComandas = panelComandas;
    this.panelCuentas = panelCuentas;
    this.swHora = swHora;
    this.swLeyenda1 = swLeyenda1;
    this.swLeyenda2 = swLeyenda2;
    this.swLeyenda3 = swLeyenda3;
    this.swMesero = swMesero;
    this.swMesero2 = swMesero2;
    this.swNombre = swNombre;
    this.swTurno = swTurno;
    this.swnegocio = swnegocio;
    this.txtEspPro = txtEspPro;
    this.txtEspTur = txtEspTur;
    this.txtFin = txtFin;
    this.txtFinC = txtFinC;
    this.txtInicio = txtInicio;
    this.txtInicioC = txtInicioC;
    this.txtReconexion = txtReconexion;
    this.txtTiempoRead = txtTiempoRead;
  }

  /**
   * The covariant return type gives callers the ConstraintLayout directly, with no cast needed for
   * layout-specific methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate(inflater, null, false): with no parent, the root gets no layout params
   * from a container and stays detached, so attaching it is left to the caller.
   */
  @NonNull
  public static ActivityActDevicesBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, because parent.addView is called on it directly.
   */
  @NonNull
  public static ActivityActDevicesBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed as attachToRoot even when a parent is given. The inflater still uses parent
    // to build matching layout params, but it then returns the layout's own root view rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_act_devices_bluetooth, parent, false);
    // Attaching here, after inflation, keeps root as the layout's own view; addView places it
    // after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after root has already been added to
    // parent.
    return bind(root);
  }

  /**
   * Works on any already-inflated tree. The view passed in must be the ConstraintLayout root of
   * this layout, or the cast in the return throws ClassCastException once all children are found.
   */
  @NonNull
  public static ActivityActDevicesBluetoothBinding bind(@NonNull View rootView) {
    // Se sale del bloque con el id de la primera vista que no se encuentra.
    int id;
    // id is declared outside the block so it still holds the id being looked up when a break
    // leaves it. Every break follows an assignment to id, which is why reading it after the block
    // compiles.
    missingId: {
      // Lookups run in a fixed order and stop at the first null, so only the first missing view is
      // reported. For example, if btnAdd and etpie exist but etpie2 does not, id keeps R.id.etpie2
      // and none of the later 49 lookups happen.
      id = R.id.btnAdd;
      // findChildViewById returns null when no child carries the id. Its result is generic, so
      // assigning it to a TextView local checks the type here, and a view of another class under
      // the id throws ClassCastException instead of breaking.
      TextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.etpie;
      EditText etpie = ViewBindings.findChildViewById(rootView, id);
      if (etpie == null) {
        break missingId;
      }

      id = R.id.etpie2;
      EditText etpie2 = ViewBindings.findChildViewById(rootView, id);
      if (etpie2 == null) {
        break missingId;
      }

      id = R.id.etsuperior;
      EditText etsuperior = ViewBindings.findChildViewById(rootView, id);
      if (etsuperior == null) {
        break missingId;
      }

      id = R.id.etsuperior2;
      EditText etsuperior2 = ViewBindings.findChildViewById(rootView, id);
      if (etsuperior2 == null) {
        break missingId;
      }

      id = R.id.ettelefono;
      EditText ettelefono = ViewBindings.findChildViewById(rootView, id);
      if (ettelefono == null) {
        break missingId;
      }

      id = R.id.icoHora;
      ImageView icoHora = ViewBindings.findChildViewById(rootView, id);
      if (icoHora == null) {
        break missingId;
      }

      id = R.id.icoLeyenda1;
      ImageView icoLeyenda1 = ViewBindings.findChildViewById(rootView, id);
      if (icoLeyenda1 == null) {
        break missingId;
      }

      id = R.id.icoLeyenda2;
      ImageView icoLeyenda2 = ViewBindings.findChildViewById(rootView, id);
      if (icoLeyenda2 == null) {
        break missingId;
      }

      id = R.id.icoLeyenda3;
      ImageView icoLeyenda3 = ViewBindings.findChildViewById(rootView, id);
      if (icoLeyenda3 == null) {
        break missingId;
      }

      id = R.id.icoMesero;
      ImageView icoMesero = ViewBindings.findChildViewById(rootView, id);
      if (icoMesero == null) {
        break missingId;
      }

      id = R.id.icoMesero2;
      ImageView icoMesero2 = ViewBindings.findChildViewById(rootView, id);
      if (icoMesero2 == null) {
        break missingId;
      }

      id = R.id.icoNombre;
      ImageView icoNombre = ViewBindings.findChildViewById(rootView, id);
      if (icoNombre == null) {
        break missingId;
      }

      id = R.id.icoTurno;
      ImageView icoTurno = ViewBindings.findChildViewById(rootView, id);
      if (icoTurno == null) {
        break missingId;
      }

      id = R.id.iconegocio;
      ImageView iconegocio = ViewBindings.findChildViewById(rootView, id);
      if (iconegocio == null) {
        break missingId;
      }

      id = R.id.imageLogo;
      ImageView imageLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageLogo == null) {
        break missingId;
      }

      // Text labels follow the same pattern; each assignment to id must stay before its lookup, or
      // a failure would report the previous view's name.
      id = R.id.lblComandas;
      TextView lblComandas = ViewBindings.findChildViewById(rootView, id);
      if (lblComandas == null) {
        break missingId;
      }

      id = R.id.lblCuentas;
      TextView lblCuentas = ViewBindings.findChildViewById(rootView, id);
      if (lblCuentas == null) {
        break missingId;
      }

      id = R.id.lblEmpresa;
      TextView lblEmpresa = ViewBindings.findChildViewById(rootView, id);
      if (lblEmpresa == null) {
        break missingId;
      }

      id = R.id.lblFechaNota;
      TextView lblFechaNota = ViewBindings.findChildViewById(rootView, id);
      if (lblFechaNota == null) {
        break missingId;
      }

      id = R.id.lblHora;
      TextView lblHora = ViewBindings.findChildViewById(rootView, id);
      if (lblHora == null) {
        break missingId;
      }

      id = R.id.lblLeyenda1;
      TextView lblLeyenda1 = ViewBindings.findChildViewById(rootView, id);
      if (lblLeyenda1 == null) {
        break missingId;
      }

      id = R.id.lblLeyenda2;
      TextView lblLeyenda2 = ViewBindings.findChildViewById(rootView, id);
      if (lblLeyenda2 == null) {
        break missingId;
      }

      id = R.id.lblLeyenda3;
      TextView lblLeyenda3 = ViewBindings.findChildViewById(rootView, id);
      if (lblLeyenda3 == null) {
        break missingId;
      }

      id = R.id.lblLlevar;
      TextView lblLlevar = ViewBindings.findChildViewById(rootView, id);
      if (lblLlevar == null) {
        break missingId;
      }

      id = R.id.lblMesero;
      TextView lblMesero = ViewBindings.findChildViewById(rootView, id);
      if (lblMesero == null) {
        break missingId;
      }

      id = R.id.lblMesero2;
      TextView lblMesero2 = ViewBindings.findChildViewById(rootView, id);
      if (lblMesero2 == null) {
        break missingId;
      }

      id = R.id.lblMeseroNota;
      TextView lblMeseroNota = ViewBindings.findChildViewById(rootView, id);
      if (lblMeseroNota == null) {
        break missingId;
      }

      id = R.id.lblNombre;
      TextView lblNombre = ViewBindings.findChildViewById(rootView, id);
      if (lblNombre == null) {
        break missingId;
      }

      id = R.id.lblTurno;
      TextView lblTurno = ViewBindings.findChildViewById(rootView, id);
      if (lblTurno == null) {
        break missingId;
      }

      id = R.id.lblficha;
      TextView lblficha = ViewBindings.findChildViewById(rootView, id);
      if (lblficha == null) {
        break missingId;
      }

      id = R.id.lblnegocio;
      TextView lblnegocio = ViewBindings.findChildViewById(rootView, id);
      if (lblnegocio == null) {
        break missingId;
      }

      id = R.id.lblnoficha;
      TextView lblnoficha = ViewBindings.findChildViewById(rootView, id);
      if (lblnoficha == null) {
        break missingId;
      }

      id = R.id.panelComandas;
      LinearLayout panelComandas = ViewBindings.findChildViewById(rootView, id);
      if (panelComandas == null) {
        break missingId;
      }

      id = R.id.panelCuentas;
      LinearLayout panelCuentas = ViewBindings.findChildViewById(rootView, id);
      if (panelCuentas == null) {
        break missingId;
      }

      // Switch here is the platform android.widget.Switch, so a view under these ids whose class
      // does not derive from it fails with ClassCastException at the assignment.
      id = R.id.swHora;
      Switch swHora = ViewBindings.findChildViewById(rootView, id);
      if (swHora == null) {
        break missingId;
      }

      id = R.id.swLeyenda1;
      Switch swLeyenda1 = ViewBindings.findChildViewById(rootView, id);
      if (swLeyenda1 == null) {
        break missingId;
      }

      id = R.id.swLeyenda2;
      Switch swLeyenda2 = ViewBindings.findChildViewById(rootView, id);
      if (swLeyenda2 == null) {
        break missingId;
      }

      id = R.id.swLeyenda3;
      Switch swLeyenda3 = ViewBindings.findChildViewById(rootView, id);
      if (swLeyenda3 == null) {
        break missingId;
      }

      id = R.id.swMesero;
      Switch swMesero = ViewBindings.findChildViewById(rootView, id);
      if (swMesero == null) {
        break missingId;
      }

      id = R.id.swMesero2;
      Switch swMesero2 = ViewBindings.findChildViewById(rootView, id);
      if (swMesero2 == null) {
        break missingId;
      }

      id = R.id.swNombre;
      Switch swNombre = ViewBindings.findChildViewById(rootView, id);
      if (swNombre == null) {
        break missingId;
      }

      id = R.id.swTurno;
      Switch swTurno = ViewBindings.findChildViewById(rootView, id);
      if (swTurno == null) {
        break missingId;
      }

      id = R.id.swnegocio;
      Switch swnegocio = ViewBindings.findChildViewById(rootView, id);
      if (swnegocio == null) {
        break missingId;
      }

      // EditText lookups come last; a failure here discards every view already found, since
      // nothing is stored until the constructor call.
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

      id = R.id.txtFinC;
      EditText txtFinC = ViewBindings.findChildViewById(rootView, id);
      if (txtFinC == null) {
        break missingId;
      }

      id = R.id.txtInicio;
      EditText txtInicio = ViewBindings.findChildViewById(rootView, id);
      if (txtInicio == null) {
        break missingId;
      }

      id = R.id.txtInicioC;
      EditText txtInicioC = ViewBindings.findChildViewById(rootView, id);
      if (txtInicioC == null) {
        break missingId;
      }

      id = R.id.txtReconexion;
      EditText txtReconexion = ViewBindings.findChildViewById(rootView, id);
      if (txtReconexion == null) {
        break missingId;
      }

      // Last required lookup; reaching the return below means all 52 locals are non-null.
      id = R.id.txtTiempoRead;
      EditText txtTiempoRead = ViewBindings.findChildViewById(rootView, id);
      if (txtTiempoRead == null) {
        break missingId;
      }

      // The root is cast only here, so a root of another type fails only after every child lookup
      // has succeeded.
      return new ActivityActDevicesBluetoothBinding((ConstraintLayout) rootView, btnAdd, etpie,
          etpie2, etsuperior, etsuperior2, ettelefono, icoHora, icoLeyenda1, icoLeyenda2,
          icoLeyenda3, icoMesero, icoMesero2, icoNombre, icoTurno, iconegocio, imageLogo,
          lblComandas, lblCuentas, lblEmpresa, lblFechaNota, lblHora, lblLeyenda1, lblLeyenda2,
          lblLeyenda3, lblLlevar, lblMesero, lblMesero2, lblMeseroNota, lblNombre, lblTurno,
          lblficha, lblnegocio, lblnoficha, panelComandas, panelCuentas, swHora, swLeyenda1,
          swLeyenda2, swLeyenda3, swMesero, swMesero2, swNombre, swTurno, swnegocio, txtEspPro,
          txtEspTur, txtFin, txtFinC, txtInicio, txtInicioC, txtReconexion, txtTiempoRead);
    }
    // getResourceName turns the numeric id into its full name in the form package:id/entry, such
    // as package:id/etpie2 for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException carrying that name, for example "Missing
    // required view with ID: package:id/etpie2". The String and the block label are both named
    // missingId without clashing, because Java keeps labels in a separate namespace.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
