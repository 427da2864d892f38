package com.lorneren.core.newApi.base.fragment;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment that inflates the data-binding layout given by getLayout into fragmentBinder and then calls
 * afterBinding, before onActivityCreated.
 */
public abstract class BaseBindingFragment<B extends ViewDataBinding> extends Fragment {

    protected B fragmentBinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to container
        // itself.
        fragmentBinder = DataBindingUtil.inflate(inflater, getLayout(), container, false);
        // Runs before the root is returned, so getView() is still null inside afterBinding.
        afterBinding();
        return fragmentBinder.getRoot();
    }

    protected void afterBinding() {
    }

    public abstract int getLayout();
}
