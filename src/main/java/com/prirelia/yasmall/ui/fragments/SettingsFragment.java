/*
 * Builds the settings list inside the shared events layout. Two header rows come first:
 * notifications, then a non-selectable bookmarks title. Below them a BookmarkAdapter lists the
 * offer bookmarks followed by the store bookmarks. The bookmarks are read once, in onViewCreated,
 * so the list shows the database as it was when the view was made. Taps go to onItemClick, which
 * reacts only to the first header.
 */
package com.prirelia.yasmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.adapters.BookmarkAdapter;
import com.prirelia.yasmall.businesslogic.BookmarkLogic;
import com.prirelia.yasmall.ui.activities.NotificationActivity;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.BookmarkModel;

import java.util.List;

/**
 * The settings page: a row that opens the notifications, then the saved offer and store
 * bookmarks, each with its delete button.
 */
public class SettingsFragment extends BaseFragment implements AdapterView.OnItemClickListener {

    ListView lstSettings;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reuses the events layout; lblHeader and lstEvents are ids from that layout.
        return inflater.inflate(R.layout.fragment_events, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ((TextView) view.findViewById(R.id.lblHeader)).setText(getString(R.string.title_settings));
        // lstSettings must be assigned before settingRow runs, because settingRow inflates its
        // rows with the list as parent.
        lstSettings = (ListView) view.findViewById(R.id.lstEvents);
        // The notifications row comes first; the bookmarks heading under it is not selectable.
        lstSettings.addHeaderView(settingRow(R.string.notification), null, true);
        // Both headers are added before setAdapter, which ListView required on older platform
        // versions.
        lstSettings.addHeaderView(settingRow(R.string.lblBookmarks), null, false);

        // The offers list is extended in place with the store list, so offers appear first. This
        // needs getBookmarkList to return a mutable list.
        List<BookmarkModel> bookmarks = BookmarkLogic.getBookmarkList(getActivity(), String.valueOf(BasePromoModel.PromoType.OFFERS));
        bookmarks.addAll(BookmarkLogic.getBookmarkList(getActivity(), String.valueOf(BasePromoModel.PromoType.STORE)));
        lstSettings.setAdapter(new BookmarkAdapter(getActivity(), bookmarks));
        lstSettings.setOnItemClickListener(this);
    }

    private View settingRow(int text) {
        // Inflated with the list as parent but not attached to it, so the row gets the list's
        // layout params and addHeaderView does the attaching.
        View row = LayoutInflater.from(getActivity()).inflate(R.layout.row_setting, lstSettings, false);
        ((TextView) row.findViewById(R.id.lblSetting)).setText(getString(text));
        return row;
    }

    /**
     * Only the notifications row opens a screen; a bookmark is deleted with its own button.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows count as positions: 0 is notifications, 1 is the bookmarks title (not
        // clickable), and bookmarks start at 2.
        if (position == 0)
            startActivity(new Intent(getActivity(), NotificationActivity.class));
    }
}
