/*
 * Wraps the views of the activity_act_precios_add layout in one object with a typed final field
 * per view, so callers avoid repeated findViewById calls and casts. Both inflate overloads end in
 * bind, which looks up every required id under the root. If all are found, bind passes them to the
 * private constructor in a fixed order; otherwise it throws naming the first id that failed. The
 * fields are assigned once and never change, so a binding stays tied to the one view tree it was
 * built from. A new binding must be created for each newly inflated layout.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances come only from the static inflate and bind methods, since the constructor is private.
 * Every public field is non-null once construction succeeds.
 */
public final class ActivityActPreciosAddBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same View object that was passed to bind,
   * cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout areaIngredientesExtra;

  /**
   * Seven CheckBox fields, chkDomingo through chkViernes, are each bound to their own id. Nothing
   * here links them as a group, so any "select all" or exclusive logic has to live in the caller.
   */
  @NonNull
  public final CheckBox chkDomingo;

  @NonNull
  public final CheckBox chkJueves;

  @NonNull
  public final CheckBox chkLunes;

  @NonNull
  public final CheckBox chkMartes;

  @NonNull
  public final CheckBox chkMiercoles;

  @NonNull
  public final CheckBox chkSabado;

  @NonNull
  public final CheckBox chkViernes;

  @NonNull
  public final FloatingActionButton fabAceptar;

  @NonNull
  public final FloatingActionButton fabEliminar;

  /**
   * Declared as GridView, so the caller must give it a ListAdapter and lay items out in grid
   * columns.
   */
  @NonNull
  public final GridView gvMedidas;

  @NonNull
  public final ImageView imgbuscar;

  @NonNull
  public final TextView lblplataforma;

  @NonNull
  public final TextView lblprecio;

  @NonNull
  public final TextView lineaCentro;

  /**
   * Despite the list-like name this is a GridView. The next field,
   * listaIngredientesExtraSeleccion, is a ListView, so adapter and layout code written for one
   * does not carry over to the other unchanged.
   */
  @NonNull
  public final GridView listaIngredientesExtra;

  @NonNull
  public final ListView listaIngredientesExtraSeleccion;

  @NonNull
  public final RelativeLayout panelIngre;

  @NonNull
  public final LinearLayout panelIngredientes;

  @NonNull
  public final RelativeLayout panelPlataforma;

  @NonNull
  public final RelativeLayout panelbottom;

  @NonNull
  public final LinearLayout paneldias;

  @NonNull
  public final TextView textView8;

  /**
   * Declared as EditText, so it accepts typed input, unlike textView8, which is a plain TextView.
   */
  @NonNull
  public final EditText textView9;

  @NonNull
  public final EditText txtPlataforma;

  @NonNull
  public final EditText txtPrecio;

  /**
   * Parameters are matched by position to the call at the end of bind. Adding or reordering a view
   * means changing both places together.
   */
  private ActivityActPreciosAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout areaIngredientesExtra, @NonNull CheckBox chkDomingo,
      @NonNull CheckBox chkJueves, @NonNull CheckBox chkLunes, @NonNull CheckBox chkMartes,
      @NonNull CheckBox chkMiercoles, @NonNull CheckBox chkSabado, @NonNull CheckBox chkViernes,
      @NonNull FloatingActionButton fabAceptar, @NonNull FloatingActionButton fabEliminar,
      @NonNull GridView gvMedidas, @NonNull ImageView imgbuscar, @NonNull TextView lblplataforma,
      @NonNull TextView lblprecio, @NonNull TextView lineaCentro,
      @NonNull GridView listaIngredientesExtra,
      @NonNull ListView listaIngredientesExtraSeleccion, @NonNull RelativeLayout panelIngre,
      @NonNull LinearLayout panelIngredientes, @NonNull RelativeLayout panelPlataforma,
      @NonNull RelativeLayout panelbottom, @NonNull LinearLayout paneldias,
      @NonNull TextView textView8, @NonNull EditText textView9, @NonNull EditText txtPlataforma,
      @NonNull EditText txtPrecio) {
    this.rootView = rootView;
    this.areaIngredientesExtra = areaIngredientesExtra;
    this.chkDomingo = chkDomingo;
    this.chkJueves = chkJueves;
    this.chkLunes = chkLunes;
    this.chkMartes = chkMartes;
    this.chkMiercoles = chkMiercoles;
    this.chkSabado = chkSabado;
    this.chkViernes = chkViernes;
    this.fabAceptar = fabAceptar;
    this.fabEliminar = fabEliminar;
    this.gvMedidas = gvMedidas;
    this.imgbuscar = imgbuscar;
    this.lblplataforma = lblplataforma;
    this.lblprecio = lblprecio;
    this.lineaCentro = lineaCentro;
    this.listaIngredientesExtra = listaIngredientesExtra;
    this.listaIngredientesExtraSeleccion = listaIngredientesExtraSeleccion;
    this.panelIngre = panelIngre;
    this.panelIngredientes = panelIngredientes;
    this.panelPlataforma = panelPlataforma;
    this.panelbottom = panelbottom;
    this.paneldias = paneldias;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.txtPlataforma = txtPlataforma;
    this.txtPrecio = txtPrecio;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActPreciosAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no LayoutParams from a parent and is left
    // detached for the caller to place, for example with setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActPreciosAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so that the inflater can build LayoutParams
    // from it. Attaching is done separately because inflating with attach set to true would return
    // the parent rather than the layout's own root, and bind needs that root.
    View root = inflater.inflate(R.layout.activity_act_precios_add, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActPreciosAddBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out with its id.
    int id;
    // Each break leaves this labelled block and skips the return, so control reaches the throw
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.areaIngredientesExtra;
      // findChildViewById searches the views beneath rootView and returns null when no view
      // carries the id, which is the case every check below handles.
      RelativeLayout areaIngredientesExtra = ViewBindings.findChildViewById(rootView, id);
      if (areaIngredientesExtra == null) {
        break missingId;
      }

      id = R.id.chkDomingo;
      CheckBox chkDomingo = ViewBindings.findChildViewById(rootView, id);
      if (chkDomingo == null) {
        break missingId;
      }

      id = R.id.chkJueves;
      CheckBox chkJueves = ViewBindings.findChildViewById(rootView, id);
      if (chkJueves == null) {
        break missingId;
      }

      id = R.id.chkLunes;
      CheckBox chkLunes = ViewBindings.findChildViewById(rootView, id);
      if (chkLunes == null) {
        break missingId;
      }

      id = R.id.chkMartes;
      CheckBox chkMartes = ViewBindings.findChildViewById(rootView, id);
      if (chkMartes == null) {
        break missingId;
      }

      id = R.id.chkMiercoles;
      CheckBox chkMiercoles = ViewBindings.findChildViewById(rootView, id);
      if (chkMiercoles == null) {
        break missingId;
      }

      id = R.id.chkSabado;
      CheckBox chkSabado = ViewBindings.findChildViewById(rootView, id);
      if (chkSabado == null) {
        break missingId;
      }

      id = R.id.chkViernes;
      CheckBox chkViernes = ViewBindings.findChildViewById(rootView, id);
      if (chkViernes == null) {
        break missingId;
      }

      id = R.id.fabAceptar;
      FloatingActionButton fabAceptar = ViewBindings.findChildViewById(rootView, id);
      if (fabAceptar == null) {
        break missingId;
      }

      id = R.id.fabEliminar;
      FloatingActionButton fabEliminar = ViewBindings.findChildViewById(rootView, id);
      if (fabEliminar == null) {
        break missingId;
      }

      id = R.id.gvMedidas;
      GridView gvMedidas = ViewBindings.findChildViewById(rootView, id);
      if (gvMedidas == null) {
        break missingId;
      }

      id = R.id.imgbuscar;
      ImageView imgbuscar = ViewBindings.findChildViewById(rootView, id);
      if (imgbuscar == null) {
        break missingId;
      }

      id = R.id.lblplataforma;
      TextView lblplataforma = ViewBindings.findChildViewById(rootView, id);
      if (lblplataforma == null) {
        break missingId;
      }

      id = R.id.lblprecio;
      TextView lblprecio = ViewBindings.findChildViewById(rootView, id);
      if (lblprecio == null) {
        break missingId;
      }

      id = R.id.lineaCentro;
      TextView lineaCentro = ViewBindings.findChildViewById(rootView, id);
      if (lineaCentro == null) {
        break missingId;
      }

      id = R.id.listaIngredientesExtra;
      GridView listaIngredientesExtra = ViewBindings.findChildViewById(rootView, id);
      if (listaIngredientesExtra == null) {
        break missingId;
      }

      id = R.id.listaIngredientesExtraSeleccion;
      ListView listaIngredientesExtraSeleccion = ViewBindings.findChildViewById(rootView, id);
      if (listaIngredientesExtraSeleccion == null) {
        break missingId;
      }

      id = R.id.panelIngre;
      RelativeLayout panelIngre = ViewBindings.findChildViewById(rootView, id);
      if (panelIngre == null) {
        break missingId;
      }

      id = R.id.panelIngredientes;
      LinearLayout panelIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (panelIngredientes == null) {
        break missingId;
      }

      id = R.id.panelPlataforma;
      RelativeLayout panelPlataforma = ViewBindings.findChildViewById(rootView, id);
      if (panelPlataforma == null) {
        break missingId;
      }

      id = R.id.panelbottom;
      RelativeLayout panelbottom = ViewBindings.findChildViewById(rootView, id);
      if (panelbottom == null) {
        break missingId;
      }

      id = R.id.paneldias;
      LinearLayout paneldias = ViewBindings.findChildViewById(rootView, id);
      if (paneldias == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      EditText textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.txtPlataforma;
      EditText txtPlataforma = ViewBindings.findChildViewById(rootView, id);
      if (txtPlataforma == null) {
        break missingId;
      }

      id = R.id.txtPrecio;
      EditText txtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtPrecio == null) {
        break missingId;
      }

      // Assumes the layout's root element is a ConstraintLayout; a root of any other type throws
      // ClassCastException here. The order of the lookups above decides which id gets reported
      // when several are absent.
      return new ActivityActPreciosAddBinding((ConstraintLayout) rootView, areaIngredientesExtra,
          chkDomingo, chkJueves, chkLunes, chkMartes, chkMiercoles, chkSabado, chkViernes,
          fabAceptar, fabEliminar, gvMedidas, imgbuscar, lblplataforma, lblprecio, lineaCentro,
          listaIngredientesExtra, listaIngredientesExtraSeleccion, panelIngre, panelIngredientes,
          panelPlataforma, panelbottom, paneldias, textView8, textView9, txtPlataforma, txtPrecio);
    }
    // For example, if both chkLunes and txtPrecio are absent, the break fires at chkLunes first,
    // so id holds R.id.chkLunes and only that name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here rather than returning null is what allows the @NonNull contract on bind and
    // both inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
