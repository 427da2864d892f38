/*
 * Wraps the f_review_reference layout: a NestedScrollView root with TextViews, three LinearLayouts
 * and a Button, exposed as final fields. The static inflate and bind paths meet in the
 * constructor, which maps the tree into an eleven-slot array and casts each slot to its field's
 * type. With no variables or observables, invalidateAll, hasPendingBindings and executeBindings
 * only set, report and clear a pending flag.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import mcs.nsign.by.mcs.R;

public class FReviewReferenceBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten ids get slots 1 to 10. Slot 0 is the root, so the constructor asks for 11 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.address, 2);
        sViewsWithIds.put(R.id.distance, 3);
        sViewsWithIds.put(R.id.containerPhone, 4);
        sViewsWithIds.put(R.id.phone, 5);
        sViewsWithIds.put(R.id.containerFax, 6);
        sViewsWithIds.put(R.id.fax, 7);
        sViewsWithIds.put(R.id.containerEmail, 8);
        sViewsWithIds.put(R.id.email, 9);
        sViewsWithIds.put(R.id.direct, 10);
    }
    // views
    @NonNull
    public final TextView address;
    /**
     * The three container fields are typed as LinearLayout, so turning one of those views in the
     * layout into another ViewGroup type breaks its cast in the constructor.
     */
    @NonNull
    public final LinearLayout containerEmail;
    @NonNull
    public final LinearLayout containerFax;
    @NonNull
    public final LinearLayout containerPhone;
    @NonNull
    public final Button direct;
    @NonNull
    public final TextView distance;
    @NonNull
    public final TextView email;
    @NonNull
    public final TextView fax;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    public final TextView name;
    @NonNull
    public final TextView phone;
    /**
     * Starting at -1 sets every bit, so a pending binding is reported from construction on.
     */
    private long mDirtyFlags = -1;

    public FReviewReferenceBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Walks the tree once and returns the array that the casts below index into, by the slot
        // numbers in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.address = (TextView) bindings[2];
        this.containerEmail = (LinearLayout) bindings[8];
        this.containerFax = (LinearLayout) bindings[6];
        this.containerPhone = (LinearLayout) bindings[4];
        this.direct = (Button) bindings[10];
        this.distance = (TextView) bindings[3];
        this.email = (TextView) bindings[9];
        this.fax = (TextView) bindings[7];
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Dropping the root's layout tag makes bind reject this same view afterwards.
        this.mboundView0.setTag(null);
        this.name = (TextView) bindings[1];
        this.phone = (TextView) bindings[5];
        // Links this binding to the root view so it can be looked up from that view.
        setRootTag(root);
        // invalidates
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Setting 0x1 and then requesting a rebind schedules an executeBindings pass that
            // clears the bit again.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reads under the same lock that guards the writes in invalidateAll and
            // executeBindings.
            return (mDirtyFlags != 0);
        }
    }

    @MainThread
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        // The constructor passes 0 local fields to super, so no change report is handled here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and clears the flags in one locked step. Nothing is applied to the views,
            // because no data is bound.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FReviewReferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FReviewReferenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                                      @NonNull DataBindingComponent bindingComponent) {
        return (FReviewReferenceBinding)DataBindingUtil.<FReviewReferenceBinding>inflate(inflater, R.layout.f_review_reference, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FReviewReferenceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FReviewReferenceBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against one, then
        // bind checks the tag.
        return bind(inflater.inflate(R.layout.f_review_reference, null, false), bindingComponent);
    }
    @NonNull
    public static FReviewReferenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FReviewReferenceBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The tag layout/f_review_reference_0 marks this layout's root; any other tag throws a
        // RuntimeException that names the tag found.
        if (!"layout/f_review_reference_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FReviewReferenceBinding(bindingComponent, view);
    }
}
