/*
 * Binds sales items to calculator rows. On each bind it removes the row's previous TextWatcher and
 * attaches a new one that captures the model at that position. Prices are parsed with
 * Double.parseDouble, and rounded results are formatted with Locale.US, so '.' is the decimal
 * point throughout. A price edit writes price, discount and the rounded discounted price into the
 * shared list through setModel and asks the hosting SalesCalcActivity for a new total. A SeekBar
 * drag updates the model and then calls notifyDataSetChanged, so the visible rows rebind from
 * their models.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.ui.activities.SalesCalcActivity;
import com.prirelia.yasmall.webapis.models.SalesCalcModel;

import java.util.List;
import java.util.Locale;

public class TestSalesAdapter extends ArrayAdapter<SalesCalcModel> implements SeekBar.OnSeekBarChangeListener {

    /**
     * Must be a SalesCalcActivity, because the watcher and onProgressChanged cast it to call
     * setTotal.
     */
    Context context;
    List<SalesCalcModel> salesItemList;

    public TestSalesAdapter(Context context, List<SalesCalcModel> objects) {
        super(context, 0, objects);
        this.context = context;
        salesItemList = objects;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        View rowView = convertView;

        /*
        * When convertView is not null, we can reuse it directly, there is no need
        * to reinflate it. We only inflate a new View when the convertView supplied
        * by ListView is null.
        */
        if (convertView == null) {
            rowView = LayoutInflater.from(context).inflate(R.layout.row_sales_calc, null);
            // Holder pattern
            ViewHolder holder = new ViewHolder(rowView);

            rowView.setTag(holder);
        }

        // Read back from the tag for both new and recycled rows. It is declared final so the
        // anonymous watcher can use it.
        final ViewHolder holder = (ViewHolder) rowView.getTag();

        // Drop the watcher of the previously bound item before attaching a new one
        if (holder.textWatcher != null) {
            holder.txtProductPrice.removeTextChangedListener(holder.textWatcher);
        }
        // Captured as final so the new watcher always writes to this item, even after the row is
        // rebound.
        final SalesCalcModel listItem = getItem(position);

        // The watcher is attached before the tags and text are set below. The setText therefore
        // already runs it, and it reads the discount from a bar tag that already points to this
        // item.
        holder.textWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().equals("")) {
                    // Double.parseDouble expects '.' as the decimal point whatever the locale.
                    // Text that is not a number yet, such as "." or "-", changes nothing.
                    double priceValue;
                    try {
                        priceValue = Double.parseDouble(charSequence.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // The bar's tag is the same listItem. Example: text "80" at 25% gives disc
                    // 20.0 and a remainder of 60.0, formatted as "60.00" and parsed back as 60.0.
                    double disc = ((((SalesCalcModel) holder.seekDisc.getTag()).getDiscount() * priceValue) / 100.0);
                    // Locale.US keeps the formatted string in a form Double.parseDouble accepts.
                    setModel(listItem, Double.parseDouble(charSequence.toString()), ((SalesCalcModel) holder.seekDisc.getTag()).getDiscount(), Double.parseDouble(String.format(Locale.US, "%.2f", (Double.parseDouble(charSequence.toString()) - disc))));
                    ((SalesCalcActivity) context).setTotal();
                    holder.lblPriceAfterDisc.setText("" + listItem.getAfterDisc());
                    holder.lblDisc.setText(listItem.getDiscount()+"%");
                    // A setProgress call made by code reports fromUser as false, so
                    // onProgressChanged does not change the model again.
                    holder.seekDisc.setProgress(listItem.getDiscount());
                } else {
                    // Needs to be set every time
                    setModel(listItem, 0, 0, 0);
                    // An empty field zeroes the model and shows "0.0" as the price after discount.
                    holder.lblPriceAfterDisc.setText("0.0");
                    holder.lblDisc.setText("0%");
                    holder.seekDisc.setProgress(0);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        holder.txtProductPrice.addTextChangedListener(holder.textWatcher);

        holder.txtProductPrice.setTag(listItem);

        holder.seekDisc.setTag(listItem);

        // Written by string concatenation, so a zero price shows as "0.0". This fires the new
        // watcher, which parses the text back and recomputes afterDisc.
        holder.txtProductPrice.setText("" + listItem.getProductPrice());
        holder.lblPriceAfterDisc.setText("" + listItem.getAfterDisc());
        holder.lblDisc.setText(listItem.getDiscount() + "%");
        holder.seekDisc.setProgress(listItem.getDiscount());

        // One adapter-wide listener serves every bar; it finds the model through the bar's tag.
        holder.seekDisc.setOnSeekBarChangeListener(this);

        holder.txtProductPrice.requestFocus();

        return rowView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            double disc = ((((SalesCalcModel) seekBar.getTag()).getProductPrice() * progress) / 100.0);
            // Example: price 120 at progress 10 gives disc 12.0 and afterDisc 108.0, after the
            // round trip through "108.00".
            double afterDisc = (Double.parseDouble(String.format(Locale.US, "%.2f", (((SalesCalcModel) seekBar.getTag()).getProductPrice() - disc))));
            setModel((SalesCalcModel) seekBar.getTag(), ((SalesCalcModel) seekBar.getTag()).getProductPrice(), progress, afterDisc);
            ((SalesCalcActivity) context).setTotal();
            // Labels are not set directly here. Rebinding the visible rows refreshes them from the
            // models, and the rebind's setText fires each fresh watcher with the stored price and
            // discount.
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sums afterDisc over the same list that backs the adapter, so it reflects every edit made
     * through setModel.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (SalesCalcModel item : salesItemList) {
            totalPrice += item.getAfterDisc();
        }
        return totalPrice;
    }

    private void setModel(SalesCalcModel model, double productPrice, int disc, double afterDisc) {
        model.setProductPrice(productPrice);
        model.setDiscount(disc);
        model.setAfterDisc(afterDisc);
    }

    class ViewHolder {

        /**
         * The watcher currently attached to txtProductPrice, kept so the next bind can remove it.
         * It is null until the row's first bind.
         */
        public TextWatcher textWatcher;

        TextView lblPriceAfterDisc;
        EditText txtProductPrice;
        SeekBar seekDisc;
        TextView lblDisc;

        public ViewHolder(View convertView) {
            lblPriceAfterDisc = (TextView) convertView.findViewById(R.id.lblPriceAfterDisc);
            txtProductPrice = (EditText) convertView.findViewById(R.id.txtProductPrice);
            seekDisc = (SeekBar) convertView.findViewById(R.id.seekDisc);
            lblDisc = (TextView) convertView.findViewById(R.id.lblDisc);
        }
    }
}
