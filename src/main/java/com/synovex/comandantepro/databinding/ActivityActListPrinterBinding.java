/*
 * Gives typed access to the floating action button, the list and the panel of the
 * activity_act_list_printer layout. inflate turns the layout into views and hands the root to
 * bind, and bind can also be called on a tree inflated elsewhere. bind resolves the three views in
 * order. It then either constructs the binding or throws a NullPointerException naming the first
 * id it could not find.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityActListPrinterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabAddPrinter;

  @NonNull
  public final ListView ltsImpresoras;

  @NonNull
  public final RelativeLayout panelmenu;

  /**
   * Only bind calls this constructor, and only with views it has already checked for null.
   */
  private ActivityActListPrinterBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabAddPrinter, @NonNull ListView ltsImpresoras,
      @NonNull RelativeLayout panelmenu) {
    this.rootView = rootView;
    this.fabAddPrinter = fabAddPrinter;
    this.ltsImpresoras = ltsImpresoras;
    this.panelmenu = panelmenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActListPrinterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created with no parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActListPrinterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. A true attachToParent with a null parent fails at
    // addView below.
    View root = inflater.inflate(R.layout.activity_act_list_printer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActListPrinterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    // If fabAddPrinter is present but ltsImpresoras is missing, the block exits at the second
    // check and panelmenu is never looked up.
    missingId: {
      id = R.id.fabAddPrinter;
      FloatingActionButton fabAddPrinter = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPrinter == null) {
        break missingId;
      }

      id = R.id.ltsImpresoras;
      ListView ltsImpresoras = ViewBindings.findChildViewById(rootView, id);
      if (ltsImpresoras == null) {
        break missingId;
      }

      id = R.id.panelmenu;
      RelativeLayout panelmenu = ViewBindings.findChildViewById(rootView, id);
      if (panelmenu == null) {
        break missingId;
      }

      return new ActivityActListPrinterBinding((ConstraintLayout) rootView, fabAddPrinter,
          ltsImpresoras, panelmenu);
    }
    // id still holds the value set just before the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
