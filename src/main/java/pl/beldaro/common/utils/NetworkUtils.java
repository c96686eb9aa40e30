/*
 * Static helpers that tell which kinds of network connection the device has, using a Context
 * stored by init. init must be called first, because every query goes through that Context. The
 * three availability flags are captured once in init, from whether the ConnectivityManager returns
 * info for each type, and they only feed the list methods that return localized labels.
 * isConnectionAllowed instead reads the live connection state on every call.
 */
package pl.beldaro.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.LinkedList;

import gartevo.os.Build;

import pl.beldaro.common.R;

public class NetworkUtils {

	private static Context _context;

	private static boolean _wifiAvailable;
	private static boolean _ethernetAvailable;
	private static boolean _mobileDataAvailable;


	public static void init( Context context ) {

		_context = context;

		_wifiAvailable = getWifiInfo() != null;
		_ethernetAvailable = getEthernetInfo() != null;
		_mobileDataAvailable = getMobileDataInfo() != null;
	}

	@SuppressLint("InlinedApi")
	public static boolean isConnectionAllowed() {

		// Checks ethernet, then Wi-Fi, then mobile data, and goes no further once one is
		// connected. Returns false only when none of the three exists or is connected.
		boolean result = true;

		NetworkInfo ethernet = getEthernetInfo();

		if (ethernet == null || !ethernet.isConnected()) {

			NetworkInfo wifi = getWifiInfo();

			if (wifi == null || !wifi.isConnected()) {

				NetworkInfo packetData = getMobileDataInfo();

				if (packetData == null || !packetData.isConnected()) {
					result = false;
				}
			}
		}

		return result;
	}

	protected static NetworkInfo getMobileDataInfo() {

		return ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
	}

	protected static NetworkInfo getWifiInfo() {

		return ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	}

	@SuppressLint("InlinedApi")
	protected static NetworkInfo getEthernetInfo() {

		// When SDK_INT of the imported Build class is below 13, the literal value is passed in
		// place of the named constant.
		return ((ConnectivityManager) _context.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(Build.VERSION.SDK_INT >= 13 ? ConnectivityManager.TYPE_ETHERNET
				: 9);
	}

	public static LinkedList<String> listLocalInternetConnections() {

		LinkedList<String> result = new LinkedList<String>();

		if (_ethernetAvailable) {
			result.add(_context.getResources().getString(R.string.NetworkUtils_ethernet));
		}

		if (_wifiAvailable) {
			result.add(_context.getResources().getString(R.string.NetworkUtils_wifi));
		}

		return result;
	}

	public static LinkedList<String> listNonLocalInternetConnections() {

		LinkedList<String> result = new LinkedList<String>();

		if (_mobileDataAvailable) {
			result.add(_context.getResources().getString(R.string.NetworkUtils_mobileData));
		}

		return result;
	}

	public static LinkedList<String> listAllInternetConnections() {

		// Local labels come first. With all three present at init this gives ethernet, Wi-Fi, then
		// mobile data; with none present it gives an empty list.
		LinkedList<String> result = listLocalInternetConnections();

		result.addAll(listNonLocalInternetConnections());

		return result;
	}
}
