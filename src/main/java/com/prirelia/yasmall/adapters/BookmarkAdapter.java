/*
 * List adapter that shows bookmark titles in the selected language and deletes a bookmark when the
 * delete icon on its row is tapped. getView stores each row's BookmarkModel as the icon's tag and
 * sets this adapter as the icon's click listener. onClick reads the tag back, deletes the bookmark
 * through BookmarkLogic, removes it from the shared list and refreshes.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.businesslogic.BookmarkLogic;
import com.prirelia.yasmall.webapis.models.BookmarkModel;

import java.util.List;

public class BookmarkAdapter extends ArrayAdapter<BookmarkModel> implements View.OnClickListener {

    Context context;
    List<BookmarkModel> bookmarkList;

    public BookmarkAdapter(Context context, List<BookmarkModel> objects) {
        super(context, 0, objects);
        this.context = context;
        // The same list is given to the superclass, so removing an entry from bookmarkList changes
        // what the adapter shows.
        this.bookmarkList = objects;
    }

    @Override
    public void onClick(View v) {

        BookmarkModel currentObj = (BookmarkModel) v.getTag();

        switch (v.getId()) {

            case R.id.imgBookmarkDelete:
                BookmarkLogic.deleteBookmark(context, currentObj);
                // indexOf matches by equals, so the entry removed is the first one equal to the
                // tapped model.
                int index = bookmarkList.indexOf(currentObj);
                bookmarkList.remove(index);
                notifyDataSetChanged();
                Toast.makeText(context, context.getResources().getString(R.string.msgBookmarkDel), Toast.LENGTH_SHORT).show();
                break;

        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_bookmarks, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // "en-us" in any letter case shows getTypeTitle, and any other language shows
        // getTypeTitleAr.
        if (App.getInstance().getLangSelected().equalsIgnoreCase("en-us")) {
            viewHolder.lblBookmarkTitle.setText(getItem(position).getTypeTitle());
        } else {
            viewHolder.lblBookmarkTitle.setText(getItem(position).getTypeTitleAr());
        }
        // The tag is reset on every bind, so a recycled row deletes the item it currently shows.
        viewHolder.imgBookmarkDelete.setTag(getItem(position));
        viewHolder.imgBookmarkDelete.setOnClickListener(this);

        return convertView;


    }

    class ViewHolder {

        ImageView imgBookmarkDelete;
        TextView lblBookmarkTitle;

        public ViewHolder(View convertView) {
            imgBookmarkDelete = (ImageView) convertView.findViewById(R.id.imgBookmarkDelete);
            lblBookmarkTitle = (TextView) convertView.findViewById(R.id.lblBookmarkTitle);
        }

    }

}
