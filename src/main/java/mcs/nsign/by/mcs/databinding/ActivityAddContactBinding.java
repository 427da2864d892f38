/*
 * Binds the add-contact screen layout: a CoordinatorLayout root holding an included toolbar, three
 * TextInputLayout fields and a save button, all exposed as public final fields. The static tables
 * tell mapBindings which slot of a six-element array each view lands in, and the constructor casts
 * those slots into the fields. Dirty state lives in mDirtyFlags under the instance lock.
 * invalidateAll and toolbar field changes set bits and request a rebind, and executeBindings
 * clears them and forwards to the toolbar binding. No variables are bound, so setVariable always
 * returns false.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.lorneren.core.databinding.ToolbarBinding;

import mcs.nsign.by.mcs.R;

public class ActivityAddContactBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final ToolbarBinding appBar;
    public final Button btnSave;
    public final TextInputLayout etName;
    public final TextInputLayout etPhone;
    public final TextInputLayout etSurname;
    /**
     * Value 1 marks a toolbar change and value 2 a full invalidation; the initial -1 is
     * overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootView;

    static {
        // Six slots: 0 is the root, 1 the toolbar include, and 2 to 5 the views with ids; this
        // size and the count passed to mapBindings must agree.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        sIncludes = includedLayouts;
        // The toolbar layout is included under the root (slot 0), and its binding is placed in
        // slot 1.
        includedLayouts.setIncludes(0, new String[]{"toolbar"}, new int[]{1}, new int[]{R.layout.toolbar});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Each id maps to its array slot; renumbering one here requires changing the matching
        // index in the constructor's casts.
        sparseIntArray.put(R.id.etName, 2);
        sparseIntArray.put(R.id.etSurname, 3);
        sparseIntArray.put(R.id.etPhone, 4);
        sparseIntArray.put(R.id.btnSave, 5);
    }

    public ActivityAddContactBinding(DataBindingComponent bindingComponent, View view) {
        // The 1 is the count of observed local fields, which is the toolbar binding handled in
        // onFieldChange.
        super(bindingComponent, view, 1);
        Object[] mapBindings = mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.appBar = (ToolbarBinding) mapBindings[1];
        // Registers the toolbar binding as a child, so its rebinds are driven from this binding.
        setContainedBinding(this.appBar);
        this.btnSave = (Button) mapBindings[5];
        this.etName = (TextInputLayout) mapBindings[2];
        this.etPhone = (TextInputLayout) mapBindings[4];
        this.etSurname = (TextInputLayout) mapBindings[3];
        this.rootView = (CoordinatorLayout) mapBindings[0];
        // Clears the layout tag that mapBindings used, before setRootTag stores this binding on
        // the root view.
        this.rootView.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending toolbar-change bit is replaced by the
            // full-invalidation value 2.
            this.mDirtyFlags = 2L;
        }
        // The included binding is invalidated too, so a full refresh reaches the toolbar.
        this.appBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true when this binding has dirty bits; otherwise the answer equals the toolbar's
        // own hasPendingBindings.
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
        // Local field 0 is the toolbar binding; any other id reports no change.
        switch (localFieldId) {
            case 0:
                return onChangeAppBar((ToolbarBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeAppBar(ToolbarBinding appBarBinding, int fieldId) {
        // Only toolbar field id 0 sets bit value 1 and returns true, which asks for a rebind;
        // other ids are ignored.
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
        // This binding has no expressions of its own, so executing bindings amounts to clearing
        // the flags and running the toolbar's pending bindings.
        executeBindingsOn(this.appBar);
    }

    public static ActivityAddContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddContactBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityAddContactBinding) DataBindingUtil.inflate(inflater, R.layout.activity_add_contact, root, attachToRoot, bindingComponent);
    }

    public static ActivityAddContactBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddContactBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the root's tag in bind.
        return bind(inflater.inflate(R.layout.activity_add_contact, null, false), bindingComponent);
    }

    public static ActivityAddContactBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityAddContactBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root of activity_add_contact carries this layout tag; a view from any other layout
        // fails the check, and a RuntimeException reports the tag found.
        if ("layout/activity_add_contact_0".equals(view.getTag())) {
            return new ActivityAddContactBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
