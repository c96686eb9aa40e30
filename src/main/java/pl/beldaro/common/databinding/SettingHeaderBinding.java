/*
 * Binds a header row to a SettingViewHeader: the model's label is shown in the single TextView,
 * and a null header clears that text. setHeader and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings then snapshots and clears the bits under the lock and writes
 * the label. The static inflate and bind methods check the root tag and end in the constructor,
 * which captures the view and forces a first bind.
 */
package pl.beldaro.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gartevo.widget.TextView;

import pl.beldaro.common.BR;

public class SettingHeaderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final TextView mboundView0;
    private pl.beldaro.common.model.settings.SettingViewHeader mHeader;
    /**
     * Bit 0x1 marks a new header and 0x2 a full refresh. The initial -1 keeps all bits set until
     * the constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public SettingHeaderBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings is asked for one slot, which holds the only tagged view, the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private SettingHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the label appears even if setHeader is never called.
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
        // Only the header variable is accepted. Any other id is rejected with false.
        if (BR.header == variableId) {
            setHeader((pl.beldaro.common.model.settings.SettingViewHeader) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHeader(pl.beldaro.common.model.settings.SettingViewHeader Header) {
        this.mHeader = Header;
        synchronized(this) {
            // The bit is set under the lock that executeBindings reads, so it lands either in the
            // current pass or in the one requested below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.header);
        super.requestRebind();
    }

    public pl.beldaro.common.model.settings.SettingViewHeader getHeader() {
        return mHeader;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields, so a label changed inside the model shows only
        // after setHeader or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        pl.beldaro.common.model.settings.SettingViewHeader header = mHeader;
        java.lang.String headerLabel = null;
        // header != null
        boolean headerJavaLangObjectNull = false;

        // Mask 0x3 covers a new header or a full refresh. With a null header, headerLabel stays
        // null and the TextView is cleared.
        if ((dirtyFlags & 0x3L) != 0) {


                // header != null
                headerJavaLangObjectNull = (header) != (null);
                if (headerJavaLangObjectNull) {


                    headerLabel = header.getLabel();




                }
        }

        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, headerLabel);
        }
    }

    public static SettingHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SettingHeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<SettingHeaderBinding>inflate(inflater, pl.seldarel.eskatv.R.layout.setting_header, root, attachToRoot, bindingComponent);
    }

    public static SettingHeaderBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SettingHeaderBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached and routes through bind so the tag check still runs.
        return bind(inflater.inflate(pl.seldarel.eskatv.R.layout.setting_header, null, false), bindingComponent);
    }

    public static SettingHeaderBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingHeaderBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose root tag is not this layout's tag, before its child is cast.
        if (!"layout/setting_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingHeaderBinding(bindingComponent, view);
    }
}
