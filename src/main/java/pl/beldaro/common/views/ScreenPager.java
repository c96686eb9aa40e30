/*
 * Exposes the current screen's type as a value object, its view, and signals for screens hiding or
 * showing.
 */
package pl.beldaro.common.views;

import android.view.View;

import gartevo.data.ValueObject;
import gartevo.signals.Signal;

import pl.beldaro.common.model.Screen;

public interface ScreenPager {
    ValueObject<Screen> getCurrentScreenType();

    View getCurrentScreen();

    Signal<View> getOnScreenHide();

    Signal<View> getOnScreenShow();
}
