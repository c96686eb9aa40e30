/*
 * Looks for browsers that offer a custom tabs service and, on init, binds to the default browser's
 * service when it is one of them. The connection callback stores the client in _client and clears
 * it on disconnect. provideCustomTabsClient returns whatever is stored at the moment of the call.
 * init needs application injected first. The two lookup methods are static and take any Context,
 * so they work without the module.
 */
package pl.beldaro.common.boot;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsClient;
import android.support.customtabs.CustomTabsServiceConnection;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

/**
 * Finds the browsers that can show custom tabs, and connects to the default one so that its client
 * can be warmed up.
 */
@Module(
		library = true,
		complete = false,
		injects = {
				CustomTabs.class,
		}
)
public class CustomTabs implements Extension
{
	// The service action a browser's package must answer to; getCustomTabsPackages checks each
	// browser's package for it.
	private static final String ACTION_CUSTOM_TABS_CONNECTION = "android.support.customtabs.action.CustomTabsService";

	@Inject Application application;

	private CustomTabsClient _client;

	@Override
	public void init()
	{
		// With no default browser, or one without the service, nothing is bound and _client stays
		// null.
		ResolveInfo defaultPackage = getCustomTabDefaultPackage(application);
		if (defaultPackage != null)
		{
			CustomTabsClient.bindCustomTabsService(application, defaultPackage.activityInfo.packageName, new CustomTabsServiceConnection() {
				@Override
				public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
					// Set from the connection callback rather than during init, so the client can
					// still be null right after init returns.
					_client = client;
				}

				@Override
				public void onServiceDisconnected(ComponentName name) {
					_client = null;
				}
			});
		}
	}

	// Null until a custom tabs service is connected.
	@Provides
	CustomTabsClient provideCustomTabsClient()
	{
		return _client;
	}

	/**
	 * The default browser, when it can show custom tabs; null otherwise.
	 */
	public static ResolveInfo getCustomTabDefaultPackage(Context context)
	{
		PackageManager pm = context.getPackageManager();
		// Resolves the activity the system would open for a plain web link. A null result, or one
		// without activityInfo, leaves nothing to compare.
		ResolveInfo defaultBrowser = pm.resolveActivity(getBrowserIntent(), 0);
		if (defaultBrowser == null || defaultBrowser.activityInfo == null)
			return null;
		// Compares package names only. The default is returned just when its package also appears
		// among the custom tabs browsers.
		for (ResolveInfo info : getCustomTabsPackages(context))
		{
			if (info.activityInfo.packageName.equals(defaultBrowser.activityInfo.packageName))
				return defaultBrowser;
		}
		return null;
	}

	/**
	 * Every browser whose package offers a custom tabs service.
	 */
	public static List<ResolveInfo> getCustomTabsPackages(Context context)
	{
		PackageManager pm = context.getPackageManager();
		List<ResolveInfo> result = new ArrayList<>();
		// Lists every activity that handles a web link, then keeps those whose package also
		// resolves the service intent. setPackage limits each lookup to that one package.
		for (ResolveInfo info : pm.queryIntentActivities(getBrowserIntent(), 0))
		{
			Intent serviceIntent = new Intent(ACTION_CUSTOM_TABS_CONNECTION).setPackage(info.activityInfo.packageName);
			if (pm.resolveService(serviceIntent, 0) != null)
				result.add(info);
		}
		return result;
	}

	private static Intent getBrowserIntent()
	{
		// A sample http address that browsers answer to, used both for listing browsers and for
		// finding the default.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
	}
}
