/*
 * Binds the ingredient-selection layout R.layout.activity_act_ingredientes_select to typed
 * references. inflate builds the view tree and hands it to bind. bind looks up twenty-three views
 * by id, in declaration order, and calls the private constructor only after every lookup has
 * succeeded. Because bind throws at the first lookup that returns null, a returned instance always
 * holds all its views, so callers can use the public fields without null checks. The object keeps
 * no state beyond these final references and the root, all taken from the single tree passed to
 * bind.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class ActivityActIngredientesSelectBinding implements ViewBinding {
  /**
   * Root of the bound tree, private and exposed only through getRoot. bind casts the passed view
   * to ConstraintLayout, so a layout with another root class fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaComentario;

  @NonNull
  public final RelativeLayout areaIngredientes;

  @NonNull
  public final RelativeLayout areaIngredientesExtra;

  @NonNull
  public final TextView btnComentarios;

  @NonNull
  public final TextView btnIngredientes;

  @NonNull
  public final TextView button;

  @NonNull
  public final FloatingActionButton fabAceptar;

  @NonNull
  public final FloatingActionButton fabEliminar;

  @NonNull
  public final ImageView imgbuscar;

  @NonNull
  public final TextView lineaCentro;

  @NonNull
  public final ListView listaIngredientes;

  @NonNull
  public final ListView listaIngredientesExtra;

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
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  /**
   * Declared as EditText despite its name. The type here must match the view class in the layout,
   * because bind assigns the lookup result to a variable of this type.
   */
  @NonNull
  public final EditText textView9;

  @NonNull
  public final TextInputLayout tilComentario2;

  @NonNull
  public final EditText txtComentario;

  /**
   * Private, so bind is the only way to build an instance and no instance can hold a null field.
   * Arguments are stored as given, in the same order in which bind looks them up.
   */
  private ActivityActIngredientesSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaComentario, @NonNull RelativeLayout areaIngredientes,
      @NonNull RelativeLayout areaIngredientesExtra, @NonNull TextView btnComentarios,
      @NonNull TextView btnIngredientes, @NonNull TextView button,
      @NonNull FloatingActionButton fabAceptar, @NonNull FloatingActionButton fabEliminar,
      @NonNull ImageView imgbuscar, @NonNull TextView lineaCentro,
      @NonNull ListView listaIngredientes, @NonNull ListView listaIngredientesExtra,
      @NonNull ListView listaIngredientesExtraSeleccion, @NonNull ListView listaPalabras,
      @NonNull RelativeLayout panelIngre, @NonNull RelativeLayout panelIngredientes,
      @NonNull LinearLayout panelOpciones, @NonNull RelativeLayout panelbottom,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull EditText textView9,
      @NonNull TextInputLayout tilComentario2, @NonNull EditText txtComentario) {
    this.rootView = rootView;
    this.areaComentario = areaComentario;
    this.areaIngredientes = areaIngredientes;
    this.areaIngredientesExtra = areaIngredientesExtra;
    this.btnComentarios = btnComentarios;
    this.btnIngredientes = btnIngredientes;
    this.button = button;
    this.fabAceptar = fabAceptar;
    this.fabEliminar = fabEliminar;
    this.imgbuscar = imgbuscar;
    this.lineaCentro = lineaCentro;
    this.listaIngredientes = listaIngredientes;
    this.listaIngredientesExtra = listaIngredientesExtra;
    this.listaIngredientesExtraSeleccion = listaIngredientesExtraSeleccion;
    this.listaPalabras = listaPalabras;
    this.panelIngre = panelIngre;
    this.panelIngredientes = panelIngredientes;
    this.panelOpciones = panelOpciones;
    this.panelbottom = panelbottom;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tilComentario2 = tilComentario2;
    this.txtComentario = txtComentario;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the very view that was passed to bind. Attaching it to a window or a parent
    // therefore shows every bound view at once.
    return rootView;
  }

  @NonNull
  public static ActivityActIngredientesSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout parameters are not resolved against any
    // container. Suits setContentView, where the activity attaches the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActIngredientesSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so that the root, not the parent, is returned. The
    // parent is still passed so the root receives layout parameters suited to it.
    View root = inflater.inflate(R.layout.activity_act_ingredientes_select, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    // bind throws if any expected id is absent from the layout, so a mismatch surfaces at inflate
    // time rather than at first use of a field.
    return bind(root);
  }

  @NonNull
  public static ActivityActIngredientesSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup stores its id in id before testing for null, so a break leaves id naming the
    // first missing view. Example: if areaComentario is found but areaIngredientes is not, the
    // second check breaks with id equal to R.id.areaIngredientes, and no later view is looked up.
    missingId: {
      id = R.id.areaComentario;
      // findChildViewById is generic, so its result is cast to the declared local type. A view of
      // another class under this id throws ClassCastException here instead of producing null.
      LinearLayout areaComentario = ViewBindings.findChildViewById(rootView, id);
      if (areaComentario == null) {
        break missingId;
      }

      id = R.id.areaIngredientes;
      RelativeLayout areaIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (areaIngredientes == null) {
        break missingId;
      }

      id = R.id.areaIngredientesExtra;
      RelativeLayout areaIngredientesExtra = ViewBindings.findChildViewById(rootView, id);
      if (areaIngredientesExtra == null) {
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

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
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

      id = R.id.imgbuscar;
      ImageView imgbuscar = ViewBindings.findChildViewById(rootView, id);
      if (imgbuscar == null) {
        break missingId;
      }

      id = R.id.lineaCentro;
      TextView lineaCentro = ViewBindings.findChildViewById(rootView, id);
      if (lineaCentro == null) {
        break missingId;
      }

      id = R.id.listaIngredientes;
      ListView listaIngredientes = ViewBindings.findChildViewById(rootView, id);
      if (listaIngredientes == null) {
        break missingId;
      }

      id = R.id.listaIngredientesExtra;
      ListView listaIngredientesExtra = ViewBindings.findChildViewById(rootView, id);
      if (listaIngredientesExtra == null) {
        break missingId;
      }

      // Lookup order only decides which id is reported when several are missing. Reordering the
      // checks changes the exception message, not the outcome.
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

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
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
      // TextInputLayout comes from the Material Components library, so that library must be on the
      // classpath for this lookup's type check.
      TextInputLayout tilComentario2 = ViewBindings.findChildViewById(rootView, id);
      if (tilComentario2 == null) {
        break missingId;
      }

      id = R.id.txtComentario;
      EditText txtComentario = ViewBindings.findChildViewById(rootView, id);
      if (txtComentario == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups returned views, which is what lets every field
      // be marked NonNull.
      return new ActivityActIngredientesSelectBinding((ConstraintLayout) rootView, areaComentario,
          areaIngredientes, areaIngredientesExtra, btnComentarios, btnIngredientes, button,
          fabAceptar, fabEliminar, imgbuscar, lineaCentro, listaIngredientes,
          listaIngredientesExtra, listaIngredientesExtraSeleccion, listaPalabras, panelIngre,
          panelIngredientes, panelOpciones, panelbottom, textView7, textView8, textView9,
          tilComentario2, txtComentario);
    }
    // Reached only through a break, so id always holds one of the R.id values above.
    // getResourceName turns that number into its full resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so bind and both inflate overloads never return null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
