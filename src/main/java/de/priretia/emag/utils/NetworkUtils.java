/*
 * Wraps the ConnectivityManager for the active network's state. It also turns connectivity
 * broadcasts into dispatches through a receiver that the constructor registers on the context
 * passed in.
 */
package de.priretia.emag.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.priretia.emag.signal.Signal;
import de.priretia.emag.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The device's connectivity; each connectivity broadcast dispatches the active NetworkInfo.
 */
@Singleton
public class NetworkUtils {
	private final ConnectivityManager _connectivityManager;
	private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

	@Inject
	public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
		_connectivityManager = connectivityManager;
		_networkChangedSignal = signalFactory.createSignal();

		context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// Broadcasts arrive on the main thread, so handlers run there. The info is read
				// anew rather than taken from the intent, and it may be null when no network is
				// active.
				_networkChangedSignal.dispatch(getNetworkInfo());
			}
		}, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	public NetworkInfo getNetworkInfo() {
		return _connectivityManager.getActiveNetworkInfo();
	}

	public boolean isOnline() {
		NetworkInfo info = getNetworkInfo();
		// Null info means no active network, which counts as offline.
		return info != null && info.isConnected();
	}

	public Signal<NetworkInfo> getNetworkChangedSignal() {
		return _networkChangedSignal;
	}
}
