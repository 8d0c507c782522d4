/*
 * Shows one kind of record list for a member contact (consumption, points, calls or bookings),
 * picked by the "type" intent extra, under a header that describes the member. initData builds the
 * request parameters from the contactId extra and the current page, starts the matching
 * MemberHttpRequest call and builds the header from the "member" extra. The callback stops the
 * refresh indicator and then either installs a new adapter over the returned list or shows the
 * no-data panel. Pulling down resets page to 1 and pulling up increments it, and both rerun
 * initData, so page is the state shared between the refresh listener and the requests.
 */
package com.valmezo.android.ggsj.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.adapter.BookRecordAdapter;
import com.valmezo.android.ggsj.adapter.CallRecordAdapter;
import com.valmezo.android.ggsj.adapter.ConsumeRecordAdapter;
import com.valmezo.android.ggsj.adapter.IntegralRecordAdapter;
import com.valmezo.android.ggsj.bean.BookRecordInfo;
import com.valmezo.android.ggsj.bean.CallRecordInfo;
import com.valmezo.android.ggsj.bean.ConsumeRecordInfo;
import com.valmezo.android.ggsj.bean.IntegralRecordInfo;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The header is attached at most once per activity instance, guarded by headerAdded, while the
 * list adapter is replaced on every non-empty response.
 */
public class MembershipRecordActivity extends BaseActivity {

    @BindView(R.id.lv_record_content)
    PullToRefreshListView lvRecordContent;
    @BindView(R.id.img_no_data)
    ImageView imgNoData;
    @BindView(R.id.txt_no_data)
    TextView txtNoData;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private String type;

    private CallRecordAdapter callRecordAdapter;
    private BookRecordAdapter bookRecordAdapter;
    private ConsumeRecordAdapter consumeRecordAdapter;
    private IntegralRecordAdapter integralRecordAdapter;
    private List<BookRecordInfo> bookRecordInfos;
    private List<CallRecordInfo> callRecordInfos;
    private List<ConsumeRecordInfo> consumeRecordInfos;
    private List<IntegralRecordInfo> integralRecordInfos;

    //分页
    private int page = 1;
    /**
     * Sent with every request as the "pageSize" parameter; page starts at 1 and is the only paging
     * value that changes.
     */
    private int pageSize = 15;
    private LayoutInflater inflater;
    /**
     * Set once the first header is attached. Later initData runs from pull-to-refresh still
     * inflate and fill a header, but it is never attached, so the shown header keeps the values
     * from the first run.
     */
    private boolean headerAdded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_record);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Called from onCreate and from both refresh directions. The parameters are rebuilt on each
     * call so the current page value is sent. With no "type" extra, or a value other than "0" to
     * "3", no request is made and no header is built.
     */
    private void initData() {
        Map<String, String> params = new HashMap<>();
        params.put("contactId", getIntent().getStringExtra("contactId"));
        // Sent as a string; after two pull-ups page is 3, so "page" is "3".
        params.put("page", "" + page);
        params.put("pageSize", "" + pageSize);
        inflater =  LayoutInflater.from(this);
        MemberShipContactBean contactBean = new MemberShipContactBean();
        // The "member" parcelable replaces the freshly created bean, and the header text in every
        // case is read from it.
        contactBean = getIntent().getParcelableExtra("member");
        if (getIntent().hasExtra("type")) {
            switch (getIntent().getStringExtra("type")) {
                case "0":
                    title_txt.setText("消费记录");
                    //消费记录
                    MemberHttpRequest.getConsumeRecord(params, new CommonRequestListener() {
                                @Override
                                public void response(Object response) {
                                    // The refresh indicator is stopped first so it stops even when
                                    // the response is null, in which case the list and the no-data
                                    // panel are left as they were.
                                    lvRecordContent.onRefreshComplete();
                                    if (response != null) {
                                        // The listener hands back an Object, which is cast to the
                                        // list type this request is expected to return.
                                        consumeRecordInfos = (List<ConsumeRecordInfo>) response;
                                        // A non-empty list gets a new adapter and hides the
                                        // no-data panel; an empty or null list shows the panel
                                        // with the image and text for consumption records.
                                        if (consumeRecordInfos != null && consumeRecordInfos.size() != 0) {
                                            consumeRecordAdapter = new ConsumeRecordAdapter(MembershipRecordActivity.this, consumeRecordInfos);
                                            setListAdapter(consumeRecordAdapter);
                                            llNoData.setVisibility(View.GONE);
                                        } else {
                                            llNoData.setVisibility(View.VISIBLE);
                                            imgNoData.setImageResource(R.mipmap.no_consume_record);
                                            txtNoData.setText("暂无消费记录");
                                        }
                                    }
                                }
                            }
                    );
                    // The header is filled from the member bean, not from the response, so it
                    // shows the same data whatever page is loaded.
                    View consumeview=inflater.inflate(R.layout.header_membership_record,null);
                    TextView txt_name_phone_consume= (TextView) consumeview.findViewById(R.id.name_or_phone_txt);
                    TextView txt_phone_consume= (TextView) consumeview.findViewById(R.id.phone_txt);
                    TextView txt_member_type_consume= (TextView) consumeview.findViewById(R.id.member_type);
                    // With no name, the formatted mobile number takes the top line and the
                    // separate phone line is hidden. Otherwise the top line is the name plus a
                    // title and the phone line shows the number.
                    if (TextUtils.isEmpty(contactBean.getName())){
                         txt_name_phone_consume.setText(CommonUtils.formatPhoneNum(contactBean.getMobile()));
                        txt_phone_consume.setVisibility(View.GONE);
                    }else {
                        txt_phone_consume.setVisibility(View.VISIBLE);
                        // Gender 0 appends 女士, gender 1 appends 先生 and any other value appends 未知,
                        // so a contact named N with gender 1 shows "N 先生".
                        txt_name_phone_consume.setText(contactBean.getName() + " " + (contactBean.getGender() == 0 ? "女士" : contactBean.getGender() == 1 ? "先生" : "未知"));
                        txt_phone_consume.setText(CommonUtils.formatPhoneNum(contactBean.getMobile()));
                    }
                    txt_member_type_consume.setText(contactBean.getLevelName());
                    // getListView also sets up the refresh labels and listener.
                    if (!headerAdded) {
                        // Headers go on the inner ListView returned by getListView, not on the
                        // pull-to-refresh wrapper.
                        getListView().addHeaderView(consumeview);
                        headerAdded = true;
                    }

                    break;
                case "1":
                    //积分记录
                    title_txt.setText("积分记录");
                    // Points records use the same parameters and callback shape as the consumption
                    // case; only the list type, the adapter and the empty-state image and text
                    // differ.
                    MemberHttpRequest.getpointRecordbyContactid(params, new CommonRequestListener() {
                                @Override
                                public void response(Object response) {
                                    lvRecordContent.onRefreshComplete();
                                    if (response != null) {
                                        integralRecordInfos = (List<IntegralRecordInfo>) response;
                                        if(integralRecordInfos != null && integralRecordInfos.size() > 0){
                                            llNoData.setVisibility(View.GONE);
                                            integralRecordAdapter = new IntegralRecordAdapter(MembershipRecordActivity.this, integralRecordInfos);
                                            setListAdapter(integralRecordAdapter);
                                        }else{
                                            llNoData.setVisibility(View.VISIBLE);
                                            imgNoData.setImageResource(R.mipmap.no_integral_record);
                                            txtNoData.setText("暂无积分记录");
                                        }

                                    }
                                }
                            }
                    );
                    View pointRecordview=inflater.inflate(R.layout.header_membership_record,null);
                    TextView txt_name_phone_pointRecord= (TextView) pointRecordview.findViewById(R.id.name_or_phone_txt);
                    TextView txt_phone_pointRecord= (TextView) pointRecordview.findViewById(R.id.phone_txt);
                    TextView txt_member_type_pointRecord= (TextView) pointRecordview.findViewById(R.id.member_type);
                    // Only this case fills the current-points line; the other cases leave that
                    // view of the shared header layout as the layout defines it.
                    TextView now_integral_txt= (TextView) pointRecordview.findViewById(R.id.now_integral_txt);
                    if (TextUtils.isEmpty(contactBean.getName())){
                        txt_name_phone_pointRecord.setText(CommonUtils.formatPhoneNum(contactBean.getMobile()));
                        txt_phone_pointRecord.setVisibility(View.GONE);
                    }else {
                        txt_phone_pointRecord.setVisibility(View.VISIBLE);
                        txt_name_phone_pointRecord.setText(contactBean.getName() + " " + (contactBean.getGender() == 0 ? "女士" : contactBean.getGender() == 1 ? "先生" : "未知"));
                        txt_phone_pointRecord.setText(CommonUtils.formatPhoneNum(contactBean.getMobile()));
                    }
                    txt_member_type_pointRecord.setText(contactBean.getLevelName());
                    // The points value is wrapped in a font tag with color #155eb5 and the empty
                    // big tag adds nothing, so a point value of 120 renders as 当前积分120分 with 120
                    // colored.
                    now_integral_txt.setText(Html.fromHtml("当前积分<font color='#155eb5'>" + "<big></big>" + contactBean.getPoint() + "</font>分"));

                    if (!headerAdded) {
                        getListView().addHeaderView(pointRecordview);
                        headerAdded = true;
                    }
                    break;
                case "2":
                    title_txt.setText("通话记录");
                    //通话记录
                    MemberHttpRequest.getBoundlogRecordByContactId(params, new CommonRequestListener() {
                                @Override
                                public void response(Object response) {
                                    lvRecordContent.onRefreshComplete();
                                    if (response != null) {
                                        callRecordInfos = (List<CallRecordInfo>) response;
                                        // Call records follow the same rule: a non-empty list
                                        // replaces the adapter, and an empty one shows the
                                        // call-record empty state.
                                        if (callRecordInfos != null && callRecordInfos.size() != 0) {
                                            llNoData.setVisibility(View.GONE);
                                            callRecordAdapter = new CallRecordAdapter(MembershipRecordActivity.this, callRecordInfos);
                                            setListAdapter(callRecordAdapter);
                                        } else {
                                            imgNoData.setImageResource(R.mipmap.no_call_record);
                                            txtNoData.setText("暂无通话记录");
                                            llNoData.setVisibility(View.VISIBLE);
                                        }
                                    }

                                }
                            }
                    );
                    View callRecordview=inflater.inflate(R.layout.header_membership_record,null);
                    TextView txt_name_phone_callRecord= (TextView) callRecordview.findViewById(R.id.name_or_phone_txt);
                    TextView txt_phone_callRecord= (TextView) callRecordview.findViewById(R.id.phone_txt);
                    TextView txt_member_type_callRecord= (TextView) callRecordview.findViewById(R.id.member_type);
                    if (TextUtils.isEmpty(contactBean.getName())){
                        txt_name_phone_callRecord.setText(CommonUtils.formatPhoneNum(contactBean.getMobile()));
                        txt_phone_callRecord.setVisibility(View.GONE);
                    }else {
                        txt_phone_callRecord.setVisibility(View.VISIBLE);
                        txt_name_phone_callRecord.setText(contactBean.getName() + " " + (contactBean.getGender() == 0 ? "女士" : contactBean.getGender() == 1 ? "先生" : "未知"));
                        txt_phone_callRecord.setText(CommonUtils.formatPhoneNum(contactBean.getMobile()));
                    }
                    txt_member_type_callRecord.setText(contactBean.getLevelName());
                    if (!headerAdded) {
                        getListView().addHeaderView(callRecordview);
                        headerAdded = true;
                    }
                    break;
                // In this case and the others, any later pull-to-refresh reruns the same branch,
                // because the "type" extra is read from the intent again on each initData call.
                case "3":
                    title_txt.setText("预订记录");
                    //预订记录
                    MemberHttpRequest.getBookRecordByContactId(params, new CommonRequestListener() {
                                @Override
                                public void response(Object response) {
                                    lvRecordContent.onRefreshComplete();
                                    if (response != null) {
                                        bookRecordInfos = (List<BookRecordInfo>) response;
                                        // An empty booking list shows the booking empty state; a
                                        // null response leaves the screen unchanged apart from the
                                        // stopped refresh indicator.
                                        if (bookRecordInfos != null && bookRecordInfos.size() != 0) {
                                            llNoData.setVisibility(View.GONE);
                                            bookRecordAdapter = new BookRecordAdapter(MembershipRecordActivity.this, bookRecordInfos);
                                            setListAdapter(bookRecordAdapter);
                                        } else {
                                            imgNoData.setImageResource(R.mipmap.no_booking_record);
                                            txtNoData.setText("暂无预订记录");
                                            llNoData.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                    );
                    View bookRecordview=inflater.inflate(R.layout.header_membership_record,null);
                    TextView txt_name_phone_bookRecord= (TextView) bookRecordview.findViewById(R.id.name_or_phone_txt);
                    TextView txt_phone_bookRecord= (TextView) bookRecordview.findViewById(R.id.phone_txt);
                    TextView txt_member_type_bookRecord= (TextView) bookRecordview.findViewById(R.id.member_type);
                    if (TextUtils.isEmpty(contactBean.getName())){
                        txt_name_phone_bookRecord.setText(CommonUtils.formatPhoneNum(contactBean.getMobile()));
                        txt_phone_bookRecord.setVisibility(View.GONE);
                    }else {
                        txt_phone_bookRecord.setVisibility(View.VISIBLE);
                        txt_name_phone_bookRecord.setText(contactBean.getName() + " " + (contactBean.getGender() == 0 ? "女士" : contactBean.getGender() == 1 ? "先生" : "未知"));
                        txt_phone_bookRecord.setText(CommonUtils.formatPhoneNum(contactBean.getMobile()));
                    }
                    txt_member_type_bookRecord.setText(contactBean.getLevelName());
                    if (!headerAdded) {
                        getListView().addHeaderView(bookRecordview);
                        headerAdded = true;
                    }
                    break;

            }
        }
    }

    /**
     * Empty; all view setup happens in initData and getListView.
     */
    private void initView() {

    }

    /**
     * Returns the inner ListView of the pull-to-refresh wrapper. Only when the ButterKnife-bound
     * field is null is the view looked up by account_balance_pinned_lv. It then gets its labels
     * and refresh listener.
     */
    public ListView getListView() {
        if (lvRecordContent == null) {
            lvRecordContent = (PullToRefreshListView) findViewById(R.id.account_balance_pinned_lv);
        }
        {
            //下拉刷新的样式
            lvRecordContent.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新");
            // These labels apply only to the pull-down loading layout; getLoadingLayoutProxy(true,
            // false) leaves out the pull-up end.
            lvRecordContent.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
            lvRecordContent.getLoadingLayoutProxy(true, false).setReleaseLabel("释放立即刷新");
            // A new OnRefreshListener2 is set on each call, replacing the previous one; it
            // receives both pull directions.
            lvRecordContent.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                @Override
                public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-down goes back to the first page before reloading.
                    page = 1;
                    initData();
                }

                @Override
                public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                    // Pull-up asks for the next page; the list in that response becomes the whole
                    // adapter content, not an addition to the current rows.
                    page++;
                    initData();

                }
            });
        }
        return lvRecordContent.getRefreshableView();
    }

    /**
     * Takes an Object and casts it to ListAdapter, so it accepts any of the four record adapters,
     * and anything that is not a ListAdapter throws ClassCastException. Going through getListView
     * also resets the refresh labels and listener on every call.
     */
    private void setListAdapter(Object adapter) {
        getListView().setAdapter((ListAdapter) adapter);
    }


}
