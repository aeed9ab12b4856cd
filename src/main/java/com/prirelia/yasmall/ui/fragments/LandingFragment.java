/*
 * Builds the home screen: a ViewPager of spotlight images with a circle indicator, and a set of
 * tiles that replace the container with shop, dine, offers, events or movie fragments. The
 * spotlight array and the landing promo list both come from the App singleton. When the landing
 * list is null or empty, only the pager is set up and no tile gets a click listener or animation.
 * Otherwise the first movie promo fills imgMovie and the first other promo fills imgSale2. Each of
 * those views' tags holds its promo, which marks the slot as taken and passes the model on for
 * movie clicks.
 */
package com.prirelia.yasmall.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirelia.yasmall.App;
import com.prirelia.yasmall.R;
import com.prirelia.yasmall.customview.CirclePageIndicator;
import com.prirelia.yasmall.ui.activities.BaseActivity;
import com.prirelia.yasmall.webapis.Constants;
import com.prirelia.yasmall.webapis.models.BasePromoModel;
import com.prirelia.yasmall.webapis.models.SpotlightImageModel;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LandingFragment extends BaseFragment implements View.OnClickListener {
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_landing, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<BasePromoModel> landingList = App.getInstance().getLandingList();
        ViewPager vpSpotLight = (ViewPager) view.findViewById(R.id.vpSpotLight);
        vpSpotLight.setAdapter(new SpotLightAdapter());
        ((CirclePageIndicator) view.findViewById(R.id.cpSpotLight)).setViewPager(vpSpotLight);
        if (landingList != null && landingList.size() > 0) {

            ImageView imgMovie = (ImageView) view.findViewById(R.id.imgMovie);
            ImageView imgSale1 = (ImageView) view.findViewById(R.id.imgSale1);
            ImageView imgSale2 = (ImageView) view.findViewById(R.id.imgSale2);
            ImageView imgShop = (ImageView) view.findViewById(R.id.imgShop);
            ImageView imgEvent = (ImageView) view.findViewById(R.id.imgEvent);
            ImageView imgSaleIcon2 = (ImageView) view.findViewById(R.id.imgSalesIcon2);
            // Arabic swaps three static tiles for Arabic artwork. The pairs show that imgSale1 is
            // the shop tile, imgShop the dine tile and imgEvent the offer tile, which matches
            // onClick.
            if (App.getInstance().getLangSelected().equals("ar")) {

                imgSale1.setImageResource(R.drawable.ar_static_shop_image);
                imgShop.setImageResource(R.drawable.ar_static_dine_image);
                imgEvent.setImageResource(R.drawable.ar_static_offer_image);

            }
            imgSale1.setOnClickListener(this);
            imgShop.setOnClickListener(this);
            imgEvent.setOnClickListener(this);


            imgShop.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.anim_translate_right));
            imgSale1.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.anim_translate_right1));
            imgEvent.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.anim_translate_right3));

            imgMovie.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.anim_translate_right2));
            imgSale2.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                    R.anim.anim_translate_right4));

            // Example: the list offer, movie, movie puts the offer in imgSale2 and the first movie
            // in imgMovie; the second movie finds the tag already set and is skipped. Entries that
            // are null or have no promo type are passed over.
            for (int i = 0; i < landingList.size(); i++) {
                if (landingList.get(i) != null && landingList.get(i).getPromoType() != null) {
                    if (landingList.get(i).getPromoType().equals(BasePromoModel.PromoType.MOVIE)) {
                        // A freshly inflated view's tag is null, so the tag doubles as the
                        // filled-slot check.
                        if (imgMovie.getTag() == null) {
                            Picasso.with(getActivity()).load(landingList.get(i).getPromoThumbUrl()).fit().placeholder(getResources().getDrawable(R.drawable.ph_movie)).error(getResources().getDrawable(R.drawable.ph_movie)).into(imgMovie);
                            imgMovie.setTag(landingList.get(i));
                            imgMovie.setOnClickListener(this);
                        }
                    } else {
                        if (imgSale2.getTag() == null) {
                            Picasso.with(getActivity()).load(landingList.get(i).getPromoThumbUrl()).fit().placeholder(getResources().getDrawable(R.drawable.ph_event_offer_shop)).error(getResources().getDrawable(R.drawable.ph_event_offer_shop)).into(imgSale2);
                            // The icon next to imgSale2 gets the fixed event icon, whatever the
                            // promo's type.
                            setImageTag(landingList.get(i), imgSaleIcon2);
                            imgSale2.setTag(landingList.get(i));
                            imgSale2.setOnClickListener(this);
                        }
                    }
                }
            }
        }
    }

    /**
     * The model is not read; every call shows the same event icon.
     */
    public void setImageTag(BasePromoModel model, ImageView imageView) {
        imageView.setImageResource(R.drawable.event_icon);
    }


    @Override
    public void onClick(View v) {
        // Only tiles filled from the landing list carry a tag; for the others model is null and
        // unused.
        BasePromoModel model = (BasePromoModel) v.getTag();
        switch (v.getId()) {
            case R.id.imgEvent:
                ((BaseActivity) getActivity()).fragmentTransaction(BaseActivity.REPLACE_FRAGMENT, PromoFragment.newInstance(BasePromoModel.PromoType.OFFERS), R.id.container, false);
                break;
            case R.id.imgSale1:
                ((BaseActivity) getActivity()).fragmentTransaction(BaseActivity.REPLACE_FRAGMENT, MallCategoryFragment.newInstance(Constants.SHOP), R.id.container, false);
                break;
            case R.id.imgShop:
                ((BaseActivity) getActivity()).fragmentTransaction(BaseActivity.REPLACE_FRAGMENT, MallCategoryFragment.newInstance(Constants.DINE), R.id.container, false);
                break;
            // This opens the events list, not the single promo held in the tag.
            case R.id.imgSale2:
                ((BaseActivity) getActivity()).fragmentTransaction(BaseActivity.REPLACE_FRAGMENT, PromoFragment.newInstance(BasePromoModel.PromoType.EVENTS), R.id.container, false);
                break;
            // The movie tile only gets a listener once a movie promo has been found and tagged, so
            // model is set here.
            case R.id.imgMovie:
                ((BaseActivity) getActivity()).fragmentTransaction(BaseActivity.REPLACE_FRAGMENT, MovieDetailFragment.newInstance(model), R.id.container, false);
                break;


        }
    }



    /**
     * Reads the spotlight array once at construction, so later changes in App need a new adapter.
     */
    class SpotLightAdapter extends PagerAdapter {
        SpotlightImageModel[] arrSpotLightImage = null;

        public SpotLightAdapter() {
            arrSpotLightImage = App.getInstance().getSpotLightImage();
        }

        @Override
        public int getCount() {
            // A null array yields zero pages, so the pager does not ask instantiateItem for any
            // position.
            return arrSpotLightImage != null ? arrSpotLightImage.length : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Assumes the row_spotlight root is a LinearLayout; any other root type would throw
            // ClassCastException here and in destroyItem.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The row is inflated with attachToRoot false and added by hand, so the returned view
            // is the key that isViewFromObject matches by identity.
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.row_spotlight, container, false);
            if (arrSpotLightImage != null) {
                Picasso.with(getActivity()).load(arrSpotLightImage[position].getSpotLightImage()).fit().placeholder(getResources().getDrawable(R.drawable.ph_shop)).error(getResources().getDrawable(R.drawable.ph_shop)).into((ImageView) itemView.findViewById(R.id.imgSpotLight));
            }
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(((LinearLayout) object));
        }
    }

}
