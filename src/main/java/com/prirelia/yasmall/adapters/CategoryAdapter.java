/*
 * Spinner adapter that shows each category name in a plain single-line row, and builds its
 * drop-down rows the same way.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.webapis.models.CategoryModel;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<CategoryModel> {

    Context context;
    List<CategoryModel> categoryList;

    public CategoryAdapter(Context context, List<CategoryModel> objects) {
        super(context, 0, objects);
        this.context = context;
        this.categoryList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, and convertView is not reused.
        View view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, null);
        TextView lblCategoryName = (TextView) view.findViewById(android.R.id.text1);
        lblCategoryName.setTextColor(context.getResources().getColor(R.color.txtcolor));
        lblCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // Reads categoryList, which is the same list the superclass holds.
        lblCategoryName.setText(categoryList.get(position).getCatName());
        // "en-us" puts 20 pixels of padding on the left, and any other language puts it on the
        // right.
        if (App.getInstance().getLangSelected().equalsIgnoreCase("en-us")) {
            lblCategoryName.setPadding(20, 0, 0, 0);
        } else {
            lblCategoryName.setPadding(0, 0, 20, 0);
        }
        return view;

    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

        // Drop-down entries get the same colour, the same 14sp size and the same padding as the
        // closed spinner.
        return getView(position, convertView, parent);
    }

}
