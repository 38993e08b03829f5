/*
 * Wraps the layout_password view tree, whose root is a LinearLayout with two labels and a text
 * field, in one object with a final field per view. Both inflate overloads end in bind, which
 * checks every required child before the private constructor runs, so a returned instance never
 * holds a null view.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind passes the root view for both arguments.
   */
  @NonNull
  public final LinearLayout layoutRoot;

  @NonNull
  public final TextView lblDescripcion;

  @NonNull
  public final TextView lbltext;

  @NonNull
  public final EditText txtPasswordAccess;

  /**
   * Private, so bind is the only way an instance is built, and it runs only after all lookups
   * succeed.
   */
  private LayoutPasswordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout layoutRoot,
      @NonNull TextView lblDescripcion, @NonNull TextView lbltext,
      @NonNull EditText txtPasswordAccess) {
    this.rootView = rootView;
    this.layoutRoot = layoutRoot;
    this.lblDescripcion = lblDescripcion;
    this.lbltext = lbltext;
    this.txtPasswordAccess = txtPasswordAccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach always false, so the parent only supplies layout params; attaching is
    // done below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPasswordBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Throws ClassCastException if the given root is not a LinearLayout, before any child
      // lookup.
      LinearLayout layoutRoot = (LinearLayout) rootView;

      id = R.id.lblDescripcion;
      TextView lblDescripcion = ViewBindings.findChildViewById(rootView, id);
      if (lblDescripcion == null) {
        break missingId;
      }

      id = R.id.lbltext;
      TextView lbltext = ViewBindings.findChildViewById(rootView, id);
      if (lbltext == null) {
        break missingId;
      }

      id = R.id.txtPasswordAccess;
      EditText txtPasswordAccess = ViewBindings.findChildViewById(rootView, id);
      if (txtPasswordAccess == null) {
        break missingId;
      }

      return new LayoutPasswordBinding((LinearLayout) rootView, layoutRoot, lblDescripcion, lbltext,
          txtPasswordAccess);
    }
    // Only the first absent view in check order is named, e.g.
    // "com.synovex.comandantepro:id/lbltext" when lblDescripcion exists but lbltext does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
