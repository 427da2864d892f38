/*
 * Binds the f_code layout: a CoordinatorLayout root with four EditTexts, an error image and text,
 * and several TextViews, each exposed as a public final field. With no includes and no observed
 * fields, the whole state is one dirty bit. invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it. The static id table fixes where mapBindings puts each view in a
 * twelve-element array, which the constructor then casts by index.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mcs.nsign.by.mcs.R;

public class FCodeBinding extends ViewDataBinding {
    public final TextView callback;
    public final TextView error;
    public final ImageView errorImg;
    public final LinearLayout pass;
    public final EditText pass1;
    public final EditText pass2;
    public final EditText pass3;
    public final EditText pass4;
    public final TextView repeat;
    public final TextView textView;
    public final TextView time;
    /**
     * Only value 1 is ever set, by invalidateAll; the initial -1 is replaced in the constructor.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout rootView;
    /**
     * There are no included layouts, so mapBindings finds views only through sViewsWithIds.
     */
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slots 1 to 11 follow the ids in order, with slot 0 left for the root; the constructor's
        // casts rely on these exact numbers, for example pass1 at 3 and callback at 11.
        sViewsWithIds.put(R.id.textView, 1);
        sViewsWithIds.put(R.id.pass, 2);
        sViewsWithIds.put(R.id.pass1, 3);
        sViewsWithIds.put(R.id.pass2, 4);
        sViewsWithIds.put(R.id.pass3, 5);
        sViewsWithIds.put(R.id.pass4, 6);
        sViewsWithIds.put(R.id.error_img, 7);
        sViewsWithIds.put(R.id.error, 8);
        sViewsWithIds.put(R.id.repeat, 9);
        sViewsWithIds.put(R.id.time, 10);
        sViewsWithIds.put(R.id.callback, 11);
    }

    public FCodeBinding(DataBindingComponent bindingComponent, View view) {
        // Zero observed local fields, which is why onFieldChange never reports a change.
        super(bindingComponent, view, 0);
        // Twelve slots cover the root plus the eleven ids mapped above.
        Object[] mapBindings = mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds);
        this.callback = (TextView) mapBindings[11];
        this.error = (TextView) mapBindings[8];
        this.errorImg = (ImageView) mapBindings[7];
        this.rootView = (CoordinatorLayout) mapBindings[0];
        // Clears the tag mapBindings used, so setRootTag can attach this binding to the root view.
        this.rootView.setTag(null);
        this.pass = (LinearLayout) mapBindings[2];
        this.pass1 = (EditText) mapBindings[3];
        this.pass2 = (EditText) mapBindings[4];
        this.pass3 = (EditText) mapBindings[5];
        this.pass4 = (EditText) mapBindings[6];
        this.repeat = (TextView) mapBindings[9];
        this.textView = (TextView) mapBindings[1];
        this.time = (TextView) mapBindings[10];
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, and again after each
            // invalidateAll.
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from data here; the call only marks the binding clean.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    public static FCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FCodeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FCodeBinding) DataBindingUtil.inflate(inflater, R.layout.f_code, root, attachToRoot, bindingComponent);
    }

    public static FCodeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FCodeBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The view is inflated detached, with no parent, and must pass the tag check in bind.
        return bind(inflater.inflate(R.layout.f_code, null, false), bindingComponent);
    }

    public static FCodeBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FCodeBinding bind(View view, DataBindingComponent bindingComponent) {
        // A mismatched root tag throws a RuntimeException naming the tag found, so only f_code
        // roots are accepted.
        if ("layout/f_code_0".equals(view.getTag())) {
            return new FCodeBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
