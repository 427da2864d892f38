/*
 * Binds the f_info layout, a FrameLayout root that includes two child layouts, the search list and
 * the info menu, each with its own binding class. The constructor maps three slots and registers
 * both child bindings as contained, and from then on this binding drives them. invalidateAll
 * cascades into both children, hasPendingBindings asks both when this binding is clean, and
 * executeBindings runs both after clearing its flags. Changes reported by either child set a
 * separate bit in mDirtyFlags.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import mcs.nsign.by.mcs.R;

public class FInfoBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FInfoSearchListBinding list;
    public final FMenuInfoListBinding menu;
    /**
     * Value 1 marks a menu change, 2 a list change and 4 a full invalidation.
     */
    private long mDirtyFlags = -1L;
    private final FrameLayout rootView;

    static {
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(3);
        sIncludes = includedLayouts;
        // Both layouts are included under the root at slot 0; f_info_search_list lands in slot 1
        // and f_menu_info_list in slot 2.
        includedLayouts.setIncludes(0, new String[]{"f_info_search_list", "f_menu_info_list"}, new int[]{1, 2}, new int[]{R.layout.f_info_search_list, R.layout.f_menu_info_list});
        // There are no plain views with ids, so only the root and the two includes are mapped.
        sViewsWithIds = null;
    }

    public FInfoBinding(DataBindingComponent bindingComponent, View view) {
        // Two observed local fields, one per included binding.
        super(bindingComponent, view, 2);
        Object[] mapBindings = mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        this.list = (FInfoSearchListBinding) mapBindings[1];
        setContainedBinding(this.list);
        this.rootView = (FrameLayout) mapBindings[0];
        this.rootView.setTag(null);
        this.menu = (FMenuInfoListBinding) mapBindings[2];
        // Like list above, menu is registered as a child so that executeBindings can run it.
        setContainedBinding(this.menu);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending menu or list bits with the full-invalidation value 4.
            this.mDirtyFlags = 4L;
        }
        this.list.invalidateAll();
        this.menu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        boolean hasPendingBindings = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // With no own dirty bits, the result is true if either child has pending bindings, and
        // false only when both are clean.
        if (!this.list.hasPendingBindings() && !this.menu.hasPendingBindings()) {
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
        // Local id 0 routes to the menu and 1 to the list, the reverse of their array slots 2 and
        // 1.
        switch (localFieldId) {
            case 0:
                return onChangeMenu((FMenuInfoListBinding) object, fieldId);
            case 1:
                return onChangeList((FInfoSearchListBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeMenu(FMenuInfoListBinding menuBinding, int fieldId) {
        switch (fieldId) {
            // Menu field 0 sets bit value 1 and asks for a rebind; any other field id is ignored.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    private boolean onChangeList(FInfoSearchListBinding listBinding, int fieldId) {
        switch (fieldId) {
            // List field 0 sets bit value 2, distinct from the menu's bit, so both changes can be
            // pending at once, giving flags 3.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2;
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
        // Children are executed list first, then menu, after the flags are cleared under the lock.
        executeBindingsOn(this.list);
        executeBindingsOn(this.menu);
    }

    public static FInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FInfoBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FInfoBinding) DataBindingUtil.inflate(inflater, R.layout.f_info, root, attachToRoot, bindingComponent);
    }

    public static FInfoBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FInfoBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates f_info with no parent and binds it through the tag check below.
        return bind(inflater.inflate(R.layout.f_info, null, false), bindingComponent);
    }

    public static FInfoBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the f_info layout tag; anything else throws a RuntimeException.
        if ("layout/f_info_0".equals(view.getTag())) {
            return new FInfoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
