/*
 * Wraps the settings screen layout: a root RelativeLayout with three LinearLayout rows, each
 * paired with a TextView, all exposed as public fields found by view id. The static inflate
 * overloads inflate fragment_settings and reach the constructor either through DataBindingUtil or
 * through bind, which checks the root tag first. Nothing is bound from data. A single dirty bit is
 * set by invalidateAll and cleared by executeBindings, and hasPendingBindings reports whether it
 * is still set.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class FragmentSettingsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so the six ids take slots 1 to 6, each row followed by its text.
        sViewsWithIds = new SparseIntArray();
        FragmentSettingsBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.item_prof, 1);
        FragmentSettingsBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.btnProfile, 2);
        FragmentSettingsBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.item_contacts, 3);
        FragmentSettingsBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.btnContacts, 4);
        FragmentSettingsBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.item_callback, 5);
        FragmentSettingsBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.btnCallback, 6);
    }

    @NonNull
    public final TextView btnCallback;
    @NonNull
    public final TextView btnContacts;
    @NonNull
    public final TextView btnProfile;
    @NonNull
    public final LinearLayout itemCallback;
    @NonNull
    public final LinearLayout itemContacts;
    @NonNull
    public final LinearLayout itemProf;
    @NonNull
    private final RelativeLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's call to invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public FragmentSettingsBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Zero observed local fields, so onFieldChange never has a field to receive.
        super(bindingComponent, root, 0);
        // Returns an array of 7: the root at index 0 plus the six ids. Each cast below reads the
        // slot given in sViewsWithIds, for example btnCallback from slot 6.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 7, FragmentSettingsBinding.sIncludes, FragmentSettingsBinding.sViewsWithIds);
        this.btnCallback = (TextView) bindings[6];
        this.btnContacts = (TextView) bindings[4];
        this.btnProfile = (TextView) bindings[2];
        this.itemCallback = (LinearLayout) bindings[5];
        this.itemContacts = (LinearLayout) bindings[3];
        this.itemProf = (LinearLayout) bindings[1];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done, so a later static bind on this view no
        // longer matches the tag check.
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        // Sets the single dirty bit and schedules the first pass.
        this.invalidateAll();
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull final View view) {
        return FragmentSettingsBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding bind(@NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_settings by comparing its root tag, throwing
        // a RuntimeException that shows the tag found.
        if (!"layout/fragment_settings_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view
                    .getTag());
        }
        return new FragmentSettingsBinding(bindingComponent, view);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull final LayoutInflater inflater) {
        return FragmentSettingsBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then routes through bind so the tag check
        // runs.
        return FragmentSettingsBinding.bind(inflater
                .inflate(mcs.nsign.by.mcs.R.layout.fragment_settings, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        return FragmentSettingsBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSettingsBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root,
            final boolean attachToRoot,
            @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil handles the parent, attaching and creating the binding for this layout
        // id.
        return DataBindingUtil.<FragmentSettingsBinding>inflate(inflater, mcs.nsign.by.mcs.R.layout.fragment_settings, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        // Clears the bit under the lock. There are no expressions to evaluate, so a pass only
        // resets the flag.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 exists here, so assigning 1 marks everything dirty.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        // With no observed fields, no change can request a rebind, so this always returns false.
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @NonNull final Object variable) {
        // Every variable id is rejected, so callers always get false.
        boolean variableSet = false;
        return variableSet;
    }

    /* flag mapping
    flag 0 (0x1L): null
    flag mapping end*/
}
