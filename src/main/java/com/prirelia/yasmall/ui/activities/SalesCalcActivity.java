/*
 * A sales calculator. The ListView shows SalesCalcModel rows kept in listSales and drawn by
 * SalesCalcAdapter, with a footer button that appends an empty row. The screen starts with one
 * empty row. setTotal writes the adapter's total to lblTotal; it is public and not called within
 * this class.
 */
package com.prirelia.yasmall.ui.activities;

import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.utilities.Validation;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.adapters.SalesCalcAdapter;
import com.prirelia.yasmall.webapis.models.SalesCalcModel;

import java.util.ArrayList;
import java.util.List;

public class SalesCalcActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    ListView lstItems;
    TextView lblTotal;
    Button btnAddMore;
    List<SalesCalcModel> listSales;
    SalesCalcAdapter salesCalcAdapter;

    @Override
    protected void setContent() {
        super.setContent();
        setContentView(R.layout.activity_sales_calc);

    }

    @Override
    protected void initializeUi() {
        super.initializeUi();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back);
        TextView lblHeader = (TextView) findViewById(R.id.lblHeader);
        lblHeader.setText(getResources().getString(R.string.lblSalesCalculator));

        lblTotal = (TextView) this.findViewById(R.id.lblTotal);
        lstItems = (ListView) this.findViewById(R.id.lstSalesItem);
        // The footer is inflated without a parent and added before setAdapter, since older
        // ListView versions accept footers only before an adapter is set.
        View footerLayout = LayoutInflater.from(this).inflate(R.layout.footer_salscalc, null);
        btnAddMore = (Button) footerLayout.findViewById(R.id.btnAddMore);
        btnAddMore.setOnClickListener(this);
        lstItems.addFooterView(footerLayout);
        listSales = new ArrayList<>();
        // One blank row, so the calculator opens ready for input.
        listSales.add(new SalesCalcModel());
        salesCalcAdapter = new SalesCalcAdapter(this, listSales);
        lstItems.setAdapter(salesCalcAdapter);
    }

    public void setTotal() {
        // The total is rounded to two decimals, so 12.5 shows as "12.50"; String.format uses the
        // default locale, which may render the separator as a comma.
        lblTotal.setText(String.format("%.2f", salesCalcAdapter.getTotalPrice()));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onClick(View v) {
        // Only the footer's Add More button uses this listener; it closes the keyboard, appends a
        // blank row and flags the adapter to animate before refreshing.
        Validation.UI.hideKeyboard(this);
        listSales.add(new SalesCalcModel());
        salesCalcAdapter.setAnimate(true);
        salesCalcAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        finish();
        return true;
    }
}
