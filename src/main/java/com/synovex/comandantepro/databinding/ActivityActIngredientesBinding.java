/*
 * Holds typed references to the views of the activity_act_ingredientes layout, all resolved in one
 * pass. A caller either inflates the layout through one of the inflate methods, both of which end
 * in bind, or hands an already inflated root straight to bind. bind looks up each required child
 * id in a fixed order, and only when every lookup succeeds does it call the private constructor,
 * which stores each reference in a final field. A missing id aborts with a NullPointerException
 * naming that id, so a binding that was built never holds a null view.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, because the constructor is private; the fields are final, so a
 * binding keeps the same view objects for its whole life and has to be rebuilt whenever the layout
 * is inflated again.
 */
public final class ActivityActIngredientesBinding implements ViewBinding {
  /**
   * Root of the bound layout; bind casts the received view to ConstraintLayout, which lets getRoot
   * return that type without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, set once by the constructor and never null, since bind creates
   * no binding when any listed id is absent.
   */
  @NonNull
  public final LinearLayout areaCantidad;

  @NonNull
  public final LinearLayout areaComentario;

  @NonNull
  public final RelativeLayout areaIngredientesExtra;

  @NonNull
  public final RelativeLayout areaSuperior;

  @NonNull
  public final TextView btnComentarios;

  @NonNull
  public final TextView btnIngredientes;

  @NonNull
  public final ImageView btnmas;

  @NonNull
  public final ImageView btnmenos;

  @NonNull
  public final FloatingActionButton fabAceptar;

  @NonNull
  public final FloatingActionButton fabEliminar;

  @NonNull
  public final GridView gvMedidas;

  @NonNull
  public final ImageView imgbuscar;

  @NonNull
  public final TextView lblprecio;

  @NonNull
  public final TextView lineaCentro;

  @NonNull
  public final GridView listaIngredientes;

  @NonNull
  public final GridView listaIngredientesExtra;

  @NonNull
  public final ListView listaIngredientesExtraSeleccion;

  @NonNull
  public final ListView listaPalabras;

  @NonNull
  public final RelativeLayout panelIngre;

  @NonNull
  public final RelativeLayout panelIngredientes;

  @NonNull
  public final LinearLayout panelOpciones;

  @NonNull
  public final RelativeLayout panelbottom;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final EditText textView9;

  @NonNull
  public final TextInputLayout tilComentario2;

  @NonNull
  public final EditText txtCantidad;

  @NonNull
  public final EditText txtComentario;

  @NonNull
  public final EditText txtPrecio;

  /**
   * Takes the resolved views in exactly the order bind passes them; swapping two parameters of the
   * same type, such as the EditText ones, would still compile but would store views in the wrong
   * fields, so this list and the call in bind must change together.
   */
  private ActivityActIngredientesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaCantidad, @NonNull LinearLayout areaComentario,
      @NonNull RelativeLayout areaIngredientesExtra, @NonNull RelativeLayout areaSuperior,
      @NonNull TextView btnComentarios, @NonNull TextView btnIngredientes, @NonNull ImageView btnmas,
      @NonNull ImageView btnmenos, @NonNull FloatingActionButton fabAceptar,
      @NonNull FloatingActionButton fabEliminar, @NonNull GridView gvMedidas,
      @NonNull ImageView imgbuscar, @NonNull TextView lblprecio, @NonNull TextView lineaCentro,
      @NonNull GridView listaIngredientes, @NonNull GridView listaIngredientesExtra,
      @NonNull ListView listaIngredientesExtraSeleccion, @NonNull ListView listaPalabras,
      @NonNull RelativeLayout panelIngre, @NonNull RelativeLayout panelIngredientes,
      @NonNull LinearLayout panelOpciones, @NonNull RelativeLayout panelbottom,
      @NonNull TextView textView8, @NonNull EditText textView9,
      @NonNull TextInputLayout tilComentario2, @NonNull EditText txtCantidad,
      @NonNull EditText txtComentario, @NonNull EditText txtPrecio) {
    this.rootView = rootView;
    this.areaCantidad = areaCantidad;
    this.areaComentario = areaComentario;
    this.areaIngredientesExtra = areaIngredientesExtra;
    this.areaSuperior = areaSuperior;
    this.btnComentarios = btnComentarios;
    this.btnIngredientes = btnIngredientes;
    this.btnmas = btnmas;
    this.btnmenos = btnmenos;
    this.fabAceptar = fabAceptar;
    this.fabEliminar = fabEliminar;
    this.gvMedidas = gvMedidas;
    this.imgbuscar = imgbuscar;
    this.lblprecio = lblprecio;
    this.lineaCentro = lineaCentro;
    this.listaIngredientes = listaIngredientes;
    this.listaIngredientesExtra = listaIngredientesExtra;
    this.listaIngredientesExtraSeleccion = listaIngredientesExtraSeleccion;
    this.listaPalabras = listaPalabras;
    this.panelIngre = panelIngre;
    this.panelIngredientes = panelIngredientes;
    this.panelOpciones = panelOpciones;
    this.panelbottom = panelbottom;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tilComentario2 = tilComentario2;
    this.txtCantidad = txtCantidad;
    this.txtComentario = txtComentario;
    this.txtPrecio = txtPrecio;
  }

  /**
   * Returns the same object bind received, which is the view to attach to a window or a parent
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for the three-argument form with no parent and no attaching, so the root gets no
   * layout params derived from a container.
   */
  @NonNull
  public static ActivityActIngredientesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActIngredientesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed while attachToRoot stays false: LayoutInflater then uses it only to
    // build layout params for the root, and bind receives the layout's own root rather than the
    // parent, which it would get back if attaching were done here.
    View root = inflater.inflate(R.layout.activity_act_ingredientes, parent, false);
    // Attaching is done by hand so the returned binding's root is the inflated view whether or not
    // it was added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root that contains these ids, for example a view inflated elsewhere; the root
   * itself must be a ConstraintLayout, or the cast when the binding is built throws
   * ClassCastException.
   */
  @NonNull
  public static ActivityActIngredientesBinding bind(@NonNull View rootView) {
    // Each missing view breaks out of the block with its id, which is reported below.
    int id;
    // Lookups stop at the first miss, so only one id is ever reported: if areaCantidad and
    // txtPrecio were both absent, the message would name areaCantidad.
    missingId: {
      id = R.id.areaCantidad;
      // findChildViewById is generic, so this assignment casts to LinearLayout; a view that has
      // this id but another class throws ClassCastException here instead of reaching the break.
      LinearLayout areaCantidad = ViewBindings.findChildViewById(rootView, id);
      if (areaCantidad == null) {
        break missingId;
      }

      id = R.id.areaComentario;
      LinearLayout areaComentario = ViewBindings.findChildViewById(rootView, id);
      if (areaComentario == null) {
        break missingId;
      }

      id = R.id.areaIngredientesExtra;
      RelativeLayout areaIngredientesExtra = ViewBindings.findChildViewById(rootView, id);
      if (areaIngredientesExtra == null) {
        break missingId;
      }

      id = R.id.areaSuperior;
      RelativeLayout areaSuperior = ViewBindings.findChildViewById(rootView, id);
      if (areaSuperior == null) {
        break missingId;
      }

      id = R.id.btnComentarios;
      TextView btnComentarios = ViewBindings.findChildViewById(rootView, id);
      if (btnComentarios == null) {
        break missingId;
      }

      id = R.id.btnIngredientes;
      TextView btnIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (btnIngredientes == null) {
        break missingId;
      }

      id = R.id.btnmas;
      ImageView btnmas = ViewBindings.findChildViewById(rootView, id);
      if (btnmas == null) {
        break missingId;
      }

      id = R.id.btnmenos;
      ImageView btnmenos = ViewBindings.findChildViewById(rootView, id);
      if (btnmenos == null) {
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

      id = R.id.listaIngredientes;
      GridView listaIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (listaIngredientes == null) {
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

      id = R.id.listaPalabras;
      ListView listaPalabras = ViewBindings.findChildViewById(rootView, id);
      if (listaPalabras == null) {
        break missingId;
      }

      id = R.id.panelIngre;
      RelativeLayout panelIngre = ViewBindings.findChildViewById(rootView, id);
      if (panelIngre == null) {
        break missingId;
      }

      id = R.id.panelIngredientes;
      RelativeLayout panelIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (panelIngredientes == null) {
        break missingId;
      }

      id = R.id.panelOpciones;
      LinearLayout panelOpciones = ViewBindings.findChildViewById(rootView, id);
      if (panelOpciones == null) {
        break missingId;
      }

      id = R.id.panelbottom;
      RelativeLayout panelbottom = ViewBindings.findChildViewById(rootView, id);
      if (panelbottom == null) {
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

      id = R.id.tilComentario2;
      TextInputLayout tilComentario2 = ViewBindings.findChildViewById(rootView, id);
      if (tilComentario2 == null) {
        break missingId;
      }

      id = R.id.txtCantidad;
      EditText txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txtComentario;
      EditText txtComentario = ViewBindings.findChildViewById(rootView, id);
      if (txtComentario == null) {
        break missingId;
      }

      id = R.id.txtPrecio;
      EditText txtPrecio = ViewBindings.findChildViewById(rootView, id);
      if (txtPrecio == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the argument order has to mirror the
      // constructor's parameter list.
      return new ActivityActIngredientesBinding((ConstraintLayout) rootView, areaCantidad,
          areaComentario, areaIngredientesExtra, areaSuperior, btnComentarios, btnIngredientes,
          btnmas, btnmenos, fabAceptar, fabEliminar, gvMedidas, imgbuscar, lblprecio, lineaCentro,
          listaIngredientes, listaIngredientesExtra, listaIngredientesExtraSeleccion, listaPalabras,
          panelIngre, panelIngredientes, panelOpciones, panelbottom, textView8, textView9,
          tilComentario2, txtCantidad, txtComentario, txtPrecio);
    }
    // id still holds the last id tried, which is the one that failed; getResourceName turns it
    // into the package-qualified resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails at once here, instead of leaving a null field that would only cause an error
    // later, when a caller first touches that view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
