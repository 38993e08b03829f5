/*
 * Holds typed references to the views of the fragment_productos layout: a frame, eight text views
 * named menu1 to menu8, two linear layouts and the root container. The inflate overloads build the
 * view tree and pass it to bind. bind looks up each child under the root and either returns a
 * fully filled instance or throws, naming the first id it could not find. Fields are final and set
 * once in the private constructor, so the references cannot change after binding.
 */
package com.synovex.comandantepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.synovex.comandantepro.R;

/**
 * 此类将 'fragment_productos.xml' 中的所有视图封装在 field 中
 * 命名规则是：由 id 命名，每一个以下划线 (_) 为分隔。
 * 例如id为 'user_profile_name'的视图
 * 将被命名为'userProfileName' for the view instance.
 */
@SuppressWarnings("unused")
public final class FragmentProductosBinding implements ViewBinding {
    @NonNull
    public final FrameLayout framemenu;
    @NonNull
    public final TextView menu1;
    @NonNull
    public final TextView menu2;
    @NonNull
    public final TextView menu3;
    @NonNull
    public final TextView menu4;
    @NonNull
    public final TextView menu5;
    @NonNull
    public final TextView menu6;
    @NonNull
    public final TextView menu7;
    @NonNull
    public final TextView menu8;
    @NonNull
    public final LinearLayout menuBottom;
    @NonNull
    public final LinearLayout menuTop;
    /**
     * Private reference to the root, returned by getRoot; rlContainer points to the same
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final RelativeLayout rlContainer;

    /**
     * Called only by bind, once all eleven child lookups have returned non-null views.
     */
    private FragmentProductosBinding(@NonNull RelativeLayout rootView,
                                     @NonNull FrameLayout framemenu, @NonNull TextView menu1,
                                     @NonNull TextView menu2, @NonNull TextView menu3,
                                     @NonNull TextView menu4, @NonNull TextView menu5,
                                     @NonNull TextView menu6, @NonNull TextView menu7,
                                     @NonNull TextView menu8, @NonNull LinearLayout menuBottom,
                                     @NonNull LinearLayout menuTop,
                                     @NonNull RelativeLayout rlContainer) {
        this.rootView = rootView;
        this.framemenu = framemenu;
        this.menu1 = menu1;
        this.menu2 = menu2;
        this.menu3 = menu3;
        this.menu4 = menu4;
        this.menu5 = menu5;
        this.menu6 = menu6;
        this.menu7 = menu7;
        this.menu8 = menu8;
        this.menuBottom = menuBottom;
        this.menuTop = menuTop;
        this.rlContainer = rlContainer;
    }

    /**
     * The RelativeLayout return type is valid because bind casts the root to that type before
     * constructing.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and does not attach, so the returned root has no layout params from a
     * container.
     */
    @NonNull
    public static FragmentProductosBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProductosBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Inflating with attachToRoot false keeps the layout's own root as the return value, and a
        // given parent only supplies layout params. Attaching is done by addView below, which
        // fails if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.fragment_productos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order, framemenu first and menuTop last, and the first null breaks out.
     * So a tree lacking both menu3 and menuTop reports only menu3.
     */
    @NonNull
    public static FragmentProductosBinding bind(@NonNull View rootView) {
        // 此方法上的警告可以被安全地忽略。
        int id;
        missingId:
        {
            id = R.id.framemenu;
            // Each id is stored before its lookup so that, after a break, id still names the view
            // that was not found.
            FrameLayout framemenu = ViewBindings.findChildViewById(rootView, id);
            if (framemenu == null) {
                break missingId;
            }

            id = R.id.menu1;
            TextView menu1 = ViewBindings.findChildViewById(rootView, id);
            if (menu1 == null) {
                break missingId;
            }

            id = R.id.menu2;
            TextView menu2 = ViewBindings.findChildViewById(rootView, id);
            if (menu2 == null) {
                break missingId;
            }

            id = R.id.menu3;
            TextView menu3 = ViewBindings.findChildViewById(rootView, id);
            if (menu3 == null) {
                break missingId;
            }

            id = R.id.menu4;
            TextView menu4 = ViewBindings.findChildViewById(rootView, id);
            if (menu4 == null) {
                break missingId;
            }

            id = R.id.menu5;
            TextView menu5 = ViewBindings.findChildViewById(rootView, id);
            if (menu5 == null) {
                break missingId;
            }

            id = R.id.menu6;
            TextView menu6 = ViewBindings.findChildViewById(rootView, id);
            if (menu6 == null) {
                break missingId;
            }

            id = R.id.menu7;
            TextView menu7 = ViewBindings.findChildViewById(rootView, id);
            if (menu7 == null) {
                break missingId;
            }

            id = R.id.menu8;
            TextView menu8 = ViewBindings.findChildViewById(rootView, id);
            if (menu8 == null) {
                break missingId;
            }

            id = R.id.menuBottom;
            LinearLayout menuBottom = ViewBindings.findChildViewById(rootView, id);
            if (menuBottom == null) {
                break missingId;
            }

            id = R.id.menuTop;
            LinearLayout menuTop = ViewBindings.findChildViewById(rootView, id);
            if (menuTop == null) {
                break missingId;
            }

            // Not looked up, because the container is the root itself; a root that is not a
            // RelativeLayout fails here with ClassCastException.
            RelativeLayout rlContainer = (RelativeLayout) rootView;

            return new FragmentProductosBinding((RelativeLayout) rootView, framemenu, menu1, menu2,
                    menu3, menu4, menu5, menu6, menu7, menu8, menuBottom, menuTop, rlContainer);
        }
        // Turns the id into its resource name, so the exception says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
