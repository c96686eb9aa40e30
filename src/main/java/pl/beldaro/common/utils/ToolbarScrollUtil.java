/*
 * Slides a toolbar view up out of sight while content scrolls down, and back into place when it
 * scrolls up or nears the top. A Scrollable reports scroll changes to the observer field, which
 * compares position and delta with the toolbar height and a density-scaled threshold. The
 * Scrollable gets a spacer equal to the toolbar height, so content starts below the toolbar. Two
 * animating flags keep a show or hide from being restarted while it runs.
 */
package pl.beldaro.common.utils;

import android.animation.Animator;
import android.content.Context;
import android.view.View;

import pl.beldaro.common.views.widget.Scrollable;

public class ToolbarScrollUtil {

	protected static final int THRESHOLD = 10;

	private Scrollable _scrollable;

	private View _toolbar;

	private int _toolbarHeight = 0;

	private int _currentScroll;

	private int _density;

	private boolean _isAnimatingShow = false;
	private boolean _isAnimatingHide = false;

	private Scrollable.OnScrollChangedListener observer = new Scrollable.OnScrollChangedListener() {

		@Override
		public void onScrollChanged( int hScrollDelta, int vScrollDelta, int hScrollPos, int vScrollPos ) {

			_currentScroll = vScrollPos;

			// Within the first toolbar-height pixels the toolbar is always shown. Further down,
			// any downward delta hides it, while showing needs an upward delta beyond THRESHOLD
			// times density, such as more than 30 px at a rounded density of 3. A toolbar view
			// must be set before such scrolls, because the hide path reads _toolbar directly.
			if (_currentScroll < _toolbarHeight) {
				showToolbar();
			} else {

				if (vScrollDelta > 0) {

					if (!_isAnimatingHide && _toolbar.getTranslationY() != -_toolbarHeight) {
						hideToolbar();
					}

				} else if (vScrollDelta < -THRESHOLD * _density && !_isAnimatingShow && _toolbar.getTranslationY() != 0) {
					showToolbar();
				}
			}
		}
	};

	public ToolbarScrollUtil( Context context ) {

		// Rounded to a whole number, so a density of 2.625 counts as 3.
		_density = Math.round(context.getResources().getDisplayMetrics().density);
	}

	public void setToolbarView( View toolbar, int toolbarHeight ) {

		_toolbar = toolbar;
		_toolbarHeight = _toolbar != null ? toolbarHeight : 0;

		if (_scrollable != null) {
			_scrollable.setSpacer(_toolbarHeight);
		}
	}

	public void setScrollable( Scrollable scrollable ) {

		if (_scrollable != scrollable) {

			// The old Scrollable gets its spacer set back to 0 and stops reporting. Clearing the
			// Scrollable reveals the toolbar, since nothing will scroll it back into view.
			if (_scrollable != null) {
				_scrollable.setSpacer(0);
				_scrollable.removeOnScrollChangedListener(observer);
			}

			_scrollable = scrollable;

			if (_scrollable != null) {
				_scrollable.setSpacer(_toolbarHeight);
				scrollable.addOnScrollChangedListener(observer);
			} else if (_toolbar != null) {
				showToolbar();
			}
		}
	}

	public Scrollable getScrollable() {

		return _scrollable;
	}

	public void showToolbar() {

		if (!_isAnimatingShow && _toolbar != null) {

			// Each direction clears the other's flag, so a show can interrupt a running hide, and
			// the reverse, without waiting for that animation's end callback.
			_isAnimatingShow = true;
			_isAnimatingHide = false;

			_toolbar.animate().translationY(0).setDuration(200).setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart( Animator animation ) {
				}

				@Override
				public void onAnimationEnd( Animator animation ) {
					_isAnimatingShow = false;
				}

				@Override
				public void onAnimationCancel( Animator animation ) {
				}

				@Override
				public void onAnimationRepeat( Animator animation ) {
				}
			});
		}
	}

	private void hideToolbar() {

		if (!_isAnimatingHide) {

			_isAnimatingHide = true;
			_isAnimatingShow = false;

			_toolbar.animate().translationY(-_toolbarHeight).setDuration(200).setListener(new Animator.AnimatorListener() {

				@Override
				public void onAnimationStart( Animator animation ) {
				}

				@Override
				public void onAnimationEnd( Animator animation ) {
					_isAnimatingHide = false;
				}

				@Override
				public void onAnimationCancel( Animator animation ) {
				}

				@Override
				public void onAnimationRepeat( Animator animation ) {
				}
			});
		}
	}
}
