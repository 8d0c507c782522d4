/*
 * Displays the coupons that the hosting activity passed in its intent, or an empty-state tip when
 * that list is empty. onAttach keeps the activity and onCreateView finds the list and tip views.
 * refreshListview reads the list stored under the "unusable" extra and switches which of the two
 * views is visible. The caller must invoke refreshListview only after both onAttach and
 * onCreateView have run, since it uses the fields they set.
 */
package com.valmezo.android.ggsj.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.VerifyCouponListAdapter;
import com.valmezo.android.ggsj.bean.CouponQueryResultBean;

import java.util.List;

/**
 * Shows the coupons that cannot be used.
 * Use the {@link InvalidCouponsFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class InvalidCouponsFragment extends Fragment {

    private ListView couponListView;
    private VerifyCouponListAdapter verifyCouponListAdapter;
    private List<CouponQueryResultBean> couponInfoList;
    /**
     * Captured in onAttach; refreshListview reads the intent from it.
     */
    private Activity ac;
    private LinearLayout noCouponsTip;

    public static InvalidCouponsFragment newInstance() {
        InvalidCouponsFragment fragment = new InvalidCouponsFragment();
        return fragment;
    }


    public InvalidCouponsFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_invalid_coupons, container, false);
        couponListView = (ListView) rootView.findViewById(R.id.coupons_listview);
        noCouponsTip = (LinearLayout) rootView.findViewById(R.id.no_coupon_tip);
        return rootView;
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    public void refreshListview() {
        // The intent must carry extras, or this call throws a NullPointerException; a missing
        // "unusable" key gives a null list.
        couponInfoList = (List<CouponQueryResultBean>) ac.getIntent().getExtras().getSerializable("unusable");
        // Only a non-null empty list shows the tip. A null list falls to the else branch, which
        // shows the list view without setting an adapter, so any adapter set earlier stays in
        // place.
        if (couponInfoList != null && couponInfoList.size() == 0) {
            noCouponsTip.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        } else {
            couponListView.setVisibility(View.VISIBLE);
            noCouponsTip.setVisibility(View.GONE);
            if (couponInfoList != null && couponInfoList.size() > 0) {
                verifyCouponListAdapter = new VerifyCouponListAdapter(getActivity(), couponInfoList, -1, -1, null);
                couponListView.setAdapter(verifyCouponListAdapter);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ac = activity;
    }
}
