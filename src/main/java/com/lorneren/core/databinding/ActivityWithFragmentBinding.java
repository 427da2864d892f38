/*
 * Binds a layout whose root coordinator view holds an included toolbar layout and a frame
 * container, and exposes them as appBar and fragmentContainer. The constructor maps the inflated
 * views into three slots, links the toolbar's own binding as a child, and marks everything dirty.
 * A change reported by the child sets a dirty bit here. executeBindings clears the bits and runs
 * the child's pending bindings. No variables can be set, so the included toolbar drives all the
 * work.
 */
package com.lorneren.core.databinding;

import android.view.View;

import com.lorneren.core.BR;

public class ActivityWithFragmentBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three binding slots: 0 is the root, 1 is the included toolbar placed under the root, and
        // 2 is the view with id fragment_container.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"toolbar"},
            new int[] {1},
            new int[] {com.lorneren.core.R.layout.toolbar});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.lorneren.core.R.id.fragment_container, 2);
    }
    // views
    public final com.lorneren.core.databinding.ToolbarBinding appBar;
    public final android.widget.FrameLayout fragmentContainer;
    private final android.support.design.widget.CoordinatorLayout mboundView0;

    /**
     * Starts at -1, so every bit counts as dirty until the constructor's invalidateAll narrows it
     * to 0x2. Bit 0x1 tracks appBar changes and bit 0x2 a full refresh.
     */
    private long mDirtyFlags = -1L;

    public ActivityWithFragmentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed local field, which onFieldChange receives as id 0 for
        // appBar.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.appBar = (com.lorneren.core.databinding.ToolbarBinding) bindings[1];
        // Links appBar to this binding as its container.
        setContainedBinding(this.appBar);
        this.fragmentContainer = (android.widget.FrameLayout) bindings[2];
        this.mboundView0 = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2, the flag with no bound field, so hasPendingBindings reports
                // true until executeBindings runs. appBar is invalidated separately on the next
                // line.
                mDirtyFlags = 0x2L;
        }
        appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included toolbar also counts, even when no bit is set here.
        if (appBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // This layout declares no variables, so every id is rejected with false.
        boolean variableSet = false;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeAppBar((com.lorneren.core.databinding.ToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAppBar(com.lorneren.core.databinding.ToolbarBinding AppBar, int fieldId) {
        switch (fieldId) {
            // BR._all (0) is the only field id handled. It sets bit 0x1 and reports the change as
            // accepted.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags under the lock, so a change that arrives during binding sets
        // a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Binding here consists only of running the toolbar's own pending bindings.
        executeBindingsOn(appBar);
    }
    public static ActivityWithFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithFragmentBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityWithFragmentBinding>inflate(inflater, mcs.nsign.by.mcs.R.layout.activity_with_fragment, root, attachToRoot, bindingComponent);
    }
    public static ActivityWithFragmentBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithFragmentBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(mcs.nsign.by.mcs.R.layout.activity_with_fragment, null, false), bindingComponent);
    }
    public static ActivityWithFragmentBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ActivityWithFragmentBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/activity_with_fragment_0" is accepted. A null or any other
        // tag throws, and the message includes the tag.
        if (!"layout/activity_with_fragment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityWithFragmentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
