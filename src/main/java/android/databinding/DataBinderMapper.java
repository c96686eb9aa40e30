/*
 * Maps the five bound layouts to their generated binding classes, root view tags to layout ids,
 * and BR ids back to property names. getLayoutId turns a root tag such as "layout/setting_link_0"
 * into its layout id. getDataBinder turns that id and a view into the matching generated bind
 * call. Each answers 0 or null for anything it does not know. The mapper keeps no state, so its
 * methods can be called in any order.
 */
package android.databinding;

import android.view.View;

import pl.beldaro.common.databinding.SettingCheckboxBinding;
import pl.beldaro.common.databinding.SettingHeaderBinding;
import pl.beldaro.common.databinding.SettingLinkBinding;
import pl.beldaro.common.databinding.SettingSelectBinding;
import pl.seldarel.eskatv.BR;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.databinding.ArcMenuBinding;

/**
 * What the data binding compiler generates from the layouts: it maps each bound layout to its
 * binding class. DataBindingUtil creates it by this name.
 */
class DataBinderMapper {

    // The app's minSdkVersion; ViewDataBinding reads it.
    final static int TARGET_MIN_SDK = 16;

    /**
     * Tests the id against each bound layout in turn and returns the first match. An id outside
     * these five gives null.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.arc_menu) return ArcMenuBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.setting_checkbox) return SettingCheckboxBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.setting_header) return SettingHeaderBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.setting_link) return SettingLinkBinding.bind(view, bindingComponent);
        if (layoutId == R.layout.setting_select) return SettingSelectBinding.bind(view, bindingComponent);
        return null;
    }

    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // No bound layout has a merge root, so none binds several root views.
        return null;
    }

    /**
     * A null tag returns 0 before the switch, because switching on a null String throws
     * NullPointerException. Only the five exact "layout/…_0" strings match; any other tag also
     * gives 0.
     */
    int getLayoutId(String tag) {
        if (tag == null) return 0;
        switch (tag) {
            case "layout/arc_menu_0": return R.layout.arc_menu;
            case "layout/setting_checkbox_0": return R.layout.setting_checkbox;
            case "layout/setting_header_0": return R.layout.setting_header;
            case "layout/setting_link_0": return R.layout.setting_link;
            case "layout/setting_select_0": return R.layout.setting_select;
        }
        return 0;
    }

    /**
     * Reverses the BR constants, e.g. BR.link gives "link". An id with no matching property gives
     * null.
     */
    String convertBrIdToString(int id) {
        switch (id) {
            case BR._all: return "_all";
            case BR.checkbox: return "checkbox";
            case BR.header: return "header";
            case BR.link: return "link";
            case BR.presenter: return "presenter";
            case BR.select: return "select";
            case BR.setting: return "setting";
        }
        return null;
    }
}
