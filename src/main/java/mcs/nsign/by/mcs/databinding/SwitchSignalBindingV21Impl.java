package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.SwitchCompat;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import mcs.nsign.by.mcs.R;

/**
 * Concrete switch_signal binding for res/layout-v21/switch_signal.xml (API 21 and up). The mapper
 * builds it directly when the root carries the tag "layout-v21/switch_signal_0", so it has no bind
 * method.
 */
public class SwitchSignalBindingV21Impl extends SwitchSignalBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Two slots: 0 is the root RelativeLayout (swContainer), 1 is the switch found by its id.
        // The root is not listed by id: the include id sw_signal replaces it.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.switch_button, 1);
    }

    private long mDirtyFlags = -1L;

    public SwitchSignalBindingV21Impl(DataBindingComponent bindingComponent, View root) {
        // The views are mapped first, so the base constructor can receive them as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SwitchSignalBindingV21Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed local fields.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (SwitchCompat) bindings[1]
        );
        // The layout tag is cleared so the root cannot be bound a second time.
        this.swContainer.setTag(null);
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

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
