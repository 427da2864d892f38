package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import com.lorneren.core.databinding.ToolbarBinding;

import mcs.nsign.by.mcs.R;

/**
 * Binding for the a_feed_back layout: a CoordinatorLayout root with an included toolbar, the
 * message and email inputs and the send button. It has no variables.
 */
public class AFeedBackBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: root 0, toolbar 1, message 2, email 3, send 4. This count must equal the one
        // passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The toolbar include is a direct child of root slot 0, and its binding goes in slot 1.
        sIncludes.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message, 2);
        sViewsWithIds.put(R.id.email, 3);
        sViewsWithIds.put(R.id.send, 4);
    }

    // views
    public final ToolbarBinding appBar;
    public final TextInputLayout email;
    private final CoordinatorLayout mboundView0;
    public final TextInputLayout message;
    public final Button send;
    /**
     * Starts with every bit set. The constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public AFeedBackBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field, the toolbar binding, known as local field 0.
        super(bindingComponent, root, 1);
        // Slot 1 holds a ToolbarBinding, not a View, so the Toolbar itself is appBar.toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appBar = (ToolbarBinding) bindings[1];
        // Contained so that toolbar changes and rebinds go through this binding.
        setContainedBinding(this.appBar);
        this.email = (TextInputLayout) bindings[3];
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // The layout tag is cleared so the root cannot be bound a second time.
        this.mboundView0.setTag(null);
        this.message = (TextInputLayout) bindings[2];
        this.send = (Button) bindings[4];
        // Records this binding on the root view, so the root maps back to it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Value 2 is the full-rebind bit; 1 is the toolbar-changed bit.
            mDirtyFlags = 0x2L;
        }
        // The included binding tracks its own flags, so it has to be invalidated separately.
        appBar.invalidateAll();
        // Requested after both bindings are flagged, so the scheduled pass sees both.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Pending work in this binding or in the included toolbar both count.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checked outside this lock, because the toolbar binding guards its flags with its own
        // lock.
        if (appBar.hasPendingBindings()) {
            return true;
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
        switch (localFieldId) {
            // Local field 0 is the appBar registered in the constructor.
            case 0:
                // object is the ToolbarBinding that reported the change.
                return onChangeAppBar((ToolbarBinding) object, fieldId);
        }
        return false;
    }

    private boolean onChangeAppBar(ToolbarBinding appBar, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change (field 0, _all) sets the toolbar-changed bit.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true signals that the change requires a rebind.
                return true;
            }
        }
        // Changes to any other field id are ignored and request no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock before work starts, so concurrent changes are not lost.
            mDirtyFlags = 0;
        }
        // Only the toolbar has bindings to run.
        executeBindingsOn(appBar);
    }

    /**
     * The tag is checked before construction, so a wrong view throws before any mapping happens.
     */
    public static AFeedBackBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view tagged by this layout's build is accepted; anything else throws.
        if (!"layout/a_feed_back_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AFeedBackBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): appBar
        flag 1 (0x2L): null
    flag mapping end*/
}
