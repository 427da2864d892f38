/*
 * Wraps the f_profile layout: a NestedScrollView root holding TextInputLayouts, EditTexts, a
 * Spinner, a Button and a TextView, each exposed as a final field. Every static inflate and bind
 * path ends in the constructor, which maps the tree into a sixteen-slot array and picks the views
 * out by slot. No variables or observables are bound, so invalidateAll, hasPendingBindings and
 * executeBindings only set, report and clear one pending flag.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import mcs.nsign.by.mcs.R;

public class FProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Fifteen ids take slots 1 to 15, and slot 0 is the root, which is why the constructor
        // asks mapBindings for 16 slots. A view added to this map needs its own slot and a larger
        // count.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.etName, 2);
        sViewsWithIds.put(R.id.surname, 3);
        sViewsWithIds.put(R.id.etSurname, 4);
        sViewsWithIds.put(R.id.etPhone, 5);
        sViewsWithIds.put(R.id.email, 6);
        sViewsWithIds.put(R.id.etEmail, 7);
        sViewsWithIds.put(R.id.blood, 8);
        sViewsWithIds.put(R.id.spinner, 9);
        sViewsWithIds.put(R.id.age, 10);
        sViewsWithIds.put(R.id.etAge, 11);
        sViewsWithIds.put(R.id.illness, 12);
        sViewsWithIds.put(R.id.etIllness, 13);
        sViewsWithIds.put(R.id.btnSave, 14);
        sViewsWithIds.put(R.id.tvDopMsgRegister, 15);
    }
    // views
    @NonNull
    public final TextInputLayout age;
    @NonNull
    public final TextInputLayout blood;
    @NonNull
    public final Button btnSave;
    @NonNull
    public final TextInputLayout email;
    /**
     * The et fields here are EditTexts. In FLoginBinding, etName, etPhone and etSurname are
     * TextInputLayouts, so the same ids carry different types in the two layouts.
     */
    @NonNull
    public final EditText etAge;
    @NonNull
    public final EditText etEmail;
    @NonNull
    public final EditText etIllness;
    @NonNull
    public final EditText etName;
    @NonNull
    public final EditText etPhone;
    @NonNull
    public final EditText etSurname;
    @NonNull
    public final TextInputLayout illness;
    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    public final TextInputLayout name;
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final TextInputLayout surname;
    @NonNull
    public final TextView tvDopMsgRegister;
    /**
     * Starting at -1 sets all bits, so hasPendingBindings is true even before the constructor
     * calls invalidateAll.
     */
    private long mDirtyFlags = -1;

    public FProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Slots are filled by the id map above. For example, if the spinner id in f_profile held
        // some other widget, the Spinner cast below would throw ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.age = (TextInputLayout) bindings[10];
        this.blood = (TextInputLayout) bindings[8];
        this.btnSave = (Button) bindings[14];
        this.email = (TextInputLayout) bindings[6];
        this.etAge = (EditText) bindings[11];
        this.etEmail = (EditText) bindings[7];
        this.etIllness = (EditText) bindings[13];
        this.etName = (EditText) bindings[2];
        this.etPhone = (EditText) bindings[5];
        this.etSurname = (EditText) bindings[4];
        this.illness = (TextInputLayout) bindings[12];
        this.mboundView0 = (NestedScrollView) bindings[0];
        // Removing the layout tag from the root makes a repeat bind on the same view fail in bind.
        this.mboundView0.setTag(null);
        this.name = (TextInputLayout) bindings[1];
        this.spinner = (Spinner) bindings[9];
        this.surname = (TextInputLayout) bindings[3];
        this.tvDopMsgRegister = (TextView) bindings[15];
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // invalidates
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the flags rather than OR-ing them; any nonzero value keeps
            // hasPendingBindings true.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (mDirtyFlags != 0);
        }
    }

    @MainThread
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so every variableId is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen under one lock. After this, hasPendingBindings returns
            // false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    @NonNull
    public static FProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                              @NonNull DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates f_profile and returns this binding type, attaching the view to
        // root only when attachToRoot is true.
        return (FProfileBinding)DataBindingUtil.<FProfileBinding>inflate(inflater, R.layout.f_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FProfileBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates with a null parent and no attachment, then bind verifies the tag.
        return bind(inflater.inflate(R.layout.f_profile, null, false), bindingComponent);
    }
    @NonNull
    public static FProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FProfileBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the view is not the root of f_profile, or when an earlier
        // bind already cleared its tag.
        if (!"layout/f_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FProfileBinding(bindingComponent, view);
    }
}
