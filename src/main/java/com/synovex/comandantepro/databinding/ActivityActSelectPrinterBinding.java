/*
 * Gives an activity typed references to the views of the printer selection layout, so each view is
 * looked up once rather than on every use. An instance comes from inflate, which builds the tree
 * from R.layout.activity_act_select_printer and passes its root to bind. It can also come from
 * bind alone when the tree already exists. bind looks up all forty ids under the root in a fixed
 * order and calls the private constructor only when every one is found; otherwise it throws. After
 * that the object is read-only: each field is final and getRoot returns the same root view on
 * every call.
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
 * Implements ViewBinding, whose single contract is getRoot; callers read the public final fields
 * directly rather than through getters.
 */
public final class ActivityActSelectPrinterBinding implements ViewBinding {
  /**
   * The root passed to bind, stored as ConstraintLayout because bind casts it to that type before
   * construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten area fields are seven RelativeLayout and three LinearLayout containers (areaImpresora,
   * areaMiImpresora, areaUsuarios). Each declared type must match the layout, since bind casts the
   * found view to it.
   */
  @NonNull
  public final RelativeLayout areaCambio;

  @NonNull
  public final RelativeLayout areaComanda;

  @NonNull
  public final RelativeLayout areaCuenta;

  @NonNull
  public final RelativeLayout areaCuentaTodas;

  @NonNull
  public final LinearLayout areaImpresora;

  @NonNull
  public final RelativeLayout areaImpresora80;

  @NonNull
  public final LinearLayout areaMiImpresora;

  @NonNull
  public final RelativeLayout areaNombreCliente;

  @NonNull
  public final RelativeLayout areaTodasComandas;

  @NonNull
  public final LinearLayout areaUsuarios;

  /**
   * Declared as ImageView, so only ImageView and View methods such as setOnClickListener are
   * available on it.
   */
  @NonNull
  public final ImageView btnimprimir;

  /**
   * The only FloatingActionButton in this binding, from the Material library, unlike the framework
   * widgets around it.
   */
  @NonNull
  public final FloatingActionButton fabDelete;

  /**
   * The seven ico fields are plain ImageViews; this class only stores them and sets no image or
   * listener.
   */
  @NonNull
  public final ImageView icoCambio;

  @NonNull
  public final ImageView icoComanda;

  @NonNull
  public final ImageView icoCuenta;

  @NonNull
  public final ImageView icoCuentaTodas;

  @NonNull
  public final ImageView icoImpresora80;

  @NonNull
  public final ImageView icoNombreCliente;

  @NonNull
  public final ImageView icoTodasComanda;

  /**
   * label2 and the six lbl fields are TextViews; this class never sets their text.
   */
  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView lblCambio;

  @NonNull
  public final TextView lblCuenta;

  @NonNull
  public final TextView lblCuentaTodas;

  @NonNull
  public final TextView lblImpresora80;

  @NonNull
  public final TextView lblNombreCliente;

  @NonNull
  public final TextView lblTodasComandas;

  /**
   * panelB is a RelativeLayout, while panelBottom and panelOpciones are LinearLayouts, each
   * checked by the cast in bind.
   */
  @NonNull
  public final RelativeLayout panelB;

  @NonNull
  public final LinearLayout panelBottom;

  @NonNull
  public final LinearLayout panelOpciones;

  /**
   * The seven sw fields are the framework android.widget.Switch, so checked state is read and set
   * through the CompoundButton methods isChecked and setChecked.
   */
  @NonNull
  public final Switch swImpresora80;

  @NonNull
  public final Switch swNombreCliente;

  @NonNull
  public final Switch swTodascomanda;

  @NonNull
  public final Switch swcambio;

  @NonNull
  public final Switch swcomanda;

  @NonNull
  public final Switch swcuenta;

  @NonNull
  public final Switch swcuentaTodas;

  /**
   * tvStatus and the three txt fields are TextViews, and they are the last four lookups in bind.
   */
  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView txtImpresora;

  @NonNull
  public final TextView txtMiImpresora;

  @NonNull
  public final TextView txtUsuarios;

  /**
   * Private, so instances exist only through bind, which calls it after every lookup has returned
   * non-null. The constructor itself checks nothing and only copies references.
   */
  private ActivityActSelectPrinterBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout areaCambio, @NonNull RelativeLayout areaComanda,
      @NonNull RelativeLayout areaCuenta, @NonNull RelativeLayout areaCuentaTodas,
      @NonNull LinearLayout areaImpresora, @NonNull RelativeLayout areaImpresora80,
      @NonNull LinearLayout areaMiImpresora, @NonNull RelativeLayout areaNombreCliente,
      @NonNull RelativeLayout areaTodasComandas, @NonNull LinearLayout areaUsuarios,
      @NonNull ImageView btnimprimir, @NonNull FloatingActionButton fabDelete,
      @NonNull ImageView icoCambio, @NonNull ImageView icoComanda, @NonNull ImageView icoCuenta,
      @NonNull ImageView icoCuentaTodas, @NonNull ImageView icoImpresora80,
      @NonNull ImageView icoNombreCliente, @NonNull ImageView icoTodasComanda,
      @NonNull TextView label2, @NonNull TextView lblCambio, @NonNull TextView lblCuenta,
      @NonNull TextView lblCuentaTodas, @NonNull TextView lblImpresora80,
      @NonNull TextView lblNombreCliente, @NonNull TextView lblTodasComandas,
      @NonNull RelativeLayout panelB, @NonNull LinearLayout panelBottom,
      @NonNull LinearLayout panelOpciones, @NonNull Switch swImpresora80,
      @NonNull Switch swNombreCliente, @NonNull Switch swTodascomanda, @NonNull Switch swcambio,
      @NonNull Switch swcomanda, @NonNull Switch swcuenta, @NonNull Switch swcuentaTodas,
      @NonNull TextView tvStatus, @NonNull TextView txtImpresora, @NonNull TextView txtMiImpresora,
      @NonNull TextView txtUsuarios) {
    // Parameters are positional, so swapping two arguments of the same type, such as two
    // TextViews, would still compile and store the wrong view in a field.
    this.rootView = rootView;
    this.areaCambio = areaCambio;
    this.areaComanda = areaComanda;
    this.areaCuenta = areaCuenta;
    this.areaCuentaTodas = areaCuentaTodas;
    this.areaImpresora = areaImpresora;
    this.areaImpresora80 = areaImpresora80;
    this.areaMiImpresora = areaMiImpresora;
    this.areaNombreCliente = areaNombreCliente;
    this.areaTodasComandas = areaTodasComandas;
    this.areaUsuarios = areaUsuarios;
    this.btnimprimir = btnimprimir;
    this.fabDelete = fabDelete;
    this.icoCambio = icoCambio;
    this.icoComanda = icoComanda;
    this.icoCuenta = icoCuenta;
    this.icoCuentaTodas = icoCuentaTodas;
    this.icoImpresora80 = icoImpresora80;
    this.icoNombreCliente = icoNombreCliente;
    this.icoTodasComanda = icoTodasComanda;
    this.label2 = label2;
    this.lblCambio = lblCambio;
    this.lblCuenta = lblCuenta;
    this.lblCuentaTodas = lblCuentaTodas;
    this.lblImpresora80 = lblImpresora80;
    this.lblNombreCliente = lblNombreCliente;
    this.lblTodasComandas = lblTodasComandas;
    this.panelB = panelB;
    this.panelBottom = panelBottom;
    this.panelOpciones = panelOpciones;
    this.swImpresora80 = swImpresora80;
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
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root without a new lookup, so repeated calls give the same view.
    return rootView;
  }

  @NonNull
  public static ActivityActSelectPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no parent to resolve against and
    // the root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActSelectPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root. With true
    // it would return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_act_select_printer, parent, false);
    // Attaching is done by hand after inflation, which needs a non-null parent whenever
    // attachToParent is true; a null parent then throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ids in declaration order and stops at the first miss, so if both label2 and
   * tvStatus are absent only label2 is reported.
   */
  @NonNull
  public static ActivityActSelectPrinterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block lets every failed lookup jump to the single throw below, while a full
    // pass returns from inside the block.
    missingId: {
      // id is assigned before each lookup so that, at a break, it still holds the id that failed.
      id = R.id.areaCambio;
      // findChildViewById searches rootView's descendants for the id. The result is cast to the
      // variable's type on assignment, so a view of another class under this id throws
      // ClassCastException instead of breaking out.
      RelativeLayout areaCambio = ViewBindings.findChildViewById(rootView, id);
      if (areaCambio == null) {
        break missingId;
      }

      id = R.id.areaComanda;
      RelativeLayout areaComanda = ViewBindings.findChildViewById(rootView, id);
      if (areaComanda == null) {
        break missingId;
      }

      id = R.id.areaCuenta;
      RelativeLayout areaCuenta = ViewBindings.findChildViewById(rootView, id);
      if (areaCuenta == null) {
        break missingId;
      }

      id = R.id.areaCuentaTodas;
      RelativeLayout areaCuentaTodas = ViewBindings.findChildViewById(rootView, id);
      if (areaCuentaTodas == null) {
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

      id = R.id.areaTodasComandas;
      RelativeLayout areaTodasComandas = ViewBindings.findChildViewById(rootView, id);
      if (areaTodasComandas == null) {
        break missingId;
      }

      id = R.id.areaUsuarios;
      LinearLayout areaUsuarios = ViewBindings.findChildViewById(rootView, id);
      if (areaUsuarios == null) {
        break missingId;
      }

      // Looked up as ImageView: an ImageButton here passes the cast because it extends ImageView,
      // but a Button does not.
      id = R.id.btnimprimir;
      ImageView btnimprimir = ViewBindings.findChildViewById(rootView, id);
      if (btnimprimir == null) {
        break missingId;
      }

      // fabDelete requires the Material FloatingActionButton class, or a subclass, at this id.
      id = R.id.fabDelete;
      FloatingActionButton fabDelete = ViewBindings.findChildViewById(rootView, id);
      if (fabDelete == null) {
        break missingId;
      }

      id = R.id.icoCambio;
      ImageView icoCambio = ViewBindings.findChildViewById(rootView, id);
      if (icoCambio == null) {
        break missingId;
      }

      id = R.id.icoComanda;
      ImageView icoComanda = ViewBindings.findChildViewById(rootView, id);
      if (icoComanda == null) {
        break missingId;
      }

      id = R.id.icoCuenta;
      ImageView icoCuenta = ViewBindings.findChildViewById(rootView, id);
      if (icoCuenta == null) {
        break missingId;
      }

      id = R.id.icoCuentaTodas;
      ImageView icoCuentaTodas = ViewBindings.findChildViewById(rootView, id);
      if (icoCuentaTodas == null) {
        break missingId;
      }

      id = R.id.icoImpresora80;
      ImageView icoImpresora80 = ViewBindings.findChildViewById(rootView, id);
      if (icoImpresora80 == null) {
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

      id = R.id.label2;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.lblCambio;
      TextView lblCambio = ViewBindings.findChildViewById(rootView, id);
      if (lblCambio == null) {
        break missingId;
      }

      id = R.id.lblCuenta;
      TextView lblCuenta = ViewBindings.findChildViewById(rootView, id);
      if (lblCuenta == null) {
        break missingId;
      }

      id = R.id.lblCuentaTodas;
      TextView lblCuentaTodas = ViewBindings.findChildViewById(rootView, id);
      if (lblCuentaTodas == null) {
        break missingId;
      }

      id = R.id.lblImpresora80;
      TextView lblImpresora80 = ViewBindings.findChildViewById(rootView, id);
      if (lblImpresora80 == null) {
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

      // Checked against android.widget.Switch, so a SwitchCompat or SwitchMaterial at this id
      // would not match, because neither extends that class.
      id = R.id.swImpresora80;
      Switch swImpresora80 = ViewBindings.findChildViewById(rootView, id);
      if (swImpresora80 == null) {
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

      // Last lookup; reaching the next statement means all forty views were found.
      id = R.id.txtUsuarios;
      TextView txtUsuarios = ViewBindings.findChildViewById(rootView, id);
      if (txtUsuarios == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only after all lookups pass, so a root of any other
      // class throws ClassCastException rather than the missing-view error.
      return new ActivityActSelectPrinterBinding((ConstraintLayout) rootView, areaCambio,
          areaComanda, areaCuenta, areaCuentaTodas, areaImpresora, areaImpresora80, areaMiImpresora,
          areaNombreCliente, areaTodasComandas, areaUsuarios, btnimprimir, fabDelete, icoCambio,
          icoComanda, icoCuenta, icoCuentaTodas, icoImpresora80, icoNombreCliente, icoTodasComanda,
          label2, lblCambio, lblCuenta, lblCuentaTodas, lblImpresora80, lblNombreCliente,
          lblTodasComandas, panelB, panelBottom, panelOpciones, swImpresora80, swNombreCliente,
          swTodascomanda, swcambio, swcomanda, swcuenta, swcuentaTodas, tvStatus, txtImpresora,
          txtMiImpresora, txtUsuarios);
    }
    // Reached only through a break, so id holds an R.id value and getResourceName gives
    // "package:type/entry", e.g. "com.synovex.comandantepro:id/tvStatus" when tvStatus is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The message then reads "Missing required view with ID:
    // com.synovex.comandantepro:id/tvStatus". No partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
