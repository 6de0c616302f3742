/*
 * Base for fragments with a typed host. onAttach casts the attaching activity to T, and
 * onCreateView inflates the subclass layout and binds its views. onViewCreated then calls
 * initViews, and onDestroyView releases the binding. Because of this order, initViews can use both
 * the bound views and hostActivity, while bound views must not be touched after onDestroyView.
 */
package com.LorriLor.VideoSlideshow;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * A fragment of a known host activity (field hostActivity). Inflates getLayoutId(), binds the views with the
 * fragment's _ViewBinding, then calls initViews().
 */
public abstract class BaseFragment<T extends Activity> extends Fragment {

    /**
     * Set by an unchecked cast, which is erased at runtime, so a host of the wrong type fails only
     * where a subclass uses this field as T.
     */
    public T hostActivity;
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initViews();

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        hostActivity = (T) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // The Unbinder is kept so the bindings can be cleared when the view is torn down while the
        // fragment itself lives on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check and reset make a second onDestroyView harmless when no new view was
        // created in between.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
