/*
 * Binds R.layout.activity_act_ingredientes_todos, whose root must be a ConstraintLayout, to four
 * typed views. inflate builds the tree and passes it to bind. bind looks the views up in the order
 * fabGuardar, lvDetalle, panelTipo2, txtPalabra and throws on the first one missing. Only a
 * complete set reaches the private constructor, so every public field of a returned instance is
 * non-null.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActIngredientesTodosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabGuardar;

  @NonNull
  public final ListView lvDetalle;

  @NonNull
  public final RelativeLayout panelTipo2;

  @NonNull
  public final EditText txtPalabra;

  /**
   * Private, so bind is its only caller and the non-null guarantee holds.
   */
  private ActivityActIngredientesTodosBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabGuardar, @NonNull ListView lvDetalle,
      @NonNull RelativeLayout panelTipo2, @NonNull EditText txtPalabra) {
    this.rootView = rootView;
    this.fabGuardar = fabGuardar;
    this.lvDetalle = lvDetalle;
    this.panelTipo2 = panelTipo2;
    this.txtPalabra = txtPalabra;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActIngredientesTodosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActIngredientesTodosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters and never attaches there. Attachment,
    // when requested, is done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_act_ingredientes_todos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActIngredientesTodosBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup sets id before testing for null, so a break leaves id at the missing view. If
    // both lvDetalle and txtPalabra were absent, the message would name lvDetalle, because it is
    // checked first.
    missingId: {
      id = R.id.fabGuardar;
      FloatingActionButton fabGuardar = ViewBindings.findChildViewById(rootView, id);
      if (fabGuardar == null) {
        break missingId;
      }

      id = R.id.lvDetalle;
      ListView lvDetalle = ViewBindings.findChildViewById(rootView, id);
      if (lvDetalle == null) {
        break missingId;
      }

      id = R.id.panelTipo2;
      RelativeLayout panelTipo2 = ViewBindings.findChildViewById(rootView, id);
      if (panelTipo2 == null) {
        break missingId;
      }

      id = R.id.txtPalabra;
      EditText txtPalabra = ViewBindings.findChildViewById(rootView, id);
      if (txtPalabra == null) {
        break missingId;
      }

      return new ActivityActIngredientesTodosBinding((ConstraintLayout) rootView, fabGuardar,
          lvDetalle, panelTipo2, txtPalabra);
    }
    // Reached only after a break. Converts the numeric id to its resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
