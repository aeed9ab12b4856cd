/*
 * Lists either events or offers, chosen by a PromoType argument, in a list that starts hidden. On
 * the first view creation it requests the matching list from the server, and the response builds a
 * PromoAdapter that is bound with a slide-in layout animation. An offer response first updates the
 * stored offer bookmarks against the new offers. When the view is rebuilt while the adapter is
 * kept, the list is shown straight away from that adapter. A tapped item opens PromoDetailActivity
 * with that promo.
 */
package com.prirelia.yasmall.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.utilities.datareader.DataReader;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.adapters.PromoAdapter;
import com.prirelia.yasmall.businesslogic.BookmarkLogic;
import com.prirelia.yasmall.businesslogic.EventLogic;
import com.prirelia.yasmall.businesslogic.OfferLogic;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.ui.activities.PromoDetailActivity;
import com.prirelia.yasmall.webapis.Constants.WebConstants;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.OfferModel;

public class PromoFragment extends BaseFragment implements DataReader.DataClient, AdapterView.OnItemClickListener {

    ListView lstEvents;
    /**
     * Stays null until a non-null event or offer response arrives, and this decides whether a new
     * request is sent.
     */
    PromoAdapter promoAdapter;

    public static PromoFragment newInstance(BasePromoModel.PromoType type) {
        PromoFragment promoFragment = new PromoFragment();
        Bundle bundle = new Bundle();
        // Must be set; switching on a null enum in onViewCreated throws NullPointerException.
        bundle.putSerializable("promo_type", type);
        promoFragment.setArguments(bundle);
        return promoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_events, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (needResponse()) {
            ((BaseActivity) getActivity()).showLoading();
        }

        lstEvents = (ListView) view.findViewById(R.id.lstEvents);
        // Kept hidden until a response or error arrives, or until the kept adapter is rebound
        // below.
        lstEvents.setVisibility(View.GONE);
        // Set once here because both the cached and the fresh path use this same ListView.
        lstEvents.setOnItemClickListener(this);

        //Promo type events or Offers
        BasePromoModel.PromoType type = (BasePromoModel.PromoType) getArguments().getSerializable("promo_type");
        // Any PromoType other than EVENTS and OFFERS leaves the layout's header text in place and
        // sends no request.
        switch (type) {
            case EVENTS:
                ((TextView) view.findViewById(R.id.lblHeader)).setText(getString(R.string.title_events));
                break;
            case OFFERS:
                ((TextView) view.findViewById(R.id.lblHeader)).setText(getString(R.string.title_offers));
                break;
        }
        if (promoAdapter == null) {
            //Get Event or Offers from Server
            switch (type) {
                case EVENTS:
                    EventLogic.requestEventList(this, "0");
                    break;
                case OFFERS:
                    OfferLogic.requestOfferList(this, "0");
                    break;
            }
        } else {
            // The kept adapter is bound to the new ListView and replays the same entry animation
            // as a fresh load.
            lstEvents.setVisibility(View.VISIBLE);
            lstEvents.setAdapter(promoAdapter);
            lstEvents.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_translate_in)));
        }
    }

    @Override
    public void onDataReceived(int readRequestCode, Object data) {
        // Shown on every callback, including errors, so an empty list is visible instead of a
        // blank area.
        lstEvents.setVisibility(View.VISIBLE);
        // Other request codes are ignored here, apart from dismissing the loading indicator below.
        switch (readRequestCode) {
            case WebConstants.RESCODE_EVENTLIST:
            case WebConstants.RESCODE_OFFERLIST:
                // The same array is cast to OfferModel[] and then to BasePromoModel[], which works
                // because array casts follow the element type, so offers must be BasePromoModel
                // subtypes.
                if(data!=null){
                    // The full offer list drops the offer bookmarks whose offer is gone.
                    if (readRequestCode == WebConstants.RESCODE_OFFERLIST)
                        BookmarkLogic.updateOfferBookmark(getActivity(), (OfferModel[]) data);
                    //Create Promo adapter
                    promoAdapter = new PromoAdapter(getActivity(), (BasePromoModel[]) data);
                    //Apply adapter on list
                    lstEvents.setAdapter(promoAdapter);
                    //Add Animation
                    lstEvents.setLayoutAnimation(new LayoutAnimationController(AnimationUtils.loadAnimation(getActivity(), R.anim.anim_translate_in)));
                }
                break;
        }

        // Runs for data, null data and unknown codes alike, so the indicator closes after every
        // callback.
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }

    @Override
    public void onDataEmpty(int readRequestCode) {
        //Not used
    }

    @Override
    public void onError(int readRequestCode, Object error) {
        // Shows the list and dismisses loading as an empty response does, and says it failed.
        onDataReceived(readRequestCode, null);
        Toast.makeText(getActivity(), getString(R.string.msgFailed), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean needResponse() {
        // Checked before each cast of getActivity() to BaseActivity.
        return isAdded() && isVisible();
    }

    /**
     * The list has no header view, so the click position indexes the adapter directly.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Goto Detail page
        startActivity(new Intent(getActivity(), PromoDetailActivity.class).putExtra("promo", promoAdapter.getItem(position)));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes an indicator left open when the view is destroyed mid-request.
        if (needResponse()) {
            ((BaseActivity) getActivity()).dismissLoading();
        }
    }
}
