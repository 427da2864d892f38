package com.lorneren.core.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;

/**
 * Binding for the core toolbar layout: an AppBarLayout root holding the Toolbar. The Toolbar is
 * not the root, so the id an include gives the root (app_bar) never hides R.id.toolbar.
 */
public class ToolbarBinding extends ViewDataBinding {
    /**
     * The toolbar layout includes no other layouts, so there is no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two slots: 0 is the root AppBarLayout, 1 is the Toolbar found by its id. The count must
        // equal the one passed to mapBindings.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.lorneren.core.R.id.toolbar, 1);
    }

    // views
    public final Toolbar toolbar;
    private final AppBarLayout mboundView0;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public ToolbarBinding(DataBindingComponent bindingComponent, View root) {
        // No observed local fields: the toolbar has no variables or includes of its own.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.toolbar = (Toolbar) bindings[1];
        // The root comes from slot 0, whatever id the including layout gave it.
        this.mboundView0 = (AppBarLayout) bindings[0];
        // The layout tag is cleared so the root cannot be bound a second time.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so the root maps back to it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * This is also called from an including binding's invalidateAll, as in AFeedBackBinding.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the single invalidate flag; requestRebind schedules the pass that clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use to write it.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared here, so nothing is accepted.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock; there are no bound expressions, so nothing else runs.
            mDirtyFlags = 0;
        }
    }

    public static ToolbarBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged by the toolbar layout is accepted; anything else throws.
        if (!"layout/toolbar_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ToolbarBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
