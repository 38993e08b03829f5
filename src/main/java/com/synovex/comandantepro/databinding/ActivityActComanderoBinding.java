/*
 * Binds the activity_act_comandero layout to one object that holds a typed, non-null reference for
 * each of its required child views. inflate creates the view tree without attaching it during
 * inflation, optionally adds it to a parent, and then hands it to bind. bind checks the ids one at
 * a time in declaration order and stops at the first absent view, reporting that id by its
 * resource name. Callers then reach the views through the public final fields and the root through
 * getRoot.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Only bind calls the private constructor, so every instance has passed the full set of lookups.
 */
public final class ActivityActComanderoBinding implements ViewBinding {
  /**
   * Root view of the layout, kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The fields mix TextView, FloatingActionButton, LinearLayout, RelativeLayout and ListView
   * types. Each type must match the view the layout declares under the same id, or the typed
   * lookup in bind will not hold the expected class.
   */
  @NonNull
  public final TextView btnActualizar;

  @NonNull
  public final FloatingActionButton conectado;

  @NonNull
  public final FloatingActionButton fabEntregar;

  @NonNull
  public final TextView lblcliente;

  @NonNull
  public final TextView lblhora;

  @NonNull
  public final TextView lblmesaactual;

  @NonNull
  public final TextView lblmeseroactual;

  @NonNull
  public final TextView linea1;

  @NonNull
  public final TextView linea3;

  @NonNull
  public final TextView linea4;

  @NonNull
  public final TextView linecenterpedido;

  @NonNull
  public final LinearLayout panelInferior;

  @NonNull
  public final RelativeLayout panelPedidos;

  @NonNull
  public final LinearLayout panelSuperior;

  @NonNull
  public final RelativeLayout panelfinalizados;

  /**
   * The five ListView fields are plain references; adapters and contents are set by whoever uses
   * the binding.
   */
  @NonNull
  public final ListView pedidoActual;

  @NonNull
  public final ListView pedidoActual2;

  @NonNull
  public final ListView pedidoEntregado;

  @NonNull
  public final ListView pedidosPendientes;

  @NonNull
  public final ListView productosCocina;

  @NonNull
  public final TextView txtcocina;

  /**
   * The arguments arrive in the same order bind passes them. Several share a type, such as the
   * eleven TextView parameters, so reordering them would still compile but would point fields at
   * the wrong views.
   */
  private ActivityActComanderoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnActualizar, @NonNull FloatingActionButton conectado,
      @NonNull FloatingActionButton fabEntregar, @NonNull TextView lblcliente,
      @NonNull TextView lblhora, @NonNull TextView lblmesaactual, @NonNull TextView lblmeseroactual,
      @NonNull TextView linea1, @NonNull TextView linea3, @NonNull TextView linea4,
      @NonNull TextView linecenterpedido, @NonNull LinearLayout panelInferior,
      @NonNull RelativeLayout panelPedidos, @NonNull LinearLayout panelSuperior,
      @NonNull RelativeLayout panelfinalizados, @NonNull ListView pedidoActual,
      @NonNull ListView pedidoActual2, @NonNull ListView pedidoEntregado,
      @NonNull ListView pedidosPendientes, @NonNull ListView productosCocina,
      @NonNull TextView txtcocina) {
    this.rootView = rootView;
    this.btnActualizar = btnActualizar;
    this.conectado = conectado;
    this.fabEntregar = fabEntregar;
    this.lblcliente = lblcliente;
    this.lblhora = lblhora;
    this.lblmesaactual = lblmesaactual;
    this.lblmeseroactual = lblmeseroactual;
    this.linea1 = linea1;
    this.linea3 = linea3;
    this.linea4 = linea4;
    this.linecenterpedido = linecenterpedido;
    this.panelInferior = panelInferior;
    this.panelPedidos = panelPedidos;
    this.panelSuperior = panelSuperior;
    this.panelfinalizados = panelfinalizados;
    this.pedidoActual = pedidoActual;
    this.pedidoActual2 = pedidoActual2;
    this.pedidoEntregado = pedidoEntregado;
    this.pedidosPendientes = pedidosPendientes;
    this.productosCocina = productosCocina;
    this.txtcocina = txtcocina;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Always returns the ConstraintLayout stored at construction.
    return rootView;
  }

  @NonNull
  public static ActivityActComanderoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the inflated root's layout params are left for the
    // caller to set.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActComanderoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. Supplying a non-null parent still lets the root's layout
    // attributes become layout params.
    View root = inflater.inflate(R.layout.activity_act_comandero, parent, false);
    // attachToParent true with a null parent fails at addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional addView, so a missing view throws while the root is
    // already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityActComanderoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of the labeled block skips the constructor call and falls through to the error
    // path, with id left at the failing lookup. For example, if only linea3 is missing, the eight
    // lookups before it succeed and id holds R.id.linea3.
    missingId: {
      id = R.id.btnActualizar;
      // A null from findChildViewById means no view with this id exists below rootView. The check
      // below turns that into a break rather than storing null.
      TextView btnActualizar = ViewBindings.findChildViewById(rootView, id);
      if (btnActualizar == null) {
        break missingId;
      }

      id = R.id.conectado;
      FloatingActionButton conectado = ViewBindings.findChildViewById(rootView, id);
      if (conectado == null) {
        break missingId;
      }

      id = R.id.fabEntregar;
      FloatingActionButton fabEntregar = ViewBindings.findChildViewById(rootView, id);
      if (fabEntregar == null) {
        break missingId;
      }

      id = R.id.lblcliente;
      TextView lblcliente = ViewBindings.findChildViewById(rootView, id);
      if (lblcliente == null) {
        break missingId;
      }

      id = R.id.lblhora;
      TextView lblhora = ViewBindings.findChildViewById(rootView, id);
      if (lblhora == null) {
        break missingId;
      }

      id = R.id.lblmesaactual;
      TextView lblmesaactual = ViewBindings.findChildViewById(rootView, id);
      if (lblmesaactual == null) {
        break missingId;
      }

      id = R.id.lblmeseroactual;
      TextView lblmeseroactual = ViewBindings.findChildViewById(rootView, id);
      if (lblmeseroactual == null) {
        break missingId;
      }

      id = R.id.linea1;
      TextView linea1 = ViewBindings.findChildViewById(rootView, id);
      if (linea1 == null) {
        break missingId;
      }

      id = R.id.linea3;
      TextView linea3 = ViewBindings.findChildViewById(rootView, id);
      if (linea3 == null) {
        break missingId;
      }

      id = R.id.linea4;
      TextView linea4 = ViewBindings.findChildViewById(rootView, id);
      if (linea4 == null) {
        break missingId;
      }

      id = R.id.linecenterpedido;
      TextView linecenterpedido = ViewBindings.findChildViewById(rootView, id);
      if (linecenterpedido == null) {
        break missingId;
      }

      id = R.id.panelInferior;
      LinearLayout panelInferior = ViewBindings.findChildViewById(rootView, id);
      if (panelInferior == null) {
        break missingId;
      }

      id = R.id.panelPedidos;
      RelativeLayout panelPedidos = ViewBindings.findChildViewById(rootView, id);
      if (panelPedidos == null) {
        break missingId;
      }

      id = R.id.panelSuperior;
      LinearLayout panelSuperior = ViewBindings.findChildViewById(rootView, id);
      if (panelSuperior == null) {
        break missingId;
      }

      id = R.id.panelfinalizados;
      RelativeLayout panelfinalizados = ViewBindings.findChildViewById(rootView, id);
      if (panelfinalizados == null) {
        break missingId;
      }

      id = R.id.pedidoActual;
      ListView pedidoActual = ViewBindings.findChildViewById(rootView, id);
      if (pedidoActual == null) {
        break missingId;
      }

      id = R.id.pedidoActual2;
      ListView pedidoActual2 = ViewBindings.findChildViewById(rootView, id);
      if (pedidoActual2 == null) {
        break missingId;
      }

      id = R.id.pedidoEntregado;
      ListView pedidoEntregado = ViewBindings.findChildViewById(rootView, id);
      if (pedidoEntregado == null) {
        break missingId;
      }

      id = R.id.pedidosPendientes;
      ListView pedidosPendientes = ViewBindings.findChildViewById(rootView, id);
      if (pedidosPendientes == null) {
        break missingId;
      }

      id = R.id.productosCocina;
      ListView productosCocina = ViewBindings.findChildViewById(rootView, id);
      if (productosCocina == null) {
        break missingId;
      }

      id = R.id.txtcocina;
      TextView txtcocina = ViewBindings.findChildViewById(rootView, id);
      if (txtcocina == null) {
        break missingId;
      }

      // Reached only after all 21 lookups return non-null views. The cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      return new ActivityActComanderoBinding((ConstraintLayout) rootView, btnActualizar, conectado,
          fabEntregar, lblcliente, lblhora, lblmesaactual, lblmeseroactual, linea1, linea3, linea4,
          linecenterpedido, panelInferior, panelPedidos, panelSuperior, panelfinalizados,
          pedidoActual, pedidoActual2, pedidoEntregado, pedidosPendientes, productosCocina,
          txtcocina);
    }
    // Converts the failing id into its resource name so the message identifies the view. An id
    // unknown to these resources makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports the missing required view; nothing is bound in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
