/*
 * Store list adapter with a fast-scroll index and a text search. Each row shows the store name, a
 * discount icon when the offer ID is positive, and an indicator and colour for the opening status.
 * Sections are the characters of the section string resource, and choosing a section jumps to the
 * first store whose title starts with that character. performSearchFilter rebuilds the displayed
 * list from the copy that setStoreListCopy supplies, so that setter must be called first.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.webapis.models.StoreModel;

import java.util.List;

public class MallCategoryAdapter extends ArrayAdapter<StoreModel> implements SectionIndexer {

    Context context;
    List<StoreModel> storeList;
    List<StoreModel> storeListCopy;
    /**
     * Static, so it holds the section string from the most recently built adapter and every
     * instance shares it.
     */
    public static String sections;

    public MallCategoryAdapter(Context context, List<StoreModel> objects) {
        super(context, 0, objects);
        this.context = context;
        // storeList is the list the superclass holds, so clearing or filling it changes the rows
        // shown.
        this.storeList = objects;

        sections = context.getResources().getString(R.string.section);
    }

    public void setStoreListCopy(List<StoreModel> storeListCopy) {
        this.storeListCopy = storeListCopy;
    }

    @Override
    public Object[] getSections() {
        // Each character becomes a one-letter section label, kept in the order of the resource
        // string.
        String[] sectionsArray = new String[sections.length()];
        for (int i = 0; i < sections.length(); i++) {
            sectionsArray[i] = "" + sections.charAt(i);
        }
        return sectionsArray;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {

        for (int i = 0; i < storeList.size(); i++) {
            String item = storeList.get(i).getPromoTitle();

            // The characters are compared exactly, so case matters. If no title matches, position
            // 0 is returned.
            if (item.charAt(0) == sections.charAt(sectionIndex)) {
                return i;
            }
        }

        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {

        // Every position reports section 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.store_list_row, null);
            holder = new ViewHolder();
            holder.imgIndicator = (ImageView) convertView.findViewById(R.id.imgIndicator);
            holder.lblStoreName = (TextView) convertView.findViewById(R.id.lblStoreName);
            holder.imgDiscount = (ImageView) convertView.findViewById(R.id.imgDiscount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.lblStoreName.setText(storeList.get(position).getPromoTitle());

        // getOfferID is parsed as an integer. A value above 0 shows the discount icon, and 0 or
        // less hides it.
        if (Integer.parseInt(storeList.get(position).getOfferID()) > 0) {
            holder.imgDiscount.setVisibility(View.VISIBLE);
        } else {
            holder.imgDiscount.setVisibility(View.GONE);
        }

        // The status text is compared ignoring case. "Open" and "Opening Soon" each get their own
        // indicator and colour, and anything else is shown as closed.
        if (storeList.get(position).getOpenstatus().equalsIgnoreCase("Open")) {
            holder.imgIndicator.setImageResource(R.drawable.open_indicator);
            holder.lblStoreName.setTextColor(context.getResources().getColor(R.color.black));

        } else if (storeList.get(position).getOpenstatus().equalsIgnoreCase("Opening Soon")) {
            holder.imgIndicator.setImageResource(R.drawable.opening_indicator);
            holder.lblStoreName.setTextColor(context.getResources().getColor(R.color.gray));

        } else {
            holder.imgIndicator.setImageResource(R.drawable.closed_indicator);
            holder.lblStoreName.setTextColor(context.getResources().getColor(R.color.close));
        }

        return convertView;

    }

    class ViewHolder {

        ImageView imgIndicator;
        TextView lblStoreName;
        ImageView imgDiscount;
    }

    public void performSearchFilter(String strSearch) {

        storeList.clear();
        // Matching is a case-insensitive substring test. Stores with an empty title never match,
        // and an empty search restores the full copy.
        if (strSearch.length() > 0) {
            for (StoreModel storeModel : storeListCopy) {
                if (!TextUtils.isEmpty(storeModel.getPromoTitle()) && storeModel.getPromoTitle().toLowerCase().contains(strSearch.toLowerCase())) {
                    storeList.add(storeModel);
                }
            }
        } else {
            storeList.addAll(storeListCopy);
        }
        notifyDataSetChanged();

    }

}
