/*
 * Binds the layout that pairs an included toolbar with a FrameLayout for fragments, under a
 * CoordinatorLayout root. mapBindings fills a three-element array from the static include and id
 * tables, and the constructor casts slots 1 and 2 into the public fields. State is a single
 * mDirtyFlags word guarded by the instance lock. invalidateAll and toolbar field changes set it
 * and request a rebind, while executeBindings clears it and runs the toolbar's pending bindings.
 * setVariable accepts no variable and always returns false.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorneren.core.databinding.ToolbarBinding;

import mcs.nsign.by.mcs.R;

public class ActivityWithFBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ToolbarBinding appBar;
    public final FrameLayout fragmentContainer;
    /**
     * Value 1 flags a toolbar change and value 2 a full invalidation; the constructor's
     * invalidateAll replaces the initial -1 with 2.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootView;

    static {
        // Three slots: the root at 0, the toolbar include at 1 and the fragment container at 2.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // The fragment container gets slot 2, the one the constructor casts to FrameLayout.
        sparseIntArray.put(R.id.fragment_container, 2);
    }

    public ActivityWithFBinding(DataBindingComponent bindingComponent, View view) {
        // One observed local field, the toolbar binding at local id 0.
        super(bindingComponent, view, 1);
        Object[] mapBindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.appBar = (ToolbarBinding) mapBindings[1];
        // Makes this binding the toolbar binding's container, so the toolbar is rebound through
        // executeBindings below.
        setContainedBinding(this.appBar);
        this.fragmentContainer = (FrameLayout) mapBindings[2];
        this.rootView = (CoordinatorLayout) mapBindings[0];
        // The root's layout tag is cleared once mapping is done; setRootTag then ties this binding
        // to the view.
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        // Propagates a full invalidation to the toolbar before scheduling the rebind.
        this.appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own dirty bits answer true at once; otherwise the result follows the toolbar binding.
        boolean hasPendingBindings = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.appBar.hasPendingBindings()) {
            hasPendingBindings = false;
        }
        return hasPendingBindings;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((ToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAppBar(ToolbarBinding appBarBinding, int fieldId) {
        // A change to toolbar field 0 sets bit value 1 and returns true, so a rebind is requested;
        // other ids return false.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Flags are cleared under the lock first, then the toolbar executes its bindings outside
        // it.
        executeBindingsOn(this.appBar);
    }

    public static ActivityWithFBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithFBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_with_f and returns the binding for it, attaching to
        // root only when attachToRoot is true.
        return (ActivityWithFBinding) DataBindingUtil.inflate(inflater, R.layout.activity_with_f, root, attachToRoot, bindingComponent);
    }

    public static ActivityWithFBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithFBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_with_f, null, false), bindingComponent);
    }

    public static ActivityWithFBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityWithFBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged for activity_with_f is accepted; passing the root of
        // activity_add_contact, for example, throws with that view's tag in the message.
        if ("layout/activity_with_f_0".equals(view.getTag())) {
            return new ActivityWithFBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
