/*
 * Holds a presenter's view and paused flag, and calls protected hooks that subclasses override
 * when the view changes or the presenter pauses, resumes, saves, restores or is released. A pause
 * with a monitor id records that id, and a resume by id takes effect only once no recorded ids
 * remain; a forced resume clears them. The recorded ids form the saved state, which stays cached
 * until a resume, restore or release.
 */
package gartevo.droidLegs.extensions.viewPresenter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ViewPresenter<ViewType>
{
	public boolean isPaused() { return _isPaused; }
	
	private boolean _isPaused = true;
	private ArrayList<Integer> _pauseMonitorIds = new ArrayList<Integer>();
	private Parcelable _savedInstanceState = null;
	private ViewType _view;
	
	protected void onPostConstruct()
	{
	}

	void setView(ViewType view)
	{
		// Setting the same view again does nothing, and a replaced view is detached before the new
		// one is attached.
		if(_view != view)
		{
			if(_view != null) { onDetachView(_view); }
			_view = view;
			if(_view != null)
			{
				onAttachView(_view);
				onPostAttachView();
			}
		}
	}
	public ViewType getView() { return _view; }
	protected void onAttachView(ViewType view)
	{
	}
	protected void onPostAttachView()
	{
	}
	protected void onDetachView(ViewType view)
	{
	}

	void resume(int monitorId)
	{
		// Integer.valueOf makes this remove the id itself rather than the element at that index.
		_pauseMonitorIds.remove(Integer.valueOf(monitorId));
		// Ids 1 and 2 both paused need two resumes; the first only removes id 1.
		if(_isPaused && _pauseMonitorIds.size() == 0)
		{
			_isPaused = false;
			_savedInstanceState = null;
			onResume();
		}
	}
	void resume(boolean force)
	{
		// Without force, any outstanding monitor blocks resuming.
		if(_pauseMonitorIds.size() > 0)
		{
			if(force) { _pauseMonitorIds.clear(); }
			else { return; }
		}
		if(_isPaused)
		{
			_isPaused = false;
			_savedInstanceState = null;
			onResume();
		}
	}
	protected void onResume()
	{
	}
	void pause(int monitorId)
	{
		// Each id is stored once, so one resume by that id undoes repeated pauses with it.
		if(_pauseMonitorIds.indexOf(monitorId) == -1)
		{
			_pauseMonitorIds.add(monitorId);
		}
		pause();
	}
	void pause()
	{
		if(!_isPaused)
		{
			_isPaused = true;
			onPause();
		}
	}
	protected void onPause()
	{
	}

	void restoreInstanceState(Parcelable savedInstanceState)
	{
		_savedInstanceState = null;
		onRestoreInstanceState(savedInstanceState);
	}
	protected void onRestoreInstanceState(Parcelable savedInstanceState)
	{
		if(savedInstanceState != null)
		{
			if(savedInstanceState instanceof ViewPresenterState)
			{
				// Only the monitor ids are replaced, and the paused flag is left unchanged.
				_pauseMonitorIds = ((ViewPresenterState)savedInstanceState).pauseMonitorIds;
			}
		}
	}
	Parcelable saveInstanceState()
	{
		// The saved state is cached until the presenter resumes, restores or is released
		if(_savedInstanceState != null) { return _savedInstanceState; }
		_savedInstanceState = onSaveInstanceState();
		return _savedInstanceState;
	}
	protected Parcelable onSaveInstanceState()
	{
		// The state holds this presenter's own list until it is written to a parcel.
		return new ViewPresenterState(_pauseMonitorIds);
	}
	void release()
	{
		_savedInstanceState = null;
		onRelease();
	}
	protected void onRelease()
	{
	}

	private static class ViewPresenterState implements Parcelable
	{
		public ArrayList<Integer> pauseMonitorIds;

		public ViewPresenterState(ArrayList<Integer> pauseMonitorIds)
		{
			this.pauseMonitorIds = pauseMonitorIds;
		}
		
		private ViewPresenterState(Parcel in)
		{
			int[] intArray = in.createIntArray();
			pauseMonitorIds = new ArrayList<Integer>();
			for(int i = 0; i < intArray.length; ++i)
			{
				pauseMonitorIds.add(intArray[i]);
			}
		}

		@Override
		public int describeContents() { return 0; }
		
		@Override
		public void writeToParcel(Parcel out, int flags)
		{
			int[] intArray = new int[pauseMonitorIds.size()];
			for(int i = 0; i < pauseMonitorIds.size(); ++i)
			{
				intArray[i] = pauseMonitorIds.get(i);
			}
			out.writeIntArray(intArray);
		}
		
		public static final Parcelable.Creator<ViewPresenterState> CREATOR = new Parcelable.Creator<ViewPresenterState>()
		{
		    public ViewPresenterState createFromParcel(Parcel in)
				{
					return new ViewPresenterState(in);
				}

				public ViewPresenterState[] newArray(int size)
				{
					return new ViewPresenterState[size];
				}
		};
	}
}
