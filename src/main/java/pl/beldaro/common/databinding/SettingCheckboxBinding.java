/*
 * Binds a settings row to a SettingViewCheckbox model. The label and description go into two text
 * views, the setting's Boolean value drives the CheckBox, and user toggles are written back into
 * that setting. setCheckbox and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits and pushes only the affected values into
 * the views. The static inflate and bind methods end in the constructor, which captures the views
 * and forces a first full bind.
 */
package pl.beldaro.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnCheckedChangeListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import gartevo.widget.TextView;

import pl.beldaro.common.BR;
import pl.beldaro.common.settings.BooleanSetting;

public class SettingCheckboxBinding extends ViewDataBinding implements OnCheckedChangeListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The views come from the mapBindings array by the layout's tag index. Index 0 is the
     * SettingsCheckbox container, 1 shows the label, 2 the description and 3 is the CheckBox.
     */
    private final pl.beldaro.common.views.SettingsCheckbox mboundView0;
    private final TextView mboundView1;
    private final TextView mboundView2;
    private final CheckBox mboundView3;
    /**
     * Created once with source id 1, it routes each checked change on mboundView3 to
     * _internalCallbackOnCheckedChanged.
     */
    private final CompoundButton.OnCheckedChangeListener mCallback2;
    private pl.beldaro.common.model.settings.SettingViewCheckbox mCheckbox;
    /**
     * Bit 0x1 means a new checkbox variable and 0x2 means a full refresh, which also installs the
     * listener. The initial -1 keeps every bit set until the constructor's invalidateAll replaces
     * it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public SettingCheckboxBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private SettingCheckboxBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (pl.beldaro.common.views.SettingsCheckbox) bindings[0];
        // Tags are only needed to find views during mapBindings, so they are cleared once the
        // views are captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CheckBox) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new OnCheckedChangeListener(this, 1);
        // Forces the first bind so the row shows its model even if no setter is ever called. It
        // runs after mCallback2 exists because the 0x2 pass attaches it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only the checkbox variable is accepted. Any other id returns false and changes nothing.
        if (BR.checkbox == variableId) {
            setCheckbox((pl.beldaro.common.model.settings.SettingViewCheckbox) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCheckbox(pl.beldaro.common.model.settings.SettingViewCheckbox Checkbox) {
        this.mCheckbox = Checkbox;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to read and clear the flags,
            // so it lands either in the current pass or in the one requested below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checkbox);
        super.requestRebind();
    }

    public pl.beldaro.common.model.settings.SettingViewCheckbox getCheckbox() {
        return mCheckbox;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields, so changes made inside the model are not seen
        // here. Only setCheckbox or invalidateAll refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String checkboxLabel = null;
        pl.beldaro.common.model.settings.SettingViewCheckbox checkbox = mCheckbox;
        // checkbox.setting.value == null
        boolean checkboxSettingValueJavaLangObjectNull = false;
        // checkbox.setting.value
        java.lang.Boolean checkboxSettingValue = null;
        // value.unbox
        boolean checkboxSettingValueUnboxed = false;
        // checkbox.setting.value == null ? false : value.unbox
        boolean checkboxSettingValueCheckboxSettingValueFalse = false;
        // checkbox.description
        java.lang.String checkboxDescription = null;
        // checkbox.setting
        BooleanSetting checkboxSetting = null;

        // Mask 0x3 reacts to a new checkbox or a full refresh. A null checkbox or a null setting
        // leaves every value null, so both texts are cleared and the box unchecks.
        if ((dirtyFlags & 0x3L) != 0) {
                if (checkbox != null) {
                    checkboxLabel = checkbox.getLabel();
                    checkboxDescription = checkbox.getDescription();
                    checkboxSetting = checkbox.getSetting();
                }
                if (checkboxSetting != null) {
                    checkboxSettingValue = checkboxSetting.getValue();
                }
                checkboxSettingValueJavaLangObjectNull = (checkboxSettingValue) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                // Bits 0x4 and 0x8 exist only in the local copy and choose the branch. 0x4 permits
                // the unbox, and 0x8 marks a null value.
                if(checkboxSettingValueJavaLangObjectNull) {
                    dirtyFlags |= 0x8L;
                }
                else {
                    dirtyFlags |= 0x4L;
                }
            }
        }

        if((dirtyFlags & 0x4L) != 0) {
                checkboxSettingValueUnboxed = DynamicUtil.safeUnbox(checkboxSettingValue);
        }

        if ((dirtyFlags & 0x3L) != 0) {
                // For example, a value of TRUE sets 0x4, unboxes to true and checks the box. A
                // null value sets 0x8, skips the unbox and yields false.
                checkboxSettingValueCheckboxSettingValueFalse = (checkboxSettingValueJavaLangObjectNull) ? (false) : (checkboxSettingValueUnboxed);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, checkboxLabel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, checkboxDescription);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView3, checkboxSettingValueCheckboxSettingValueFalse);
        }
        // Only a full refresh attaches the listener. A later setCheckbox (flags 0x1) keeps the
        // existing listener.
        if ((dirtyFlags & 0x2L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView3, mCallback2, (InverseBindingListener)null);
        }
    }

    @Override
    public final void _internalCallbackOnCheckedChanged(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // checkbox
        pl.beldaro.common.model.settings.SettingViewCheckbox checkbox = mCheckbox;
        // checkbox != null
        boolean checkboxJavaLangObjectNull = false;

        checkboxJavaLangObjectNull = (checkbox) != (null);
        if (checkboxJavaLangObjectNull) {
            // checkbox.setting
            BooleanSetting checkboxSetting = checkbox.getSetting();
            // checkbox.setting != null
            boolean checkboxSettingJavaLangObjectNull = (checkboxSetting) != (null);
            if (checkboxSettingJavaLangObjectNull) {
                // Writes the new checked state straight into the setting without requesting a
                // rebind. If the checkbox or its setting is null, the toggle is dropped.
                checkboxSetting.setValue(callbackArg_1);
            }
        }
    }

    public static SettingCheckboxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SettingCheckboxBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SettingCheckboxBinding>inflate(inflater, pl.seldarel.eskatv.R.layout.setting_checkbox, root, attachToRoot, bindingComponent);
    }

    public static SettingCheckboxBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SettingCheckboxBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root tag
        // check still runs.
        return bind(inflater.inflate(pl.seldarel.eskatv.R.layout.setting_checkbox, null, false), bindingComponent);
    }

    public static SettingCheckboxBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingCheckboxBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view whose root tag is not this layout's tag throws here, before the constructor casts
        // its children.
        if (!"layout/setting_checkbox_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingCheckboxBinding(bindingComponent, view);
    }
}
