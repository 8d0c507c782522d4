/*
 * Lists the used coupons that the host activity received in its launching Intent, and shows a
 * no-coupons tip instead when that list is empty. onCreateView only binds the ListView and the
 * tip; the list is filled when refreshListview is called, which needs onAttach to have stored the
 * activity and the views to exist.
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

public class UsedCouponsFragment extends Fragment {
    private ListView couponListView;
    private VerifyCouponListAdapter verifyCouponListAdapter;
    private Activity ac;
    private LinearLayout noCouponsTip;
    private List<CouponQueryResultBean>couponInfoList;

    public UsedCouponsFragment() {

    }

    public static UsedCouponsFragment newInstance() {
        UsedCouponsFragment fragment = new UsedCouponsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_used_coupons, container, false);
        couponListView = (ListView)rootView.findViewById(R.id.coupons_listview);
        noCouponsTip = (LinearLayout)rootView.findViewById(R.id.no_coupon_tip);

        return rootView;
    }
    public void refreshListview(){
        // Reads the Serializable extra "used" from the host's Intent; the host's extras must be
        // present or getSerializable is called on null.
        couponInfoList =(List<CouponQueryResultBean>)ac.getIntent().getExtras().getSerializable("used");
        // Only an empty list shows the tip; a null list shows the ListView without setting an
        // adapter.
        if(couponInfoList!=null&&couponInfoList.size()==0){//没有已使用的优惠券
            noCouponsTip.setVisibility(View.VISIBLE);
            couponListView.setVisibility(View.GONE);
        }else{
            couponListView.setVisibility(View.VISIBLE);
            noCouponsTip.setVisibility(View.GONE);
            if(couponInfoList!=null&&couponInfoList.size()>0){
                verifyCouponListAdapter=new VerifyCouponListAdapter(getActivity(), couponInfoList ,0,-1,null);
                couponListView.setAdapter(verifyCouponListAdapter);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so refreshListview can reach the host's Intent.
        this.ac = activity;
    }

        /**
         * This interface must be implemented by activities that contain this
         * fragment to allow an interaction in this fragment to be communicated
         * to the activity and potentially other fragments contained in that
         * activity.
         */
        public interface OnFragmentInteractionListener {
            public void onFragmentInteraction(Uri uri);
    }

}
