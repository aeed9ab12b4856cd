package com.android.utilities.ui.base;

import android.support.v4.app.Fragment;

import com.android.utilities.broadcastreveivers.InternetAvailablityReceiver;

/*** This class is the base class of all fragments; the activity tells it when the network comes and goes ***/
public abstract class _Fragment extends Fragment implements InternetAvailablityReceiver.InternetAlertReceiver {
}
