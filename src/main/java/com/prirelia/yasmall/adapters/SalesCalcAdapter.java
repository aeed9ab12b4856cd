/*
 * Shows one editable row per sales item, with a price field, a discount SeekBar, and labels for
 * the discount and the price after discount. Typing a price or dragging the bar writes the price,
 * the discount percentage and the rounded discounted price back into the shared SalesCalcModel
 * list through setModel. It then asks the hosting SalesCalcActivity to refresh its total, which
 * getTotalPrice can supply. Both listeners find the current model through view tags set in
 * getView, not through a position, because rows are recycled.
 */
package com.prirelia.yasmall.adapters;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.prirelia.yasmall.R;
import com.prirelia.yasmall.ui.activities.SalesCalcActivity;
import com.prirelia.yasmall.webapis.models.SalesCalcModel;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

public class SalesCalcAdapter extends ArrayAdapter<SalesCalcModel> implements SeekBar.OnSeekBarChangeListener{

    /**
     * Must be a SalesCalcActivity, because both listeners cast it to call setTotal.
     */
    Context context;
    /**
     * This is the same list object given to ArrayAdapter, so getTotalPrice sums exactly the items
     * being shown and edited.
     */
    List<SalesCalcModel> salesItemList;

    /**
     * When this is true, the next bind of the last position plays the slide-in animation once and
     * clears the flag, so each setAnimate(true) animates at most one bind.
     */
    private boolean isAnimate=false;
    /**
     * Overwritten by every getView call, so it always refers to the row bound most recently.
     */
    ViewHolder holder=null;

    public SalesCalcAdapter(Context context, List<SalesCalcModel> objects) {
        super(context, 0, objects);
        this.context = context;
        salesItemList = objects;
    }

    public void setAnimate(boolean isAnimate) {
        this.isAnimate = isAnimate;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_sales_calc, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
            // One watcher per row. It reads the model from the field's tag when the text changes,
            // so it acts on the item bound at that moment.
            holder.txtProductPrice.addTextChangedListener(new ProductPriceWatcher(holder.txtProductPrice, holder.lblPriceAfterDisc, holder.lblDisc, holder.seekDisc));
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tags must be set before the setText calls below. Setting the price text fires this
        // row's watcher, which reads the model from the field's tag. The bar also carries the two
        // labels under the tag1 and tag2 keys, so onProgressChanged can update this row's labels.
        holder.txtProductPrice.setTag(getItem(position));
        holder.seekDisc.setTag(getItem(position));
        holder.seekDisc.setTag(R.integer.tag1, holder.lblPriceAfterDisc);
        holder.seekDisc.setTag(R.integer.tag2, holder.lblDisc);

        holder.lblPriceAfterDisc.setText("" + (getItem(position).getAfterDisc()));
        // A zero price is shown as an empty field instead of "0.0". Written in the default locale,
        // which the watcher parses.
        holder.txtProductPrice.setText((getItem(position).getProductPrice() ==0.0 ? "" : NumberFormat.getInstance().format(getItem(position).getProductPrice())));
        holder.lblDisc.setText(getItem(position).getDiscount() + "%");
        // A setProgress call made by code reports fromUser as false, which onProgressChanged
        // ignores, so binding does not rewrite the model from the bar.
        holder.seekDisc.setProgress(getItem(position).getDiscount());

        // One adapter-wide listener serves every bar; it tells rows apart only by each bar's tags.
        holder.seekDisc.setOnSeekBarChangeListener(this);

        // Only the last position can trigger the animation. The flag is cleared before animating,
        // so later rebinds of that row do not replay it.
        if (isAnimate && position == getCount() - 1) {
            isAnimate=false;
            Animation slide = AnimationUtils.loadAnimation(context, R.anim.anim_translate_in);
            convertView.startAnimation(slide);
        }

        return convertView;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Example: price 200 at progress 15 gives disc 30.0. The remainder 170.0 is formatted
            // as "170.00" and parsed back, which rounds afterDisc to two decimals. String.format
            // and NumberFormat both use the default locale, so a comma decimal separator also
            // round-trips.
            double disc = ((((SalesCalcModel) seekBar.getTag()).getProductPrice() * progress) / 100.0);
            NumberFormat nf = NumberFormat.getInstance();
            try {
                double afterDisc = (nf.parse(String.format("%.2f", (((SalesCalcModel) seekBar.getTag()).getProductPrice() - disc))).doubleValue());
                // The price is kept as it is; only the discount and afterDisc change.
                setModel((SalesCalcModel) seekBar.getTag(), ((SalesCalcModel) seekBar.getTag()).getProductPrice(), progress, afterDisc);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ((SalesCalcActivity) context).setTotal();
            ((TextView) seekBar.getTag(R.integer.tag1)).setText(""+((SalesCalcModel) seekBar.getTag()).getAfterDisc());
            ((TextView) seekBar.getTag(R.integer.tag2)).setText(((SalesCalcModel) seekBar.getTag()).getDiscount() + "%");
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Sums afterDisc over all items. An item whose price field was cleared has been zeroed and
     * adds nothing.
     */
    public double getTotalPrice() {
        double totalPrice = 0;
        for (SalesCalcModel item : salesItemList) {
            totalPrice += item.getAfterDisc();
        }
        return totalPrice;
    }

    /**
     * Holds the labels and bar of the row it was created for. Those views stay the same across
     * recycling, so only the tagged model varies.
     */
    private class ProductPriceWatcher implements TextWatcher {

        private View view;

        TextView lblPriceAfterDisc;
        TextView lblDisc;
        SeekBar seekDisc;

        private ProductPriceWatcher(View view, TextView lblPriceAfterDisc, TextView lblDisc, SeekBar seekDisc) {
            this.view = view;
            this.lblPriceAfterDisc = lblPriceAfterDisc;
            this.lblDisc = lblDisc;
            this.seekDisc = seekDisc;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Example with an English default locale: the text "50" at a 20% discount gives disc
            // 10.0 and afterDisc 40.0.
            if (!s.toString().equals("")) {
                NumberFormat nf = NumberFormat.getInstance();
                try {
                    // NumberFormat.parse reads the longest numeric prefix, so "12a" counts as 12.
                    // Text with no numeric prefix throws ParseException, which leaves the model
                    // unchanged, but the total and labels below are still refreshed.
                    double priceValue = (nf.parse(s.toString())).doubleValue();
                    double disc = ((priceValue * ((SalesCalcModel) view.getTag()).getDiscount()) / 100);
                    double afterDisc = (nf.parse(String.format("%.2f", (nf.parse(s.toString()).doubleValue() - disc))).doubleValue());
                    setModel((SalesCalcModel) view.getTag(), (nf.parse(s.toString()).doubleValue()), ((SalesCalcModel) view.getTag()).getDiscount(), afterDisc);
                }catch (ParseException e) {
                    e.printStackTrace();
                }

                // Needs to be set every time
                ((SalesCalcActivity) context).setTotal();
                lblPriceAfterDisc.setText("" + ((SalesCalcModel) view.getTag()).getAfterDisc());
                lblDisc.setText(((SalesCalcModel) view.getTag()).getDiscount()+"%");
                // Setting the progress here reports fromUser as false, so it does not loop back
                // into onProgressChanged's model update.
                seekDisc.setProgress(((SalesCalcModel) view.getTag()).getDiscount());

            } else {
                // Needs to be set every time
                setModel((SalesCalcModel) view.getTag(), 0, 0, 0);
                ((SalesCalcActivity) context).setTotal();
                // The model was zeroed just above, so the after-discount label is blanked and the
                // bar and discount label are reset to 0.
                lblPriceAfterDisc.setText("");
                lblDisc.setText("0%");
                seekDisc.setProgress(0);
            }
        }
    }

    /**
     * Writes all three model fields together, and both listeners use it so price, discount and
     * afterDisc are always updated as one set.
     */
    private void setModel(SalesCalcModel model, double productPrice, int disc, double afterDisc) {
        model.setProductPrice(productPrice);
        model.setDiscount(disc);
        model.setAfterDisc(afterDisc);
    }

    /**
     * Caches the four views of one row; it is created once per inflated row.
     */
    class ViewHolder {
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
