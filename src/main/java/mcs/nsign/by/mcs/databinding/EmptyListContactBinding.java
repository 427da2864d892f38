package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import mcs.nsign.by.mcs.R;

/**
 * Binding for empty_list_contact, the state shown while there are no contacts: a LinearLayout
 * root with an "add" button.
 */
public class EmptyListContactBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two slots: 0 is the root, 1 is the button found by its id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btn_add, 1);
    }

    // views
    public final Button btnAdd;
    private final LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public EmptyListContactBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.btnAdd = (Button) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag is cleared so the root cannot be bound a second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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

    public static EmptyListContactBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as empty_list_contact is accepted; any other view throws.
        if (!"layout/empty_list_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyListContactBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
