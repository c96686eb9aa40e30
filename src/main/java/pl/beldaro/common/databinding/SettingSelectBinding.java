/*
 * Binds a settings row to a SettingViewSelect and a SettingsPresenter: it shows the select's label
 * and the text of its current option in two text views, and passes clicks on the row to the
 * presenter. Setters and changes to observed fields set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the lock and updates only the views whose
 * inputs changed. The key text is an observable field registered as local field 0, so its changes
 * come back through onFieldChange. Instances come from the static inflate and bind methods, which
 * need a view carrying the setting_select layout tag.
 */
package pl.beldaro.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import gartevo.widget.TextView;

import pl.beldaro.common.BR;
import pl.beldaro.common.model.settings.SettingViewSelect;
import pl.beldaro.common.presenters.SettingsPresenter;
import pl.beldaro.common.views.SettingsSelect;

public class SettingSelectBinding extends ViewDataBinding implements OnClickListener.Listener {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView description;
    public final TextView label;
    private final SettingsSelect settingsSelect;
    private SettingsPresenter mPresenter;
    private SettingViewSelect mSelect;
    private final View.OnClickListener mCallback3;
    /**
     * Pending-update bits: 0x1 means the select's key text changed, 0x2 the presenter was set, 0x4
     * the select was set, and 0x8 asks for a full refresh. The field starts with every bit set,
     * but the constructor's invalidateAll replaces that with 0x8.
     */
    private long mDirtyFlags = -1L;

    /**
     * Maps the three layout views (row at index 0, label at 1, description at 2), clears their
     * tags, creates the click callback with id 1 and schedules the first full bind. The 1 passed
     * to super is the number of observed local fields.
     */
    public SettingSelectBinding(DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.description = (TextView) bindings[2];
        this.description.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.settingsSelect = (SettingsSelect) bindings[0];
        this.settingsSelect.setTag(null);
        setRootTag(root);
        // listeners
        mCallback3 = new OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Assigns 0x8 instead of OR-ing it in, because that bit alone makes executeBindings update
     * both texts and attach the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set, that is, between a setter or field change
     * and the next executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // Only the presenter and select variables are accepted. Any other id returns false.
            if (BR.presenter == variableId) {
                setPresenter((SettingsPresenter) variable);
            }
            else if (BR.select == variableId) {
                setSelect((SettingViewSelect) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * No view shows the presenter, so its bit 0x2 matches none of the masks in executeBindings. A
     * new presenter takes effect at the next click, which reads the field at that moment.
     */
    public void setPresenter(@Nullable SettingsPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }
    public SettingsPresenter getPresenter() {
        return mPresenter;
    }
    /**
     * A new select raises bit 0x4, which refreshes both texts and moves observation to the new
     * select's key field.
     */
    public void setSelect(@Nullable SettingViewSelect Select) {
        this.mSelect = Select;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.select);
        super.requestRebind();
    }
    public SettingViewSelect getSelect() {
        return mSelect;
    }

    /**
     * Only local field 0, the select's key field, is observed, so any other id is ignored and
     * returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSelectSettingkey((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported with field id 0 marks the key text dirty (0x1) and returns true, so a
     * rebind follows. Other ids return false and change nothing.
     */
    private boolean onChangeSelectSettingkey(ObservableField<String> SelectSettingkey, int fieldId) {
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

    /**
     * Copies and clears the flags under the lock, so changes that arrive during the bind set fresh
     * bits for the next pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String selectLabel = null;
        pl.beldaro.common.presenters.SettingsPresenter Presenter = mPresenter;
        android.databinding.ObservableField<java.lang.String> selectSettingkey = null;
        java.lang.String selectSettingkeyGet = null;
        pl.beldaro.common.model.settings.SettingViewSelect Select = mSelect;
        // 0xd covers the key text (0x1), a new select (0x4) and a full refresh (0x8). 0xc leaves
        // out 0x1, so the label is read again only when the select itself changed. Example: with
        // flags 0x1, 0x1 & 0xd is nonzero and 0x1 & 0xc is zero, so only the description is
        // updated.
        if ((dirtyFlags & 0xdL) != 0) {
            if ((dirtyFlags & 0xcL) != 0) {
                if (Select != null) {
                    // read select.label
                    selectLabel = Select.getLabel();
                }
            }
            if (Select != null) {
                // read select.settingkey
                selectSettingkey = Select.getSettingkey();
            }
            // Runs even when the select or its key field is null, pointing observation slot 0 at
            // the current key field or at none.
            updateRegistration(0, selectSettingkey);
            if (selectSettingkey != null) {
                // read select.settingkey.get()
                selectSettingkeyGet = selectSettingkey.get();
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, selectSettingkeyGet);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, selectLabel);
        }
        // The click listener is attached only on a full refresh, since the callback object never
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {

            this.settingsSelect.setOnClickListener(mCallback3);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // presenter
        pl.beldaro.common.presenters.SettingsPresenter Presenter = mPresenter;
        // select
        pl.beldaro.common.model.settings.SettingViewSelect Select = mSelect;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;


        // Presenter and select are read at click time, not at bind time. With no presenter the
        // click does nothing; a null select is passed on as it is.
        presenterJavaLangObjectNull = (Presenter) != (null);
        if (presenterJavaLangObjectNull) {



            Presenter.showSelectDialog(Select);
        }
    }
    /**
     * Uses the default binding component; the overload below passes the setting_select layout id
     * to DataBindingUtil.
     */
    @NonNull
    public static SettingSelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingSelectBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (SettingSelectBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, pl.seldarel.eskatv.R.layout.setting_select, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SettingSelectBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent and hands the view to bind, so the tag check there applies.
     */
    @NonNull
    public static SettingSelectBinding inflate(@NonNull android.view.LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(pl.seldarel.eskatv.R.layout.setting_select, null, false), bindingComponent);
    }
    @NonNull
    public static SettingSelectBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static SettingSelectBinding bind(@NonNull android.view.View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException for any view whose tag is not the setting_select layout tag,
        // instead of binding a different layout.
        if (!"layout/setting_select_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingSelectBinding(bindingComponent, view);
    }
}
