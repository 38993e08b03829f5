/*
 * Binds the fragment_sample layout, whose LinearLayout root has a single required child, an
 * MPTextView from the Mercado Pago library. Both inflate overloads go through bind. bind fails at
 * once with a NullPointerException naming the id when that child is absent.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;
import com.mercadopago.android.px.internal.view.MPTextView;

/**
 * 此类将 'fragment_sample.xml' 中的所有视图封装在 field 中
 * 命名规则是：由 id 命名，每一个以下划线 (_) 为分隔。
 * 例如id为 'user_profile_name'的视图
 * 将被命名为'userProfileName' for the view instance.
 */
@SuppressWarnings("unused")
public final class FragmentSampleBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MPTextView textView;

    private FragmentSampleBinding(@NonNull LinearLayout rootView, @NonNull MPTextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSampleBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the view is neither attached nor sized by a container's layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSampleBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // attachToRoot is false, so the call returns the layout root; when attachToParent is true,
        // parent must be non-null.
        View root = inflater.inflate(R.layout.fragment_sample, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSampleBinding bind(@NonNull View rootView) {
        // 此方法上的警告可以被安全地忽略。

        int id = R.id.textView;
        // With only one view there is no labeled block; the null check throws directly.
        MPTextView textView = ViewBindings.findChildViewById(rootView, id);
        if (textView == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast requires the bound tree's root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new FragmentSampleBinding((LinearLayout) rootView, textView);
    }
}
