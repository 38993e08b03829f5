/*
 * Holds typed references to the views of the fragment_cancelar layout so callers do not repeat
 * lookups by ID. Both inflate overloads build the view tree and pass its root to bind, and a tree
 * that was already inflated can go to bind directly. bind looks up seven required child views by
 * ID and hands them, with the root, to the private constructor. Every field is final and set once,
 * so a binding always refers to the views found at bind time.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentCancelarBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and returned by getRoot so callers get back the exact
   * view that bind received.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExtendedFloatingActionButton btnCancelar;

  @NonNull
  public final ExtendedFloatingActionButton btnTodo;

  @NonNull
  public final ListView listaCancelado;

  @NonNull
  public final ListView listaPedido;

  @NonNull
  public final RelativeLayout panelbottom;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView tvAyuda;

  private FragmentCancelarBinding(@NonNull RelativeLayout rootView,
      @NonNull ExtendedFloatingActionButton btnCancelar,
      @NonNull ExtendedFloatingActionButton btnTodo, @NonNull ListView listaCancelado,
      @NonNull ListView listaPedido, @NonNull RelativeLayout panelbottom,
      @NonNull TextView textView2, @NonNull TextView tvAyuda) {
    this.rootView = rootView;
    this.btnCancelar = btnCancelar;
    this.btnTodo = btnTodo;
    this.listaCancelado = listaCancelado;
    this.listaPedido = listaPedido;
    this.panelbottom = panelbottom;
    this.textView2 = textView2;
    this.tvAyuda = tvAyuda;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false. The parent is still passed so that LayoutInflater
    // can build the root's layout parameters for it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_cancelar, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its ID into id before searching, so a break leaves id holding the first
    // view that was not found. For example, if btnCancelar is found but btnTodo is not, id ends as
    // R.id.btnTodo and the later lookups never run.
    missingId: {
      id = R.id.btnCancelar;
      ExtendedFloatingActionButton btnCancelar = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelar == null) {
        break missingId;
      }

      id = R.id.btnTodo;
      ExtendedFloatingActionButton btnTodo = ViewBindings.findChildViewById(rootView, id);
      if (btnTodo == null) {
        break missingId;
      }

      id = R.id.listaCancelado;
      ListView listaCancelado = ViewBindings.findChildViewById(rootView, id);
      if (listaCancelado == null) {
        break missingId;
      }

      id = R.id.listaPedido;
      ListView listaPedido = ViewBindings.findChildViewById(rootView, id);
      if (listaPedido == null) {
        break missingId;
      }

      id = R.id.panelbottom;
      RelativeLayout panelbottom = ViewBindings.findChildViewById(rootView, id);
      if (panelbottom == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.tvAyuda;
      TextView tvAyuda = ViewBindings.findChildViewById(rootView, id);
      if (tvAyuda == null) {
        break missingId;
      }

      // Reached only when all seven lookups return a view. The cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentCancelarBinding((RelativeLayout) rootView, btnCancelar, btnTodo,
          listaCancelado, listaPedido, panelbottom, textView2, tvAyuda);
    }
    // getResourceName turns the numeric ID into its resource name, so the exception message names
    // the missing view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
