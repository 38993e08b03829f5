/*
 * Binds one row of layout_device: the RelativeLayout root, exposed again as pnlRow, and the
 * TextViews txtAddress and txtName. Both inflate overloads end in bind, which returns a binding
 * with all fields set or throws for the first absent text view.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout pnlRow;

  @NonNull
  public final TextView txtAddress;

  @NonNull
  public final TextView txtName;

  private LayoutDeviceBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout pnlRow,
      @NonNull TextView txtAddress, @NonNull TextView txtName) {
    this.rootView = rootView;
    this.pnlRow = pnlRow;
    this.txtAddress = txtAddress;
    this.txtName = txtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The device row is inflated unattached so the row root is returned; addView attaches it only
    // when asked and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDeviceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // The root is cast first and reused as pnlRow, so pnlRow is the same object as getRoot(). A
      // non-RelativeLayout root throws ClassCastException before txtAddress is looked up.
      RelativeLayout pnlRow = (RelativeLayout) rootView;

      id = R.id.txtAddress;
      TextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtName;
      TextView txtName = ViewBindings.findChildViewById(rootView, id);
      if (txtName == null) {
        break missingId;
      }

      return new LayoutDeviceBinding((RelativeLayout) rootView, pnlRow, txtAddress, txtName);
    }
    // This is reached only through a break. id then holds R.id.txtAddress if that lookup failed,
    // otherwise R.id.txtName, and the message shows its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
