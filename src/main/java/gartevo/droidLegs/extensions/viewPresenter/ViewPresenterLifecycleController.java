/*
 * Exposes the presenter's package-private lifecycle methods as public calls, each passing its
 * arguments straight through. The generic setView accepts a view whose type is a subtype of the
 * presenter's view type.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.os.Parcelable;

public class ViewPresenterLifecycleController
{
	public <PresenterViewType, ViewType extends PresenterViewType> void setView(ViewPresenter<PresenterViewType> presenter, ViewType view)
	{
		presenter.setView(view);
	}

	public void resume(ViewPresenter<?> presenter, boolean force)
	{
		presenter.resume(force);
	}
	public void resume(ViewPresenter<?> presenter, int monitorId)
	{
		presenter.resume(monitorId);
	}

	public void pause(ViewPresenter<?> presenter)
	{
		presenter.pause();
	}
	public void pause(ViewPresenter<?> presenter, int monitorId)
	{
		presenter.pause(monitorId);
	}

	public void restoreInstanceState(ViewPresenter<?> presenter, Parcelable savedInstanceState)
	{
		presenter.restoreInstanceState(savedInstanceState);
	}
	public Parcelable saveInstanceState(ViewPresenter<?> presenter)
	{
		return presenter.saveInstanceState();
	}

	public void release(ViewPresenter<?> presenter)
	{
		presenter.release();
	}
}
