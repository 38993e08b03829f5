/*
 * Holds typed references to the views of the layout_size_product layout: a RelativeLayout root
 * holding two SeekBars, four TextViews and a nested RelativeLayout panel. Both inflate overloads
 * end in bind, and callers can also call bind directly on a view tree they already have. bind
 * looks up each required child by ID in a fixed order. It throws a NullPointerException naming the
 * first ID it cannot find, so any binding it returns has every field set. The top view is cast to
 * RelativeLayout, so bind expects that type at the root.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

public final class LayoutSizeProductBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which returns it typed as RelativeLayout
     * rather than as a plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView lblSize;

    @NonNull
    public final TextView lblSizeFont;

    @NonNull
    public final RelativeLayout panelSize;

    @NonNull
    public final SeekBar seekSize;

    @NonNull
    public final SeekBar seekSizeFont;

    @NonNull
    public final TextView tvSize;

    @NonNull
    public final TextView tvSizeFont;

    private LayoutSizeProductBinding(@NonNull RelativeLayout rootView, @NonNull TextView lblSize,
            @NonNull TextView lblSizeFont, @NonNull RelativeLayout panelSize,
            @NonNull SeekBar seekSize, @NonNull SeekBar seekSizeFont, @NonNull TextView tvSize,
            @NonNull TextView tvSizeFont) {
        this.rootView = rootView;
        this.lblSize = lblSize;
        this.lblSizeFont = lblSizeFont;
        this.panelSize = panelSize;
        this.seekSize = seekSize;
        this.seekSizeFont = seekSizeFont;
        this.tvSize = tvSize;
        this.tvSizeFont = tvSizeFont;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSizeProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSizeProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching is requested, so the parent only supplies the root's
        // layout parameters and the attach happens explicitly below. A true attachToParent with a
        // null parent fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.layout_size_product, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSizeProductBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks to the shared error path while id still holds the ID being
        // searched. For example, if lblSize is found but lblSizeFont is not, id equals
        // R.id.lblSizeFont when the block is left.
        missingId: {
            id = R.id.lblSize;
            TextView lblSize = ViewBindings.findChildViewById(rootView, id);
            if (lblSize == null) {
                break missingId;
            }

            id = R.id.lblSizeFont;
            TextView lblSizeFont = ViewBindings.findChildViewById(rootView, id);
            if (lblSizeFont == null) {
                break missingId;
            }

            id = R.id.panelSize;
            RelativeLayout panelSize = ViewBindings.findChildViewById(rootView, id);
            if (panelSize == null) {
                break missingId;
            }

            id = R.id.seekSize;
            SeekBar seekSize = ViewBindings.findChildViewById(rootView, id);
            if (seekSize == null) {
                break missingId;
            }

            id = R.id.seekSizeFont;
            SeekBar seekSizeFont = ViewBindings.findChildViewById(rootView, id);
            if (seekSizeFont == null) {
                break missingId;
            }

            id = R.id.tvSize;
            TextView tvSize = ViewBindings.findChildViewById(rootView, id);
            if (tvSize == null) {
                break missingId;
            }

            id = R.id.tvSizeFont;
            TextView tvSizeFont = ViewBindings.findChildViewById(rootView, id);
            if (tvSizeFont == null) {
                break missingId;
            }

            return new LayoutSizeProductBinding((RelativeLayout) rootView, lblSize, lblSizeFont,
                    panelSize, seekSize, seekSizeFont, tvSize, tvSizeFont);
        }
        // Reached only through a break. It turns the numeric ID into its resource name so the
        // message says which view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
