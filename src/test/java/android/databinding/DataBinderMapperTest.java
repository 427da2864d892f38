/*
 * Checks on Robolectric that each app layout inflates through DataBindingUtil into its expected
 * generated binding class, with the fields for included layouts filled in. It also checks that
 * DataBinderMapper picks a binding implementation from the root view's tag and maps tags back to
 * layout ids. All tests share one themed context and one mapper instance.
 */
package android.databinding;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import com.lorneren.core.databinding.ActivityWithFragmentBinding;
import com.lorneren.core.databinding.ToolbarBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mcs.nsign.by.mcs.R;
import mcs.nsign.by.mcs.databinding.*;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperTest {

    /**
     * Wrapping the application in AppTheme supplies the theme attributes the layouts' widgets read
     * while inflating.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
    private final DataBinderMapper mapper = new DataBinderMapper();

    /**
     * Inflates with no parent and no attaching, asserts the exact binding class rather than a
     * subclass, and runs pending bindings so binding expressions are evaluated here before the
     * binding is cast to the requested type.
     */
    private <T extends ViewDataBinding> T inflate(int layout, Class<T> type) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), layout, null, false);
        assertEquals(type, binding.getClass());
        binding.executePendingBindings();
        return type.cast(binding);
    }

    @Test
    public void everyLayoutGivesItsBindingWithItsIncludesFilled() {
        // Each line also proves that an included layout is exposed as a nested binding field, such
        // as appBar, and that views inside it are bound.
        assertNotNull(inflate(R.layout.a_feed_back, AFeedBackBinding.class).appBar.toolbar);
        assertNotNull(inflate(R.layout.activity_add_contact, ActivityAddContactBinding.class).appBar.toolbar);
        assertNotNull(inflate(R.layout.activity_with_f, ActivityWithFBinding.class).appBar.toolbar);
        assertNotNull(inflate(R.layout.activity_with_fragment, ActivityWithFragmentBinding.class).appBar.toolbar);
        FSignalBinding signal = inflate(R.layout.f_signal, FSignalBinding.class);
        // The included switch is expected to use the layout-v21 variant's implementation under
        // this runtime.
        assertTrue(signal.swSignal instanceof SwitchSignalBindingV21Impl);
        assertNotNull(signal.swSignal.switchButton);
        assertNotNull(signal.indicator.dot4);
        assertNotNull(signal.signalSucces.contact3);
        FragmentContactsBinding contacts = inflate(R.layout.fragment_contacts, FragmentContactsBinding.class);
        assertNotNull(contacts.fullList.recycler);
        assertNotNull(contacts.emptyList.btnAdd);
        FInfoBinding info = inflate(R.layout.f_info, FInfoBinding.class);
        assertNotNull(info.list.recycler);
        assertNotNull(info.menu.menu);
        assertNotNull(inflate(R.layout.f_code, FCodeBinding.class).pass4);
        assertNotNull(inflate(R.layout.f_login, FLoginBinding.class).btnLogin);
        assertNotNull(inflate(R.layout.f_profile, FProfileBinding.class).spinner);
        assertNotNull(inflate(R.layout.f_review_reference, FReviewReferenceBinding.class).direct);
        assertNotNull(inflate(R.layout.fragment_settings, FragmentSettingsBinding.class).itemCallback);
        // From here on, layouts are only checked to inflate to their own binding class.
        inflate(R.layout.a_map_direct, AMapDirectBinding.class);
        inflate(R.layout.a_reference, AReferenceBinding.class);
        inflate(R.layout.f_expand_list, FExpandListBinding.class);
        inflate(R.layout.f_map, FMapBinding.class);
        inflate(R.layout.f_reference, FReferenceBinding.class);
        inflate(R.layout.nav_header_main, NavHeaderMainBinding.class);
        inflate(R.layout.tabs, TabsBinding.class);
        // ToolbarBinding comes from a separate databinding package, so the mapper must cover
        // layouts defined outside the app's own package.
        inflate(R.layout.toolbar, ToolbarBinding.class);
        inflate(R.layout.dot_indicator, DotIndicatorBinding.class);
        inflate(R.layout.signal_succes, SignalSuccesBinding.class);
        inflate(R.layout.fill_list_contact, FillListContactBinding.class);
        inflate(R.layout.empty_list_contact, EmptyListContactBinding.class);
        inflate(R.layout.f_info_search_list, FInfoSearchListBinding.class);
        inflate(R.layout.f_menu_info_list, FMenuInfoListBinding.class);
    }

    @Test
    public void switchSignalTagPicksItsClass() {
        View view = LayoutInflater.from(context).inflate(R.layout.switch_signal, null);
        // Plain inflation leaves the generated tag on the root, and the mapper reads that tag to
        // choose the variant.
        assertEquals("layout-v21/switch_signal_0", view.getTag());
        assertTrue(mapper.getDataBinder(null, view, R.layout.switch_signal) instanceof SwitchSignalBindingV21Impl);

        view = LayoutInflater.from(context).inflate(R.layout.switch_signal, null);
        // Retagging as the default-folder variant makes the mapper build the non-v21
        // implementation, whose swContainer field is the root view itself.
        view.setTag("layout/switch_signal_0");
        SwitchSignalBinding binding = (SwitchSignalBinding) mapper.getDataBinder(null, view, R.layout.switch_signal);
        assertTrue(binding instanceof SwitchSignalBindingImpl);
        assertSame(view, binding.swContainer);

        View untagged = LayoutInflater.from(context).inflate(R.layout.switch_signal, null);
        // With no tag the mapper cannot choose a variant, so it throws a RuntimeException with a
        // fixed message.
        untagged.setTag(null);
        try {
            mapper.getDataBinder(null, untagged, R.layout.switch_signal);
            fail("an untagged switch_signal view must throw");
        } catch (RuntimeException expected) {
            assertEquals("view must have a tag", expected.getMessage());
        }
    }

    @Test
    public void unknownTagOrIdGivesNothing() {
        // getLayoutId maps a tag back to its layout; unknown and null tags give 0.
        assertEquals(R.layout.f_login, mapper.getLayoutId("layout/f_login_0"));
        assertEquals(0, mapper.getLayoutId("layout/nothing_0"));
        assertEquals(0, mapper.getLayoutId(null));
        // A layout with no binding gives null, not an exception.
        assertNull(mapper.getDataBinder(null, new View(context), R.layout.page_vp));
    }
}
