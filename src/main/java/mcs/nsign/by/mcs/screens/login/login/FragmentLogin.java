package mcs.nsign.by.mcs.screens.login.login;

import com.lorneren.core.newApi.base.fragment.BaseBindingFragment;

import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.FLoginBinding;

public class FragmentLogin extends BaseBindingFragment<FLoginBinding> {

    void getImei() {
    }

    @Override
    public int getLayout() {
        return R.layout.f_login;
    }
}
