/*
 * Binds a link row to a SettingViewLink and forwards clicks on the row to a SettingsPresenter.
 * executeBindings fills the label and description text views and hides the description when it is
 * null. The click listener is attached only on a full refresh. The presenter is shown in no view;
 * it is read only when a click arrives, so setPresenter merely stores it. Setters mark dirty bits
 * and request a rebind, and the constructor, reached through inflate or bind, forces the first
 * pass.
 */
package pl.beldaro.common.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import gartevo.widget.TextView;

import pl.beldaro.common.BR;

public class SettingLinkBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Created once with source id 1; every click on the row goes to _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener mCallback17;
    /**
     * label and description are public, so callers can reach them directly. They sit at indexes 1
     * and 2 of the bindings array.
     */
    public final TextView description;
    public final TextView label;
    private final pl.beldaro.common.views.SettingsLink mboundView0;
    private pl.beldaro.common.model.settings.SettingViewLink mLink;
    /**
     * Bit 0x1 marks a new presenter, 0x2 a new link and 0x4 a full refresh. The initial -1 holds
     * all bits until invalidateAll sets 0x4.
     */
    private long mDirtyFlags = -1L;
    private pl.beldaro.common.presenters.SettingsPresenter mPresenter;

    public SettingLinkBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private SettingLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.description = (TextView) bindings[2];
        this.description.setTag(null);
        this.label = (TextView) bindings[1];
        this.label.setTag(null);
        this.mboundView0 = (pl.beldaro.common.views.SettingsLink) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback17 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is the full-refresh bit, and it is also the only bit that attaches the click
            // listener.
            mDirtyFlags = 0x4L;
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
        // Only the presenter and link variables are accepted. Any other id returns false.
        if (BR.presenter == variableId) {
            setPresenter((pl.beldaro.common.presenters.SettingsPresenter) variable);
        }
        else if (BR.link == variableId) {
            setLink((pl.beldaro.common.model.settings.SettingViewLink) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPresenter(pl.beldaro.common.presenters.SettingsPresenter Presenter) {
        this.mPresenter = Presenter;
        synchronized(this) {
            // Bit 0x1 matches no mask in executeBindings, so a presenter change alone updates no
            // view. The requested rebind just clears the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    public pl.beldaro.common.presenters.SettingsPresenter getPresenter() {
        return mPresenter;
    }

    public void setLink(pl.beldaro.common.model.settings.SettingViewLink Link) {
        this.mLink = Link;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.link);
        super.requestRebind();
    }

    public pl.beldaro.common.model.settings.SettingViewLink getLink() {
        return mLink;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        pl.beldaro.common.presenters.SettingsPresenter presenter = mPresenter;
        java.lang.String linkLabel = null;
        // link != null
        boolean linkJavaLangObjectNull = false;
        // link.description != null
        boolean linkJavaLangObjectNull1 = false;
        pl.beldaro.common.model.settings.SettingViewLink link = mLink;
        java.lang.String linkDescription = null;
        int boolean_someValueJavaLangObjectNullViewVISIBLEViewGONE1 = 0;

        // Mask 0x6 covers a new link or a full refresh. A null link leaves both label and
        // description null, which also hides the description.
        if ((dirtyFlags & 0x6L) != 0) {


                // link != null
                linkJavaLangObjectNull = (link) != (null);
                if (linkJavaLangObjectNull) {


                    linkLabel = link.getLabel();
                    linkDescription = link.getDescription();
                }


                // link.description != null
                linkJavaLangObjectNull1 = (linkDescription) != (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(linkJavaLangObjectNull1) {
                    dirtyFlags |= 0x10L;
                }
                else {
                    dirtyFlags |= 0x8L;
                }
            }


                // link.description != null ? View.VISIBLE : View.GONE
                boolean_someValueJavaLangObjectNullViewVISIBLEViewGONE1 = (linkJavaLangObjectNull1) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.description.setVisibility(boolean_someValueJavaLangObjectNullViewVISIBLEViewGONE1);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.description, linkDescription);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.label, linkLabel);
        }
        // Only a full refresh attaches mCallback17. Later setLink or setPresenter calls keep the
        // listener already on the row.
        if ((dirtyFlags & 0x4L) != 0) {
            this.mboundView0.setOnClickListener(mCallback17);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // link
        pl.beldaro.common.model.settings.SettingViewLink link = mLink;
        // presenter != null
        boolean presenterJavaLangObjectNull = false;
        // presenter
        pl.beldaro.common.presenters.SettingsPresenter presenter = mPresenter;


        presenterJavaLangObjectNull = (presenter) != (null);
        // A null presenter drops the click. Only the presenter is checked, so the link is passed
        // as it stands, null included. Both fields are read at click time, so the latest setter
        // values apply.
        if (presenterJavaLangObjectNull) {


            presenter.onLinkClicked(link);
        }
    }

    public static SettingLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static SettingLinkBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding for it, attaching to root
        // only when attachToRoot is true.
        return DataBindingUtil.<SettingLinkBinding>inflate(inflater, pl.seldarel.eskatv.R.layout.setting_link, root, attachToRoot, bindingComponent);
    }

    public static SettingLinkBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static SettingLinkBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates unattached and goes through bind so the tag check still runs.
        return bind(inflater.inflate(pl.seldarel.eskatv.R.layout.setting_link, null, false), bindingComponent);
    }

    public static SettingLinkBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static SettingLinkBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a view whose root tag is not this layout's tag, before any child is cast.
        if (!"layout/setting_link_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingLinkBinding(bindingComponent, view);
    }
}
