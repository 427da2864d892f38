/*
 * Abstract base for the switch_signal layout binding, holding its container RelativeLayout and a
 * SwitchCompat. A subclass passes the already-found views to the constructor. Each static bind and
 * inflate overload resolves to a library call with this layout id and casts the result to this
 * type. When no component is given, the overloads substitute the default one.
 */
package mcs.nsign.by.mcs.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public abstract class SwitchSignalBinding extends ViewDataBinding {

    @NonNull
    public final RelativeLayout swContainer;
    @NonNull
    public final SwitchCompat switchButton;

    /**
     * Stores the views exactly as given and does no lookup itself. localFieldCount goes straight
     * to the base class.
     */
    protected SwitchSignalBinding(@NonNull final DataBindingComponent bindingComponent,
            @NonNull final View root_,
            final int localFieldCount,
            @NonNull final RelativeLayout swContainer,
            @NonNull final SwitchCompat switchButton) {
        super(bindingComponent, root_, localFieldCount);
        this.swContainer = swContainer;
        this.switchButton = switchButton;
    }

    @NonNull
    public static SwitchSignalBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwitchSignalBinding bind(@NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        // Asks the library to build the binding for switch_signal from an existing view. The cast
        // fails if the view yields a binding of another type.
        return (SwitchSignalBinding) bind(bindingComponent, view, mcs.nsign.by.mcs.R.layout.switch_signal);
    }

    @NonNull
    public static SwitchSignalBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwitchSignalBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, casting the library's result to this
        // type.
        return (SwitchSignalBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, mcs.nsign.by.mcs.R.layout.switch_signal, null, false, bindingComponent);
    }

    @NonNull
    public static SwitchSignalBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root,
            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SwitchSignalBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root,
            final boolean attachToRoot,
            @Nullable final DataBindingComponent bindingComponent) {
        // Same as the detached overload, but the library attaches the view to root when
        // attachToRoot is true.
        return (SwitchSignalBinding) DataBindingUtil.<ViewDataBinding>inflate(inflater, mcs.nsign.by.mcs.R.layout.switch_signal, root, attachToRoot, bindingComponent);
    }

}
