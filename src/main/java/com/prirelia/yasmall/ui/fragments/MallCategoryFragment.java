package com.prirelia.yasmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.adapters.CategoryAdapter;
import com.prirelia.yasmall.adapters.MallCategoryAdapter;
import com.prirelia.yasmall.businesslogic.CategoryLogic;
import com.prirelia.yasmall.businesslogic.StoreLogic;
import com.prirelia.yasmall.customview.IndexableListView;
import com.prirelia.yasmall.ui.activities.StoreDetailActivity;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.models.CategoryModel;
import com.prirelia.yasmall.webapis.models.StoreModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the stores of one mall section, chosen by the "cat" argument. ENTERTAINMENT shows every
 * store with no category spinner. Other sections filter by a category picked in the spinner, and a
 * search box filters the visible list.
 */
public class MallCategoryFragment extends BaseFragment implements AdapterView.OnItemSelectedListener, TextWatcher, AdapterView.OnItemClickListener {

    List<StoreModel> storeList = null;
    MallCategoryAdapter mallFacillityAdapter = null;
    EditText edtSearchCat = null;
    /**
     * Unfiltered copy of storeList that the adapter filters against. The adapter holds both lists,
     * so they are only cleared and refilled, never reassigned.
     */
    List<StoreModel> storeListCopy;
    String cat = null;

    public static MallCategoryFragment newInstance(String cat) {
        MallCategoryFragment fragment = new MallCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cat", cat);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mall_category, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Requires creation through newInstance. Without arguments, or with a null "cat", the
        // equals checks below throw.
        cat = getArguments().getString("cat");

        storeList = new ArrayList<>();
        storeListCopy = new ArrayList<>();
        mallFacillityAdapter = new MallCategoryAdapter(getActivity(), storeList);
        mallFacillityAdapter.setStoreListCopy(storeListCopy);

        TextView pageTitle = (TextView) view.findViewById(R.id.lblPageTitle);

        // ENTERTAINMENT and SHOP get their own titles; every other value, including unknown ones, gets the
        // dining title.
        if (cat.equals(Constants.ENTERTAINMENT)) {
            pageTitle.setText(getResources().getString(R.string.title_entertainment));
        } else if (cat.equals(Constants.SHOP)) {
            pageTitle.setText(getResources().getString(R.string.title_shopping));
        } else {
            pageTitle.setText(getResources().getString(R.string.title_dining));
        }

        IndexableListView lstStores = (IndexableListView) view.findViewById(R.id.lstStores);

        //Add Header for Listview
        lstStores.addHeaderView(getLayoutInflater(savedInstanceState).inflate(R.layout.layout_category_header, null), null, false);

        //Set list adapter
        lstStores.setAdapter(mallFacillityAdapter);

        //On item click listener
        lstStores.setOnItemClickListener(this);

        //Search view
        edtSearchCat = (EditText) view.findViewById(R.id.edtSearchCat);
        edtSearchCat.addTextChangedListener(this);

        //Category Spinner
        Spinner spnrCategory = (Spinner) view.findViewById(R.id.spnrCategory);

        // The spinner branch loads no stores here. Spinner reports its initial selection (position
        // 0) through onItemSelected, which fills the list.
        if (cat.equals(Constants.ENTERTAINMENT)) {
            //Hide category spinner for entertainment cat
            spnrCategory.setVisibility(View.GONE);
            //Load store list
            storeList.addAll(StoreLogic.getStoreList(getActivity(), cat));
            //Add items to copy
            storeListCopy.addAll(storeList);
            //update listview
            mallFacillityAdapter.notifyDataSetChanged();
        } else {
            //CategoryModel List to populate in category spinner
            List<CategoryModel> lstCategory = new ArrayList<>();
            //Add Select category option as per language
            CategoryModel categoryModel = new CategoryModel();
            // The placeholder row's name goes into the field for the current language, so the
            // adapter can show it. Any language other than "en-us" uses the Arabic field.
            if (App.getInstance().getLangSelected().equalsIgnoreCase("en-us")) {
                categoryModel.setCatname(getString(R.string.spnr_select_category));
            } else {
                categoryModel.setCatnameAr(getString(R.string.spnr_select_category));
            }
            lstCategory.add(categoryModel);
            //Add all category
            lstCategory.addAll(CategoryLogic.getAllCategory(getActivity(), cat));
            //Set adapter
            spnrCategory.setAdapter(new CategoryAdapter(getActivity(), lstCategory));
            //Select category from list
            spnrCategory.setOnItemSelectedListener(this);
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Both lists are cleared before refilling so results from the previous category never
        // remain.
        storeList.clear();
        storeListCopy.clear();

        //Category selected
        if (position > 0) {
            CategoryModel selectedCategory = (CategoryModel) parent.getItemAtPosition(position);
            //Get List Of shop by category
            storeList.addAll(StoreLogic.getStoreByCategory(getActivity(), selectedCategory.getCatId()));
        } else {
            //Get all shops of this section
            storeList.addAll(StoreLogic.getStoreList(getActivity(), cat));
        }
        //Add all items to copy list
        storeListCopy.addAll(storeList);
        //Notify adapter for change
        mallFacillityAdapter.notifyDataSetChanged();

        //Clear search filter on spinner select if search view have previous search key value
        if (!TextUtils.isEmpty(edtSearchCat.getText())) {
            // Clearing the text fires onTextChanged, which filters again with an empty key. Doing
            // this after the copy is refilled makes the filter run over the new stores.
            edtSearchCat.setText("");
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        //Not used
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        //Not used
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on every keystroke, so the list matches the full current text.
        mallFacillityAdapter.performSearchFilter("" + s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        //Not used
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItemAtPosition on the ListView counts the header row, so the position maps to the
        // right store.
        StoreModel selectedStore = (StoreModel) parent.getItemAtPosition(position);
        //Go to Store details Page
        startActivity(new Intent(getActivity(), StoreDetailActivity.class).putExtra("StoreID", selectedStore.getShopId()));
    }
}
