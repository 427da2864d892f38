package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import mcs.nsign.by.mcs.R;

/**
 * Binding for dot_indicator: a LinearLayout root (the indicator) holding the four page dots.
 */
public class DotIndicatorBinding extends ViewDataBinding {
    /**
     * The dot layout includes no other layouts, so there is no include table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 1 to 4 are the dots; slot 0 is the root, giving the total of 5 passed to
        // mapBindings. The root is not listed by id: an include id replaces it.
        sViewsWithIds = new SparseIntArray();
        // Each dot is found by its own id, so the four ids must stay distinct in the layout.
        sViewsWithIds.put(R.id.dot1, 1);
        sViewsWithIds.put(R.id.dot2, 2);
        sViewsWithIds.put(R.id.dot3, 3);
        sViewsWithIds.put(R.id.dot4, 4);
    }

    // views
    public final View dot1;
    public final View dot2;
    public final View dot3;
    public final View dot4;
    public final LinearLayout indicator;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to bit 0.
     */
    private long mDirtyFlags = -1L;

    public DotIndicatorBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.dot1 = (View) bindings[1];
        this.dot2 = (View) bindings[2];
        this.dot3 = (View) bindings[3];
        this.dot4 = (View) bindings[4];
        // The root in slot 0 is exposed as a field, and its layout tag is cleared so it cannot be
        // bound again.
        this.indicator = (LinearLayout) bindings[0];
        this.indicator.setTag(null);
        // Records this binding on the root view, so the root maps back to it.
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

    /**
     * The tag is checked before construction, so a wrong view throws before any mapping happens.
     */
    public static DotIndicatorBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged as dot_indicator is accepted; any other view throws.
        if (!"layout/dot_indicator_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new DotIndicatorBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
