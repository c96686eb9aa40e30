/*
 * Base presenter for a screen that pages between subscreens; it tracks which subscreen is current
 * and drives the lifecycle of the presenters shown inside the pager. The current subscreen lives
 * in _currentSubscreenType, which is saved and restored in a Bundle. On resume it is taken from
 * the path node arguments or the screen's default, and it also changes through goToSubscreen
 * signals or through the pager itself. While resumed, the presenter resumes and pauses child
 * presenters under the subscreen id as the pager shows and hides them; onPause removes those
 * listeners and pauses the visible child.
 */
package pl.beldaro.common.presenters;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import javax.inject.Inject;
import javax.inject.Named;

import gartevo.data.IValueChangeListener;
import gartevo.droidLegs.extensions.classicPath.PathNode;
import gartevo.droidLegs.extensions.pathView.PathNodeViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenter;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterLifecycleController;
import gartevo.droidLegs.extensions.viewPresenter.ViewPresenterMap;
import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

import pl.beldaro.common.R;
import pl.beldaro.common.model.Screen;
import pl.beldaro.common.model.ScreenDescription;
import pl.beldaro.common.model.ScreenDescriptions;
import pl.beldaro.common.path.Arguments;
import pl.beldaro.common.views.ScreenPager;

public abstract class ScreenPagerPresenter<ViewType> extends PathNodeViewPresenter<ViewType, PathNode> {
    private static final String BUNDLE_SUPER_STATE_KEY = "bundleSuperStateKey";
    private static final String BUNDLE_SCREEN_TYPE_KEY = "bundleScreenTypeKey";

    /**
     * Null until a subscreen is chosen, restored or reported by the pager; resolveSubscreenType
     * falls back to the default subscreen while it is null.
     */
    private Screen _currentSubscreenType;

    @Inject
    ViewPresenterLifecycleController lifecycleController;
    @Inject
    ViewPresenterMap viewPresenterMap;
    @Inject
    @Named("goToSubscreen")
    Signal<Screen>goToSubscreen;
    @Inject
    ScreenDescriptions screenDescriptions;
    
    
    /**
     * The screen whose description supplies the subscreens and the default subscreen this pager
     * uses.
     */
    protected abstract Screen getScreenType();

    @Override
    protected void onPostConstruct() {
        super.onPostConstruct();
        // A presenter whose own screen is a subscreen starts paused under the subscreen id, so a
        // parent pager resumes it only when it is shown.
        if (screenDescriptions.get(getScreenType()).isSubscreen())
            lifecycleController.pause(ScreenPagerPresenter.this, R.id.SubscreenPresenter_id);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            super.onRestoreInstanceState(((Bundle) state).getParcelable(BUNDLE_SUPER_STATE_KEY));
            try {
                // Any exception from the lookup is ignored, and the field keeps its previous
                // value.
                _currentSubscreenType = Screen.valueOf(((Bundle) state).getString(BUNDLE_SCREEN_TYPE_KEY));
            } catch (Exception e) {
            }
        } else
            super.onRestoreInstanceState(state);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        state.putParcelable(BUNDLE_SUPER_STATE_KEY, super.onSaveInstanceState());
        // Stores the screen's type string, the form that Screen.valueOf reads back on restore.
        state.putString(BUNDLE_SCREEN_TYPE_KEY, _currentSubscreenType != null ? _currentSubscreenType.type : null);
        return state;
    }

    @Override
    protected void onAttachView(ViewType view) {
        super.onAttachView(view);
        // Listeners are registered with this presenter as owner, so onDetachView removes them all
        // with one call.
        goToSubscreen.add(new SignalListener<Screen>(ScreenPagerPresenter.this) {
            @Override
            public void onSignal(Screen payload) {
                // Only subscreens of this pager's own screen are accepted; when getSubscreen
                // returns null the signal is ignored.
                ScreenDescription screenDesc = screenDescriptions.get(getScreenType()).getSubscreen(payload);
                if (screenDesc != null)
                    setCurrentScreenType(screenDesc.type);
            }
        });
    }

    @Override
    protected void onDetachView(ViewType view) {
        super.onDetachView(view);
        goToSubscreen.removeAll(ScreenPagerPresenter.this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        ScreenPager screenPager = null;
        if (getView() instanceof ScreenPager) {
            screenPager = (ScreenPager) getView();
            screenPager.getOnScreenShow().add(new SignalListener<View>(ScreenPagerPresenter.this) {
                @Override
                public void onSignal(View view) {
                    // A show event while this presenter is paused does not resume the child, so
                    // children stay paused along with their parent.
                    if (!isPaused()) {
                        ViewPresenter<?> viewPresenter = viewPresenterMap.getViewPresenter(view);
                        if (viewPresenter != null)
                            lifecycleController.resume(viewPresenter, R.id.SubscreenPresenter_id);
                    }
                }
            });
            screenPager.getOnScreenHide().add(new SignalListener<View>(ScreenPagerPresenter.this) {
                @Override
                public void onSignal(View view) {
                    ViewPresenter<?> viewPresenter = viewPresenterMap.getViewPresenter(view);
                    if (viewPresenter != null)
                        lifecycleController.pause(viewPresenter, R.id.SubscreenPresenter_id);
                }
            });
            // Keeps the field in step when the pager changes subscreen by itself, so state saved
            // later reflects that change.
            screenPager.getCurrentScreenType().addListener(new IValueChangeListener<Screen>() {
                @Override
                public void onChange(Screen payload) {
                    ScreenPagerPresenter.this._currentSubscreenType = payload;
                }
            }, ScreenPagerPresenter.this);
        }

        Screen currentSubscreenType = resolveSubscreenType();
        if (currentSubscreenType != null)
            setCurrentScreenType(currentSubscreenType);

        // Resumes the child presenter of whichever screen the pager shows once the subscreen has
        // been set.
        if (screenPager != null && screenPager.getCurrentScreen() != null) {
            ViewPresenter<?> viewPresenter = viewPresenterMap.getViewPresenter(screenPager.getCurrentScreen());
            if (viewPresenter != null)
                lifecycleController.resume(viewPresenter, R.id.SubscreenPresenter_id);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (getView() instanceof ScreenPager) {
            ScreenPager screenPager = (ScreenPager) getView();
            // Removing by owner undoes the registrations made on both signals in onResume.
            screenPager.getOnScreenShow().removeAll(this);
            screenPager.getOnScreenHide().removeAll(this);
            screenPager.getCurrentScreenType().removeAllListeners(ScreenPagerPresenter.this);

            if (screenPager.getCurrentScreen() != null) {
                ViewPresenter<?> viewPresenter = viewPresenterMap.getViewPresenter(screenPager.getCurrentScreen());
                if (viewPresenter != null)
                    lifecycleController.pause(viewPresenter, R.id.SubscreenPresenter_id);
            }
        }
    }

    protected Screen resolveSubscreenType() {
        // Path arguments are read only while no subscreen is set, so a restored or already chosen
        // subscreen takes priority.
        if (_currentSubscreenType == null && getPathNode().getArguments() != null && getPathNode().getArguments().getString(Arguments.SCREEN_TYPE) != null) {
            try {
                _currentSubscreenType = Screen.valueOf(getPathNode().getArguments().getString(Arguments.SCREEN_TYPE));
                ScreenDescription screenDesc = screenDescriptions.get(getScreenType());
                screenDesc = screenDesc.getSubscreen(_currentSubscreenType);
                // Example: an argument naming a screen that is not a subscreen of getScreenType
                // yields null here, so the default below is used instead.
                _currentSubscreenType = screenDesc != null ? screenDesc.type : null;
            } catch (Exception e) {
            }
        }
        if (_currentSubscreenType == null) {

            ScreenDescription screenDesc = screenDescriptions.get(getScreenType()).getDefaultSubscreen();
            // The default is returned but not stored; onResume stores it through
            // setCurrentScreenType.
            if (screenDesc != null)
                return screenDesc.type;
        }
        return _currentSubscreenType;
    }

    protected void setCurrentScreenType(Screen screenType) {
        // A null type is ignored, leaving both the current subscreen and the pager unchanged.
        if (screenType != null) {
            this._currentSubscreenType = screenType;
            if (getView() instanceof ScreenPager)
                ((ScreenPager) getView()).getCurrentScreenType().setValue(this._currentSubscreenType);
        }
    }

}
