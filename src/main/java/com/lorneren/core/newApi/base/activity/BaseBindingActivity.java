package com.lorneren.core.newApi.base.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Activity whose content view is the data-binding layout given by getLayout; the binding is ready in
 * activityBinder as soon as super.onCreate returns.
 */
public abstract class BaseBindingActivity<B extends ViewDataBinding> extends AppCompatActivity {

    protected B activityBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getLayout runs here, during super.onCreate of a subclass, so it must not depend on
        // fields that the subclass sets afterwards.
        activityBinder = DataBindingUtil.setContentView(this, getLayout());
    }

    /**
     * Must return a data-binding layout id, or setContentView gives no binding.
     */
    public abstract int getLayout();

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow goes back, like the back key.
        onBackPressed();
        return true;
    }
}
