/*
 * Analytics start-up extension. init first registers a tracker class for each of three custom
 * views with the UITracker. It then builds a map from view resource ids to analytics actions out
 * of array resources and hands it to FireBaseAnalyticsUtils. The screen map and the third init
 * argument are passed as null. getUiActionsMap is the only reader of Resources and depends on the
 * layout of the GA_UI_Actions arrays.
 */
package pl.seldarel.eskatv.boot;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.SparseArray;

import dagger.Module;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Provider;

import gartevo.droidLegs.extensions.Extension;

import pl.beldaro.common.model.GoogleAnalyticsAction;
import pl.beldaro.common.utils.firebase.FireBaseAnalyticsUtils;
import pl.beldaro.common.utils.googleAnalytics.uiTracker.UITracker;
import pl.seldarel.eskatv.R;
import pl.seldarel.eskatv.views.ArcMenu;
import pl.seldarel.eskatv.views.EskaTvPlayer;
import pl.seldarel.eskatv.views.widget.MediaControls;

import utils.uiTrackers.ArcMenuTracker;
import utils.uiTrackers.EskaTVPlayerTracker;
import utils.uiTrackers.MediaControlsTracker;

@Module(
		injects = {
				FireBaseAnalytics.class,
				FireBaseAnalyticsUtils.class,
				UITracker.class,
		},
		complete = false,
		library = true
)
public class FireBaseAnalytics implements Extension {

	@Inject UITracker uiTracker;
	@Inject Provider<FireBaseAnalyticsUtils> fireBaseAnalyticsUtils;
	@Inject Resources resources;

	@Override
	public void init() {
		// Each call maps a view class to the tracker class used for it: ArcMenu, EskaTvPlayer and
		// MediaControls.
		uiTracker.addViewTracker(ArcMenu.class, ArcMenuTracker.class);
		uiTracker.addViewTracker(EskaTvPlayer.class, EskaTVPlayerTracker.class);
		uiTracker.addViewTracker(MediaControls.class, MediaControlsTracker.class);

		HashMap<String, String> screensMap = null;
		SparseArray<GoogleAnalyticsAction> actionsMap =  getUiActionsMap();

		// A fresh FireBaseAnalyticsUtils is requested from the provider here. Init then receives a
		// null screens map, the action map and null.
		fireBaseAnalyticsUtils.get().init(screensMap, actionsMap, null);
	}

	private SparseArray<GoogleAnalyticsAction> getUiActionsMap(){
		SparseArray<GoogleAnalyticsAction> actions = new SparseArray<GoogleAnalyticsAction>();
		GoogleAnalyticsAction eventInfo;
		TypedArray itemData;

		// GA_UI_Actions lists references to per-action arrays. Each of these holds the view's
		// resource id at index 0, the category at 1 and the action at 2.
		TypedArray itemsDataList = resources.obtainTypedArray(R.array.GA_UI_Actions);

		for (int i = 0; i < itemsDataList.length(); i++) {
			// A missing reference yields 0. obtainTypedArray(0) then throws
			// Resources.NotFoundException.
			int resourceId = itemsDataList.getResourceId(i, 0);
			itemData = resources.obtainTypedArray(resourceId);

			eventInfo = new GoogleAnalyticsAction();
			eventInfo.category = itemData.getString(1);
			eventInfo.action = itemData.getString(2);
			// Example: an item {view id X, "Menu", "Open"} stores category "Menu" and action
			// "Open" under key X. An item whose index 0 is not a resource lands under -1, and a
			// repeated key replaces the earlier entry.
			actions.put(itemData.getResourceId(0, -1), eventInfo);

			// Each inner array is recycled once its three values are read, because a recycled
			// TypedArray can no longer be used.
			itemData.recycle();
		}
		itemsDataList.recycle();
		return actions;
	}

}
