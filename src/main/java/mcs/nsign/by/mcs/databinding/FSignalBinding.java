/*
 * Wraps the f_signal layout: a CoordinatorLayout root whose RelativeLayout holds three included
 * layouts with their own child bindings, plus a Button, two ProgressBars, a ripple view and an
 * auto-scrolling view pager. The constructor maps everything into an eleven-slot array, links the
 * three child bindings and marks the whole tree dirty. invalidateAll, hasPendingBindings and
 * executeBindings fan out to the children. A change report with field id 0 from a child sets that
 * child's bit in mDirtyFlags under a lock.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.view.autoscrollviewpager.AutoScrollViewPager;

import com.skyfishjy.library.RippleBackground;

import mcs.nsign.by.mcs.R;

public class FSignalBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(11);
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Declares that the view in slot 1, the RelativeLayout, includes switch_signal,
        // dot_indicator and signal_succes, whose bindings go into slots 2, 3 and 4 in that order.
        // With root slot 0 and id slots 5 to 10, this fills all 11 slots given to IncludedLayouts
        // and mapBindings.
        sIncludes.setIncludes(1, new String[]{"switch_signal", "dot_indicator", "signal_succes"}, new int[]{2, 3, 4}, new int[]{R.layout.switch_signal, R.layout.dot_indicator, R.layout.signal_succes});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.location_message, 5);
        sViewsWithIds.put(R.id.progress_right, 6);
        sViewsWithIds.put(R.id.progress_left, 7);
        sViewsWithIds.put(R.id.content, 8);
        sViewsWithIds.put(R.id.btnSos, 9);
        sViewsWithIds.put(R.id.view_pager, 10);
    }
    // views
    @NonNull
    public final Button btnSos;
    @NonNull
    public final RippleBackground content;
    @NonNull
    public final DotIndicatorBinding indicator;
    @NonNull
    public final TextView locationMessage;
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final ProgressBar progressLeft;
    @NonNull
    public final ProgressBar progressRight;
    @NonNull
    public final CoordinatorLayout relativ;
    @NonNull
    public final SignalSuccesBinding signalSucces;
    @NonNull
    public final SwitchSignalBinding swSignal;
    @NonNull
    public final AutoScrollViewPager viewPager;
    /**
     * Bits: 0x1 means signalSucces changed, 0x2 swSignal changed, 0x4 indicator changed and 0x8 a
     * full invalidation. Starting at -1 sets all of them.
     */
    private long mDirtyFlags = -1;

    public FSignalBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the number of local fields this binding watches, matching the localFieldId cases 0
        // to 2 in onFieldChange.
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.btnSos = (Button) bindings[9];
        this.content = (RippleBackground) bindings[8];
        // the dot indicator
        this.indicator = (DotIndicatorBinding) bindings[3];
        // Records this binding as the container of the included binding, so rebinds that the child
        // requests are routed through this binding.
        setContainedBinding(this.indicator);
        this.locationMessage = (TextView) bindings[5];
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.progressLeft = (ProgressBar) bindings[7];
        this.progressRight = (ProgressBar) bindings[6];
        this.relativ = (CoordinatorLayout) bindings[0];
        // relativ is the root, so clearing its layout tag makes a later bind on the same view
        // throw in bind.
        this.relativ.setTag(null);
        this.signalSucces = (SignalSuccesBinding) bindings[4];
        setContainedBinding(this.signalSucces);
        this.swSignal = (SwitchSignalBinding) bindings[2];
        setContainedBinding(this.swSignal);
        this.viewPager = (AutoScrollViewPager) bindings[10];
        setRootTag(root);
        // invalidates
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 sits just above the three child-change bits. It is assigned, not OR-ed, so it
            // replaces any child bits already set.
            mDirtyFlags = 0x8L;
        }
        // Each included binding is invalidated too, so the whole screen is marked for rebinding,
        // not just this level.
        swSignal.invalidateAll();
        indicator.invalidateAll();
        signalSucces.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The lock covers only this binding's own flags. Each child is then asked through its own
        // hasPendingBindings, and the first true ends the check.
        if (swSignal.hasPendingBindings()) {
            return true;
        }
        if (indicator.hasPendingBindings()) {
            return true;
        }
        if (signalSucces.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @MainThread
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId
    ) {
        // localFieldId picks the child: 0 is signalSucces, 1 is swSignal and 2 is indicator. Any
        // other id is not handled and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSignalSucces((SignalSuccesBinding) object, fieldId);
            case 1 :
                return onChangeSwSignal((SwitchSignalBinding) object, fieldId);
            case 2 :
                return onChangeIndicator((DotIndicatorBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignalSucces(SignalSuccesBinding SignalSucces, int fieldId) {
        // Only fieldId 0 is handled. It ORs in 0x1, so other pending bits stay; for example, with
        // 0x2 already set by swSignal, the flags become 0x3.
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeSwSignal(SwitchSignalBinding SwSignal, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    private boolean onChangeIndicator(DotIndicatorBinding Indicator, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock; a child change that arrives after this sets its
            // bit again and is picked up by the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs the included bindings' pending work inside this pass, in the order swSignal,
        // indicator, signalSucces.
        executeBindingsOn(swSignal);
        executeBindingsOn(indicator);
        executeBindingsOn(signalSucces);
    }

    @NonNull
    public static FSignalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FSignalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @NonNull DataBindingComponent bindingComponent) {
        return (FSignalBinding)DataBindingUtil.<FSignalBinding>inflate(inflater, R.layout.f_signal, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FSignalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FSignalBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the tag before it builds
        // this binding and its three child bindings.
        return bind(inflater.inflate(R.layout.f_signal, null, false), bindingComponent);
    }
    @NonNull
    public static FSignalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FSignalBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // Only a view tagged layout/f_signal_0 is accepted; any other view throws a
        // RuntimeException naming the tag it found.
        if (!"layout/f_signal_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FSignalBinding(bindingComponent, view);
    }
}
