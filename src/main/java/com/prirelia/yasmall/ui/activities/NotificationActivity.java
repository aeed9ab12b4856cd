/*
 * Shows the notification list fetched through NotificationLogic. initializeUi shows the loading
 * indicator and, when no adapter exists yet, requests the list with this activity as the
 * DataClient. onDataReceived builds a NotificationAdapter from the returned NotificationModel[]
 * and attaches it to lstNotification.
 */
package com.prirelia.yasmall.ui.activities;

import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.adapters.NotificationAdapter;
import com.prirelia.yasmall.businesslogic.NotificationLogic;
import com.prirelia.yasmall.webapis.models.NotificationModel;

public class NotificationActivity extends BaseActivity implements DataReader.DataClient {
    ListView lstNotification;
    /**
     * In this class it is set only in onDataReceived; while it is null, initializeUi issues a new
     * request.
     */
    NotificationAdapter notificationAdapter = null;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_notification);
    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        // Any response, or an error, dismisses this indicator.
        showLoading();
        TextView lblHeader = (TextView) findViewById(R.id.lblHeader);
        lblHeader.setText(getResources().getString(R.string.notification));
        lstNotification = (ListView) this.findViewById(R.id.lstNotifications);
        // An adapter that already exists is reattached instead of fetching again.
        if (notificationAdapter == null)
            NotificationLogic.requestNotificationList(this);
        else lstNotification.setAdapter(notificationAdapter);
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        // A null result leaves the list without an adapter, but the loading indicator is still
        // dismissed below.
        if (data != null) {
            NotificationModel[] arrNotification = (NotificationModel[]) data;
            notificationAdapter = new NotificationAdapter(this, arrNotification);
            lstNotification.setAdapter(notificationAdapter);
        }
        dismissLoading();
    }

    @Override
    public void onDataEmpty(int readRequestCode) {

    }

    @Override
    public void onError(int readRequestCode, Object error) {
        dismissLoading();
        // Shows a failure toast once loading is dismissed; the list is left as it was.
        Toast.makeText(this, getResources().getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean needResponse() {
        // No response is wanted once the activity is finishing.
        return !isFinishing();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
