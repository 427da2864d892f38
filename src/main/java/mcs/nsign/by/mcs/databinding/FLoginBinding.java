/*
 * Wraps the f_login layout: a CoordinatorLayout root holding three TextInputLayout fields, a
 * Button and two TextViews, each exposed as a final field. Every static inflate and bind method
 * ends in the constructor, which maps the view tree once into a seven-slot array and casts each
 * slot to its field's type. No variables or observables are bound, so invalidateAll,
 * hasPendingBindings and executeBindings only set, report and clear a pending flag.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import mcs.nsign.by.mcs.R;

public class FLoginBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the array that mapBindings returns. Slot 0 is kept for
        // the root, so the ids start at 1, and the size 7 passed to mapBindings is the root plus
        // these six.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.etPhone, 1);
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.etSurname, 3);
        sViewsWithIds.put(R.id.btnLogin, 4);
        sViewsWithIds.put(R.id.tvDopMsgRegister, 5);
        sViewsWithIds.put(R.id.tvAfterRegister, 6);
    }
    // views
    @NonNull
    public final Button btnLogin;
    @NonNull
    public final TextInputLayout etName;
    @NonNull
    public final TextInputLayout etPhone;
    @NonNull
    public final TextInputLayout etSurname;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout mboundView0;
    @NonNull
    public final TextView tvAfterRegister;
    @NonNull
    public final TextView tvDopMsgRegister;
    /**
     * Starting at -1 sets every bit, so hasPendingBindings reports true from construction until
     * the first executeBindings clears it.
     */
    private long mDirtyFlags = -1;  // a 64-bit long; each bit of mDirtyFlags marks whether a view needs refreshing

    public FLoginBinding(DataBindingComponent bindingComponent, View root) {
        // the data binding component, bound to the root layout
        super(bindingComponent, root, 0);
        // If the layout holds a view of another type under one of the mapped ids, the casts below
        // fail with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        // the child views, kept for later updates
        this.btnLogin = (Button) bindings[4];
        this.etName = (TextInputLayout) bindings[2];
        this.etPhone = (TextInputLayout) bindings[1];
        this.etSurname = (TextInputLayout) bindings[3];
        // the root layout (CoordinatorLayout)
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        // Clears the layout tag that bind checked, so passing this same root to bind again throws.
        this.mboundView0.setTag(null);
        this.tvAfterRegister = (TextView) bindings[6];
        this.tvDopMsgRegister = (TextView) bindings[5];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // invalidates
        // set the initial dirty flags
        invalidateAll();
    }

    /**
     * Assigns the single bit 0x1 instead of OR-ing it in, then asks for a rebind. With no bound
     * data, that bit only keeps hasPendingBindings true until executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    // whether a binding is pending
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    // no binding variables, so this returns false
    @MainThread
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    // run the bindings
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags in one locked step, so an invalidateAll that runs after this
        // point stays pending for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // inflate the data-binding layout
    @NonNull
    public static FLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                            @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates R.layout.f_login under the given parent and builds the binding;
        // attachToRoot decides whether the view is added to that parent.
        return (FLoginBinding)DataBindingUtil.<FLoginBinding>inflate(inflater, R.layout.f_login, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FLoginBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not applied, then goes through
        // bind for the tag check.
        return bind(inflater.inflate(R.layout.f_login, null, false), bindingComponent);
    }
    @NonNull
    public static FLoginBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FLoginBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The root of f_login carries the tag layout/f_login_0. Any other view, or a root that was
        // already bound once, fails here with a RuntimeException naming the tag it found.
        if (!"layout/f_login_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FLoginBinding(bindingComponent, view);
    }
}
