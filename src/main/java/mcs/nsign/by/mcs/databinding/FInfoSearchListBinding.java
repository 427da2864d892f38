/*
 * Binds f_info_search_list, a layout whose root is itself a RecyclerView, exposed as the recycler
 * field. It has no includes, no tagged child views and no variables, so the binding only tracks
 * one dirty bit that invalidateAll sets and executeBindings clears. FInfoBinding uses this class
 * for its list include and drives its rebinds.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mcs.nsign.by.mcs.R;

public class FInfoSearchListBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Value 1 after invalidateAll means a rebind is pending; 0 means clean.
     */
    private long mDirtyFlags = -1L;
    public final RecyclerView recycler;

    public FInfoSearchListBinding(DataBindingComponent bindingComponent, View view) {
        super(bindingComponent, view, 0);
        // A single slot: index 0 is the root, which is the RecyclerView.
        Object[] mapBindings = mapBindings(bindingComponent, view, 1, sIncludes, sViewsWithIds);
        this.recycler = (RecyclerView) mapBindings[0];
        // The layout tag is cleared once mapping has used it, then setRootTag records this binding
        // on the view.
        this.recycler.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports true until executeBindings runs after construction or after invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            // There are no data expressions; the call only resets the flags.
            this.mDirtyFlags = 0;
        }
    }

    public static FInfoSearchListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FInfoSearchListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FInfoSearchListBinding) DataBindingUtil.inflate(inflater, R.layout.f_info_search_list, root, attachToRoot, bindingComponent);
    }

    public static FInfoSearchListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FInfoSearchListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.f_info_search_list, null, false), bindingComponent);
    }

    public static FInfoSearchListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FInfoSearchListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for f_info_search_list is bound; other views cause a RuntimeException
        // quoting their tag.
        if ("layout/f_info_search_list_0".equals(view.getTag())) {
            return new FInfoSearchListBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
