/*
 * Binds the arc_menu layout to one QualitySetting and routes clicks on its buttons back to the
 * root ArcMenu view. setSetting starts observing the setting, sets dirty bit 0x1 and asks for a
 * rebind. invalidateAll sets bit 0x2 instead. executeBindings then reads the setting's value and
 * marks at most one of four quality buttons as selected. Only bit 0x2 attaches the five click
 * listeners. Each listener carries a source id, and _internalCallbackOnClick turns that id into a
 * quality change or a settings click on the ArcMenu.
 */
package pl.seldarel.eskatv.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import pl.seldarel.eskatv.BR;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.binding.ViewAdapters;
import pl.seldarel.eskatv.model.Quality;
import pl.seldarel.eskatv.settings.QualitySetting;

public class ArcMenuBinding extends android.databinding.ViewDataBinding  implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // menu and showButton are found by id and go into slots 6 and 7 of the eight-slot bindings
        // array. Slots 0 to 5 are filled from the layout's tagged views.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.menu, 6);
        sViewsWithIds.put(R.id.showButton, 7);
    }
    // views
    public final pl.seldarel.eskatv.views.ArcMenu arcMenu;
    /**
     * mboundView1 to mboundView4 are the quality buttons whose selection follows the setting.
     * mboundView5 only gets the settings click listener.
     */
    private final android.widget.ImageButton mboundView1;
    private final android.widget.Button mboundView2;
    private final android.widget.Button mboundView3;
    private final android.widget.Button mboundView4;
    private final android.widget.ImageButton mboundView5;
    public final com.ogaclejapan.arclayout.ArcLayout menu;
    public final android.widget.ImageButton showButton;
    // variables
    private QualitySetting mSetting;
    // listeners
    private final android.view.View.OnClickListener mCallback8;
    /**
     * Each listener holds the source id passed to it in the constructor. mCallback4 to mCallback8
     * carry ids 1 to 5, which _internalCallbackOnClick switches on.
     */
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback4;

    public ArcMenuBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-field slot, which setSetting fills at local field id 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.arcMenu = (pl.seldarel.eskatv.views.ArcMenu) bindings[0];
        this.arcMenu.setTag(null);
        this.mboundView1 = (android.widget.ImageButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageButton) bindings[5];
        this.mboundView5.setTag(null);
        this.menu = (com.ogaclejapan.arclayout.ArcLayout) bindings[6];
        this.showButton = (android.widget.ImageButton) bindings[7];
        setRootTag(root);
        // listeners
        mCallback8 = new android.databinding.generated.callback.OnClickListener(this, 5);
        mCallback7 = new android.databinding.generated.callback.OnClickListener(this, 4);
        mCallback6 = new android.databinding.generated.callback.OnClickListener(this, 3);
        mCallback5 = new android.databinding.generated.callback.OnClickListener(this, 2);
        mCallback4 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // This sets bit 0x2, so the first executeBindings attaches the listeners and also computes
        // the selection, because the selection mask 0x3 includes bit 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed. This replaces the all-ones initial
                // value with just bit 0x2.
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
        switch(variableId) {
            // Any id other than the setting's returns false, meaning the variable is not part of
            // this layout.
            case BR.setting :
                setSetting((QualitySetting) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setSetting(QualitySetting Setting) {
        // Observes the setting in slot 0, so its change notifications arrive in onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Setting);
        this.mSetting = Setting;
        synchronized(this) {
            // Only bit 0x1 is set. The next pass recomputes the selection (0x1 & 0x3 is not zero)
            // but does not reattach the listeners (0x1 & 0x2 is zero).
            mDirtyFlags |= 0x1L;
        }
            notifyPropertyChanged(BR.setting);
            super.requestRebind();
    }
    public QualitySetting getSetting() {
        return mSetting;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field id 0 is the setting registered in setSetting. Any other id reports no
            // change.
            case 0 :
                return onChangeSetting((QualitySetting) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetting(QualitySetting Setting, int fieldId) {
        switch (fieldId) {
            // Only BR._all dirties the selection. Any other notification from the setting is
            // ignored.
            case BR._all: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits, so it is handled in a later pass and not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean settingValueQualityQUALITY360p = false;
        boolean settingValueQualityAUDIO = false;
        QualitySetting setting = mSetting;
        Quality settingValue = null;
        boolean settingValueQualityQUALITY720p = false;
        boolean settingValueQualityQUALITY144p = false;

        // The selection is recomputed for either dirty bit. With flags 0x1, 0x1 & 0x3 = 0x1, so
        // only this block and the selection block below run.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null setting, settingValue stays null, every comparison below is false,
                // and no button is shown as selected.
                if (setting != null) {
                    // read setting.value
                    settingValue = setting.getValue();
                }

                // read setting.value == Quality.QUALITY_360p
                settingValueQualityQUALITY360p = (settingValue) == (Quality.QUALITY_360p);

                // read setting.value == Quality.AUDIO
                settingValueQualityAUDIO = (settingValue) == (Quality.AUDIO);

                // read setting.value == Quality.QUALITY_720p
                settingValueQualityQUALITY720p = (settingValue) == (Quality.QUALITY_720p);

                // read setting.value == Quality.QUALITY_144p
                settingValueQualityQUALITY144p = (settingValue) == (Quality.QUALITY_144p);
        }

        // Only invalidateAll sets bit 0x2, so the listeners are attached on the first pass and not
        // again when only the setting changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView1.setOnClickListener(mCallback4);
            this.mboundView2.setOnClickListener(mCallback5);
            this.mboundView3.setOnClickListener(mCallback6);
            this.mboundView4.setOnClickListener(mCallback7);
            this.mboundView5.setOnClickListener(mCallback8);
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // The value is compared to each enum constant by identity, so at most one of the four
            // buttons is selected.
            ViewAdapters.setSelected(this.mboundView1, settingValueQualityAUDIO);
            ViewAdapters.setSelected(this.mboundView2, settingValueQualityQUALITY144p);
            ViewAdapters.setSelected(this.mboundView3, settingValueQualityQUALITY360p);
            ViewAdapters.setSelected(this.mboundView4, settingValueQualityQUALITY720p);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            // Ids 1 to 4 send AUDIO, 144p, 360p and 720p. This is the same order in which
            // mboundView1 to mboundView4 are marked selected. Id 5 opens the settings.
            case 1: {
                // callback bound to item 1
                pl.seldarel.eskatv.views.ArcMenu arcMenu = this.arcMenu;
                if (arcMenu != null) {
                    arcMenu.onQualityChanged(Quality.AUDIO);
                }
                break;
            }
            case 2: {
                // callback bound to item 2
                pl.seldarel.eskatv.views.ArcMenu arcMenu = this.arcMenu;
                if (arcMenu != null) {
                    arcMenu.onQualityChanged(Quality.QUALITY_144p);
                }
                break;
            }
            case 3: {
                // callback bound to item 3
                pl.seldarel.eskatv.views.ArcMenu arcMenu = this.arcMenu;
                if (arcMenu != null) {
                    arcMenu.onQualityChanged(Quality.QUALITY_360p);
                }
                break;
            }
            case 4: {
                // callback bound to item 4
                pl.seldarel.eskatv.views.ArcMenu arcMenu = this.arcMenu;
                if (arcMenu != null) {
                    arcMenu.onQualityChanged(Quality.QUALITY_720p);
                }
                break;
            }
            case 5: {
                // callback bound to item 5
                pl.seldarel.eskatv.views.ArcMenu arcMenu = this.arcMenu;
                if (arcMenu != null) {
                    arcMenu.onSettingsClicked();
                }
                break;
            }
            default:
                break;
        }
    }
    /**
     * When a parent is given, inflation goes through DataBindingUtil with the parent and the
     * attachToRoot flag.
     */
    public static ArcMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static ArcMenuBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ArcMenuBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, pl.seldarel.eskatv.R.layout.arc_menu, root, attachToRoot, bindingComponent);
    }
    public static ArcMenuBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Without a parent, the layout is inflated detached and then checked and wrapped by bind.
     */
    public static ArcMenuBinding inflate(LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(pl.seldarel.eskatv.R.layout.arc_menu, null, false), bindingComponent);
    }
    public static ArcMenuBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @SuppressWarnings("unchecked")
    public static ArcMenuBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // bind accepts only a view whose tag is "layout/arc_menu_0" and throws for any other view.
        // That includes a view with no tag, or one that has already been bound, since the
        // constructor clears the root tag through setRootTag.
        if (!"layout/arc_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ArcMenuBinding(bindingComponent, view);
    }
}
