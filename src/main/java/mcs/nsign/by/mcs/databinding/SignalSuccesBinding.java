/*
 * Wraps the signal-success layout: a root RelativeLayout holding an info text, an mchs text and
 * three contact texts, all exposed as public fields. Views are found through an id-to-slot table.
 * The static inflate overloads reach the constructor either through DataBindingUtil or through
 * bind, which first checks the root tag. No data is bound. One dirty bit is set by invalidateAll,
 * cleared by executeBindings and reported by hasPendingBindings.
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
import android.widget.TextView;

public class SignalSuccesBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the five ids fill slots 1 to 5, for example contact3 at slot 5.
        sViewsWithIds = new SparseIntArray();
        SignalSuccesBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.text_info, 1);
        SignalSuccesBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.mchs, 2);
        SignalSuccesBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.contact1, 3);
        SignalSuccesBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.contact2, 4);
        SignalSuccesBinding.sViewsWithIds.put(mcs.nsign.by.mcs.R.id.contact3, 5);
    }

    @NonNull
    public final TextView contact1;
    @NonNull
    public final TextView contact2;
    @NonNull
    public final TextView contact3;
    @NonNull
    public final TextView mchs;
    /**
     * This is the root view itself, taken from slot 0 and kept public, unlike the private root
     * field in the other bindings.
     */
    @NonNull
    public final RelativeLayout succesInfo;
    @NonNull
    public final TextView textInfo;
    /**
     * Starts with all bits set; invalidateAll in the constructor narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;

    public SignalSuccesBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Zero observed local fields, so no field change can reach onFieldChange.
        super(bindingComponent, root, 0);
        // Returns an array of 6: the root plus the five mapped ids, read below by their slot
        // numbers.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, SignalSuccesBinding.sIncludes, SignalSuccesBinding.sViewsWithIds);
        this.contact1 = (TextView) bindings[3];
        this.contact2 = (TextView) bindings[4];
        this.contact3 = (TextView) bindings[5];
        this.mchs = (TextView) bindings[2];
        this.succesInfo = (RelativeLayout) bindings[0];
        // Clears the root's plain tag once mapping is done, so calling the static bind again on
        // this view fails the tag comparison.
        this.succesInfo.setTag(null);
        this.textInfo = (TextView) bindings[1];
        this.setRootTag(root);
        // Sets the single dirty bit and schedules the first pass.
        this.invalidateAll();
    }

    @NonNull
    public static SignalSuccesBinding bind(@NonNull final View view) {
        return SignalSuccesBinding.bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SignalSuccesBinding bind(@NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        // Only a root inflated from signal_succes carries this tag. Any other tag, including null,
        // throws with the value found.
        if (!"layout/signal_succes_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view
                    .getTag());
        }
        return new SignalSuccesBinding(bindingComponent, view);
    }

    @NonNull
    public static SignalSuccesBinding inflate(@NonNull final LayoutInflater inflater) {
        return SignalSuccesBinding.inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SignalSuccesBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes through bind so the tag check
        // applies.
        return SignalSuccesBinding.bind(inflater
                .inflate(mcs.nsign.by.mcs.R.layout.signal_succes, null, false), bindingComponent);
    }

    @NonNull
    public static SignalSuccesBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        return SignalSuccesBinding.inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SignalSuccesBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root,
            final boolean attachToRoot,
            @Nullable final DataBindingComponent bindingComponent) {
        // DataBindingUtil attaches to root when asked and creates the binding for this layout id.
        return DataBindingUtil.<SignalSuccesBinding>inflate(inflater, mcs.nsign.by.mcs.R.layout.signal_succes, root, attachToRoot, bindingComponent);
    }

    @Override
    protected void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Clears the bit under the lock. With nothing to evaluate, a pass only resets the
            // flag.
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
            // The single bit 0x1 stands for the whole binding.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @NonNull final Object variable) {
        // Every variable id is rejected and the method returns false.
        boolean variableSet = false;
        return variableSet;
    }

    /* flag mapping
    flag 0 (0x1L): null
    flag mapping end*/
}
