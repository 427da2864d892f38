/*
 * Wraps the contacts screen layout and exposes its two included layouts as bindings: one for a
 * filled contact list and one for an empty list. Static inflate and bind methods build an
 * instance, and the constructor maps the views and registers both included bindings. A long of
 * dirty bits records what must be rebound, and every access to it synchronizes on this.
 * invalidateAll and onFieldChange set bits, and hasPendingBindings reads them along with each
 * child's state. executeBindings clears the bits and then runs both children's bindings.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class FragmentContactsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EmptyListContactBinding emptyList;
    @NonNull
    public final FillListContactBinding fullList;
    @NonNull
    private final RelativeLayout mboundView0;
    private long mDirtyFlags = -1L;

    static {
        // Both included layouts sit inside the view at binding index 0, which is the root. The
        // three slots are the root plus the two includes, so fill_list_contact lands at index 1
        // and empty_list_contact at index 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0,
                new String[] { "fill_list_contact", "empty_list_contact" },
                new int[] { 1, 2 },
                new int[] { mcs.nsign.by.mcs.R.layout.fill_list_contact, mcs.nsign.by.mcs.R.layout.empty_list_contact });
        // No view is looked up by id, so only the root and the two includes are mapped.
        sViewsWithIds = null;
    }

    public FragmentContactsBinding(@NonNull final DataBindingComponent bindingComponent,
                                   @NonNull final View root) {
        // The 2 is the number of observed local fields. Field 0 is emptyList and field 1 is
        // fullList, which are the ids onFieldChange switches on.
        super(bindingComponent, root, 2);
        // Returns an array of length 3 laid out as declared in sIncludes, which is why slots 2, 1
        // and 0 are cast below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.emptyList = (EmptyListContactBinding) bindings[2];
        // Registers the included binding as contained by this one, so it is handled as part of
        // this binding rather than as a separate root.
        this.setContainedBinding(this.emptyList);
        this.fullList = (FillListContactBinding) bindings[1];
        this.setContainedBinding(this.fullList);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the plain tag on the root view, so a later static bind on this same view no
        // longer matches the expected layout tag.
        this.mboundView0.setTag((Object)null);
        this.setRootTag(root);
        // Marks everything dirty so the first executeBindings pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 is the whole-binding bit. Assigning it replaces any earlier 0x1 or 0x2
                // bits instead of adding to them, and the children are invalidated directly on the
                // next lines.
                this.mDirtyFlags = 4;
        }
        this.fullList.invalidateAll();
        this.emptyList.invalidateAll();
        // Asks the library to schedule executeBindings rather than binding immediately.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any own bit, such as 0x4 after invalidateAll, counts as pending before the children
            // are asked.
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.fullList.hasPendingBindings()) {
            return true;
        }
        if (this.emptyList.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @NonNull final Object variable)  {
        // No variable id is handled, so this returns false for every id and changes nothing.
        boolean variableSet = false;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // localFieldId follows the field order given to the constructor: 0 for emptyList and 1 for
        // fullList. Any other id falls through to false.
        switch (localFieldId) {
            case 0 :
                return this.onChangeEmptyList((EmptyListContactBinding) object, fieldId);
            case 1 :
                return this.onChangeFullList((FillListContactBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEmptyList(final EmptyListContactBinding EmptyList, final int fieldId) {
        switch (fieldId) {
            // fieldId 0 means the whole included binding changed, which sets bit 0x1. Other field
            // ids are not tracked and return false.
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeFullList(final FillListContactBinding FullList, final int fieldId) {
        switch (fieldId) {
            // Same rule for the filled list, but it sets bit 0x2.
            case 0: {
                synchronized(this) {
                        this.mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized(this) {
            // Reads and zeroes the flags under the lock, so a change that arrives during binding
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs the included bindings' pending work now, the filled list first and then the empty
        // list.
        executeBindingsOn(this.fullList);
        executeBindingsOn(this.emptyList);
    }

    @NonNull
    public static FragmentContactsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        // Uses the app-wide default component when the caller supplies none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContactsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (FragmentContactsBinding)DataBindingUtil.<FragmentContactsBinding>inflate(inflater, mcs.nsign.by.mcs.R.layout.fragment_contacts, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentContactsBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContactsBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // applies.
        return bind(inflater.inflate(mcs.nsign.by.mcs.R.layout.fragment_contacts, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentContactsBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentContactsBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // The root carries this tag only when it was inflated from fragment_contacts. Any other
        // view, or one whose tag was already cleared, throws with the tag it found.
        if (!"layout/fragment_contacts_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentContactsBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): emptyList
        flag 1 (0x2L): fullList
        flag 2 (0x4L): null
    flag mapping end*/
}
