/*
 * Relays any broadcast it receives as a new "internet" broadcast, which the nested filter matches.
 * AppInternetReceiver, registered with that filter, checks Validation.Network.isConnected and
 * calls exactly one of the two InternetAlertReceiver callbacks.
 */
package com.android.utilities.broadcastreveivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.utilities.Validation;

public class InternetAvailablityReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// The incoming intent's action and extras are not passed on, so listeners learn only that
		// something changed and must check connectivity themselves.
		context.sendBroadcast(new Intent("internet"));
	}
	
	public static class InternetAvailablilityFilter extends IntentFilter {

		public InternetAvailablilityFilter() {
			super("internet");
		}
	}


	public static class AppInternetReceiver extends BroadcastReceiver {

		InternetAlertReceiver mReveiver;

		public AppInternetReceiver(InternetAlertReceiver receiver) {
			mReveiver = receiver;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (Validation.Network.isConnected(context))
				mReveiver.onInternetAvailable();
			else
				mReveiver.onInternetUnavailable();
		}
	}

	public interface InternetAlertReceiver {

		void onInternetUnavailable();

		void onInternetAvailable();
	}
}
