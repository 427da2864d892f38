/*
 * Wraps the f_menu_info_list layout, whose root is itself the RecyclerView exposed as menu. All
 * static inflate and bind methods end in the constructor, which maps only that one view. No
 * variables are bound, so the dirty flag is set only by invalidateAll and cleared only by
 * executeBindings.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mcs.nsign.by.mcs.R;

public class FMenuInfoListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view ids are mapped, because the only view this binding needs is the root, and
        // mapBindings puts the root in slot 0.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final RecyclerView menu;
    private long mDirtyFlags = -1;

    public FMenuInfoListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 1 holds just the root, so menu and the root are the same view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.menu = (RecyclerView) bindings[0];
        // Clearing the root's layout tag means a later bind on this same RecyclerView throws in
        // bind.
        this.menu.setTag(null);
        setRootTag(root);
        // invalidates
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 keeps hasPendingBindings true until the pass that requestRebind
                // schedules reaches executeBindings.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @MainThread
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any variableId, telling the caller the variable was not taken.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the same lock that invalidateAll uses means a rebind
        // requested after this point is not wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FMenuInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FMenuInfoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                   @NonNull DataBindingComponent bindingComponent) {
        return (FMenuInfoListBinding)DataBindingUtil.<FMenuInfoListBinding>inflate(inflater, R.layout.f_menu_info_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FMenuInfoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FMenuInfoListBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the tag before it builds the binding.
        return bind(inflater.inflate(R.layout.f_menu_info_list, null, false), bindingComponent);
    }
    @NonNull
    public static FMenuInfoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FMenuInfoListBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not layout/f_menu_info_list_0 with a RuntimeException.
        if (!"layout/f_menu_info_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FMenuInfoListBinding(bindingComponent, view);
    }
}
