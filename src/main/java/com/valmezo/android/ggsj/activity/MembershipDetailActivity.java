/*
 * Shows one contact's member profile and lets the user open its edit and record screens or change
 * its member level. The contact id arrives as an intent extra in onCreate, and every onResume
 * calls initData, which fires four separate requests (profile, consumption, calls, bookings) whose
 * callbacks each fill their own part of the layout in whatever order they return. The loaded
 * profile is kept in memberShipContactBean and reused by onClick and setContact, so those depend
 * on the profile request having succeeded. A level change goes through a popup, sometimes a
 * confirm dialog, then setContact, which either reloads the screen or closes it with RESULT_OK.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.CircleImageView;
import com.valmezo.android.ggsj.bean.BookRecordInfo;
import com.valmezo.android.ggsj.bean.CallRecordInfo;
import com.valmezo.android.ggsj.bean.ConsumeRecordInfo;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.utils.CommonUtils;
import com.valmezo.android.ggsj.utils.Constant;
import com.valmezo.android.ggsj.utils.DateUtils;
import com.valmezo.android.ggsj.utils.OrderHelpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MembershipDetailActivity extends BaseActivity {
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.surname_txt)
    TextView surnameTxt;
    @BindView(R.id.membership_name)
    TextView membershipName;
    @BindView(R.id.membership_phone)
    TextView membershipPhone;
    @BindView(R.id.membership_birthday)
    TextView membershipBirthday;
    @BindView(R.id.img_birthday)
    ImageView imgBirthday;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.time_consume_txt)
    TextView timeConsumeTxt;
    @BindView(R.id.btn_membership_change)
    TextView btnMembershipChange;
    @BindView(R.id.txt_consume_desc)
    TextView txtConsumeDesc;
    @BindView(R.id.consume_record)
    RelativeLayout consumeRecord;
    @BindView(R.id.txt_integral_desc)
    TextView txtIntegralDesc;
    @BindView(R.id.integral_record)
    RelativeLayout integralRecord;
    @BindView(R.id.txt_call_desc)
    TextView txtCallDesc;
    @BindView(R.id.call_record)
    RelativeLayout callRecord;
    @BindView(R.id.txt_book_desc)
    TextView txtBookDesc;
    @BindView(R.id.book_record)
    RelativeLayout bookRecord;
    @BindView(R.id.txt_address)
    TextView txtAddress;
    @BindView(R.id.ll_address)
    LinearLayout llAddress;
    @BindView(R.id.txt_label)
    TextView txtLabel;
    @BindView(R.id.ll_label)
    LinearLayout llLabel;
    @BindView(R.id.txt_email)
    TextView txtEmail;
    @BindView(R.id.ll_email)
    LinearLayout llEmail;
    @BindView(R.id.ll_phone_birthday)
    LinearLayout llPhoneBirthday;
    @BindView(R.id.txt_company)
    TextView txtCompany;
    @BindView(R.id.ll_company)
    LinearLayout llCompany;
    @BindView(R.id.txt_position)
    TextView txtPosition;
    @BindView(R.id.ll_position)
    LinearLayout llPosition;
    @BindView(R.id.txt_remark)
    TextView txtRemark;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.no_name_img)
    CircleImageView noNameImg;
    @BindView(R.id.ll_name)
    LinearLayout llName;

    /**
     * Read once from the launching intent and sent with every request; it stays null if the extra
     * is absent.
     */
    private String contactId;
    /**
     * Last profile returned by the server; null until the first profile response arrives, and
     * setContact does nothing while it is null.
     */
    private MemberShipContactBean memberShipContactBean;
    /**
     * Level chosen in the change popup and sent as memberLevelId; the empty string is what the
     * non-member choice sets.
     */
    private String levelId = "";
    private int pageSize = 15;
    /**
     * Sent as the page parameter of the three record requests; nothing in this class changes it
     * from 1.
     */
    private int page = 1;
    /**
     * Decides what setContact does after a successful save: false reloads the screen, true closes
     * it with RESULT_OK.
     */
    private boolean isSetUnMember = false;
    /**
     * Latest consumption records from getConsumeRecord; only the first entry and entries on the
     * same day as it are shown.
     */
    private List<ConsumeRecordInfo> consumeRecordInfos;
    private List<CallRecordInfo> callRecordInfos;
    private List<BookRecordInfo> bookRecordInfos;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_detail);
        ButterKnife.bind(this);
        // initView runs after ButterKnife.bind so the bound views exist before they are touched.
        initView();
        // contactId is set here, before onResume, so the first initData call already has it.
        if (getIntent().hasExtra("contactId")) {
            contactId = getIntent().getStringExtra("contactId");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume refreshes the summary each time the screen comes back to the
        // front, e.g. after a record screen closes.
        initData();
    }

    private void initView() {
        title_txt.setText("会员详情");

    }


    private void initData() {
        // Profile request: fills the header, the optional detail rows and the points summary; a
        // null response leaves the views as they were.
        MemberHttpRequest.getContactDetailById(contactId, this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    memberShipContactBean = (MemberShipContactBean) obj;
                    // The avatar text is the first character of the name.
                    surnameTxt.setText(memberShipContactBean.getName().substring(0, 1));
                    String memberName;
                    // Gender 0 adds the 女士 suffix and the female background, 1 adds 先生 and the
                    // default background, and any other value adds 未知 and swaps the letter avatar
                    // for noNameImg.
                    if (memberShipContactBean.getGender() == 0) {
                        memberName = memberShipContactBean.getName() + "女士";
                        surnameTxt.setBackgroundResource(R.drawable.bg_corner_membership_detail_txt_female);
                        surnameTxt.setVisibility(View.VISIBLE);
                        noNameImg.setVisibility(View.GONE);
                    } else if (memberShipContactBean.getGender() == 1) {
                        memberName = memberShipContactBean.getName() + "先生";
                        surnameTxt.setBackgroundResource(R.drawable.bg_corner_membership_detail_txt);
                        surnameTxt.setVisibility(View.VISIBLE);
                        noNameImg.setVisibility(View.GONE);
                    } else {
                        memberName = memberShipContactBean.getName() + "未知";
                        surnameTxt.setVisibility(View.GONE);
                        noNameImg.setVisibility(View.VISIBLE);
                    }
                    membershipName.setText(memberName);
                    type.setText(memberShipContactBean.getLevelName());
                    membershipPhone.setText(CommonUtils.formatPhoneNum(memberShipContactBean.getMobile()));
                    // An empty birthday hides the birthday icon.
                    if (!TextUtils.isEmpty(memberShipContactBean.getBirthday())) {
                        imgBirthday.setVisibility(View.VISIBLE);
                        membershipBirthday.setText(memberShipContactBean.getBirthday());
                    } else {
                        imgBirthday.setVisibility(View.GONE);
                    }
                    //主动资料
                    //地址
                    if (!TextUtils.isEmpty(memberShipContactBean.getAddress())) {
                        txtAddress.setText(memberShipContactBean.getAddress());
                        llAddress.setVisibility(View.VISIBLE);
                    } else {
                        llAddress.setVisibility(View.GONE);
                    }
                    //标签
                    StringBuffer labels = new StringBuffer();
                    // Label names are joined with "/", e.g. labels "A" and "B" give "A/B"; no
                    // separator follows the last name, and an empty list leaves the buffer empty
                    // so the label row is hidden.
                    for (int i = 0; i < memberShipContactBean.getLabels().size(); i++) {
                        labels.append(memberShipContactBean.getLabels().get(i).getLabelName());
                        if (i != memberShipContactBean.getLabels().size() - 1) {
                            labels.append("/");
                        }
                    }
                    if (!TextUtils.isEmpty(labels)) {
                        txtLabel.setText(labels.toString());
                        llLabel.setVisibility(View.VISIBLE);
                    } else {
                        llLabel.setVisibility(View.GONE);
                    }
                    //邮箱
                    if (!TextUtils.isEmpty(memberShipContactBean.getMail())) {
                        txtEmail.setText(memberShipContactBean.getMail());
                        llEmail.setVisibility(View.VISIBLE);
                    } else {
                        llEmail.setVisibility(View.GONE);
                    }
                    //单位
                    if (!TextUtils.isEmpty(memberShipContactBean.getCompany())) {
                        txtCompany.setText(memberShipContactBean.getCompany());
                        llCompany.setVisibility(View.VISIBLE);
                    } else {
                        llCompany.setVisibility(View.GONE);
                    }
                    //职位
                    if (!TextUtils.isEmpty(memberShipContactBean.getPosition())) {
                        txtPosition.setText(memberShipContactBean.getPosition());
                        llPosition.setVisibility(View.VISIBLE);
                    } else {
                        llPosition.setVisibility(View.GONE);
                    }
                    //备注
                    if (!TextUtils.isEmpty(memberShipContactBean.getRemark())) {
                        txtRemark.setText(memberShipContactBean.getRemark());
                        llRemark.setVisibility(View.VISIBLE);
                    } else {
                        llRemark.setVisibility(View.GONE);
                    }
                    //积分

                    if (memberShipContactBean.getPoint() > 0) {
                        txtIntegralDesc.setText(memberShipContactBean.getPoint() + "分");
                    } else {
                        txtIntegralDesc.setText("最近无积分记录");
                    }

                }
            }
        });


        // One parameter map is shared by the three record requests; pageSize 1000 asks for a
        // single large page instead of paging.
        Map<String, String> params = new HashMap<>();
        params.put("contactId", contactId);
        params.put("page", page + "");
        params.put("pageSize", "1000");

        //消费
        MemberHttpRequest.getConsumeRecord(params, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    consumeRecordInfos = (List<ConsumeRecordInfo>) obj;
                    if (consumeRecordInfos.size() > 0) {
                        //计算消费时间
                        long day = DateUtils.getDaysToNowFromDate(consumeRecordInfos.get(0).getConsumeTime());
                        int topPrice = consumeRecordInfos.get(0).getPrice();
                        boolean isDifferent=false;
                        // Starts at 1 because record 0 already seeded topPrice; e.g. prices 3000
                        // and 2000 on the first record's day give topPrice 5000, while records on
                        // other days are skipped.
                        for (int i=1;i<consumeRecordInfos.size();i++) {
                            if(DateUtils.isCommonDay(consumeRecordInfos.get(0).getConsumeTime(),consumeRecordInfos.get(i).getConsumeTime())){
                                topPrice+=consumeRecordInfos.get(i).getPrice();
                                // If any same-day record has a different consume type from the
                                // first, the generic 消费￥ label replaces the type label from
                                // Constant.getConsumeType.
                                if(consumeRecordInfos.get(0).getConsumeType()!=consumeRecordInfos.get(i).getConsumeType()){
                                    isDifferent=true;
                                }
                            }
                        }
                        String display;
                        String topDisplay;
                        if(isDifferent){
                            topDisplay="消费￥";
                        }else{
                            topDisplay=Constant.getConsumeType(consumeRecordInfos.get(0).getConsumeType());
                        }

                        // Day 0 reads "今天" plus label and total, 15 days or more counts as no
                        // recent consumption, and 1 to 14 days reads e.g. "3天前" plus label and
                        // total.
                        if (day == 0) {
                            display = "今天"+topDisplay+ OrderHelpUtils.formatTotal(topPrice)+"元";
                        } else if (day >= 15) {
                            display = "最近没有消费";
                        } else {

                            display = DateUtils.getDaysToNowFromDate(consumeRecordInfos.get(0).getConsumeTime()) + "天前"+topDisplay+
                                    OrderHelpUtils.formatTotal(topPrice)+"元";
                        }
                        // The header line and the consumption row show the same text.
                        timeConsumeTxt.setText(display);
                        txtConsumeDesc.setText(display);
                    } else {
                        // An empty list shows the no-consumption text in both places.
                        timeConsumeTxt.setText("最近没有消费");
                        txtConsumeDesc.setText("最近没有消费");
                    }
                }
            }
        });


        //通话
        MemberHttpRequest.getBoundlogRecordByContactId(params, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    callRecordInfos = (List<CallRecordInfo>) obj;
                    if (callRecordInfos.size() > 0) {
                        long day = DateUtils.getDaysToNowFromDate(callRecordInfos.get(0).getCallTime());
                        String display;
                        String topDisplay;
                        //是否接听
                        if (callRecordInfos.get(0).getIsAnswer() == 0) {
                            topDisplay = "通话" + callRecordInfos.get(0).getCallTimes() / 60 + "分" + callRecordInfos.get(0).getCallTimes() % 60 + "秒";
                        } else {
                            topDisplay = "有未接来电";
                        }
                        if (day == 0) {
                            display = "今天 " + topDisplay;
                        } else if (day >= 15) {
                            display = "最近没有通话";
                        } else {

                            display = DateUtils.getDaysToNowFromDate(callRecordInfos.get(0).getCallTime()) + "天前 " + topDisplay;
                        }

                        txtCallDesc.setText(display);
                    } else {
                        txtCallDesc.setText("最近没有通话");
                    }
                }
            }
        });


        // Booking summary: only the first record is used, with the same today, 1 to 14 days and
        // 15-or-more day buckets.
        MemberHttpRequest.getBookRecordByContactId(params, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    bookRecordInfos = (List<BookRecordInfo>) obj;
                    if (bookRecordInfos.size() > 0) {
                        long day = DateUtils.getDaysToNowFromDate(bookRecordInfos.get(0).getBookTime());
                        String display;

                        if (day == 0) {
                            // substring(11, 16) needs a book time of at least 16 characters; for
                            // text laid out as yyyy-MM-dd HH:mm:ss it picks the HH:mm part,
                            // followed by the party size and the arrival status text from
                            // Constant.getArriveType.
                            display = "今天" + bookRecordInfos.get(0).getBookTime().substring(11, 16) + "预订" + bookRecordInfos.get(0).getPeopleNum() + "人就餐，" + Constant.getArriveType(bookRecordInfos.get(0).getBookStatus());
                        } else if (day >= 15) {
                            display = "最近无预订";
                        } else {
                            display = DateUtils.getDaysToNowFromDate(bookRecordInfos.get(0).getBookTime()) + "天前" + bookRecordInfos.get(0).getBookTime().substring(11, 16) + "预订" + bookRecordInfos.get(0).getPeopleNum() + "人就餐，" + Constant.getArriveType(bookRecordInfos.get(0).getBookStatus());
                        }
                        txtBookDesc.setText(display);
                    } else {
                        txtBookDesc.setText("最近无预订");
                    }
                }
            }
        });
    }


    /**
     * One handler for the edit icon, the level-change button and the four record rows.
     */
    @OnClick({R.id.img_edit, R.id.btn_membership_change, R.id.consume_record, R.id.integral_record, R.id.call_record, R.id.book_record})
    public void onClick(View view) {
        // Built before the switch and shared by the four record cases, which differ only in the
        // type extra they add.
        Intent intent = new Intent(this, MembershipRecordActivity.class);
        intent.putExtra("contactId", contactId);
        intent.putExtra("member", memberShipContactBean);
        switch (view.getId()) {
            case R.id.img_edit:
                // The edit screen gets the id and the loaded profile, and request code 1001 is
                // matched in onActivityResult.
                Intent i = new Intent(this, AddOrEditMembershipActivity.class);
                i.putExtra("contactId", contactId);
                i.putExtra("member", memberShipContactBean);
                startActivityForResult(i, 1001);
                break;
            case R.id.btn_membership_change:
                //获取会员类型
                MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        if (obj != null) {
                            List<MemberLevelInfo> memberLevelInfoList = (List<MemberLevelInfo>) obj;
                            // One extra slot holds the non-member option at the end, e.g. three
                            // levels give a four-item array with 非会员 at index 3.
                            String[] stringsList = new String[memberLevelInfoList.size() + 1];
                            for (int i = 0; i < memberLevelInfoList.size(); i++) {
                                stringsList[i] = memberLevelInfoList.get(i).getLevelName();
                            }
                            stringsList[memberLevelInfoList.size()] = "非会员";
                            new CommonPW(MembershipDetailActivity.this, "请选择会员类型", stringsList, new CommonPW.CommonPWCallBack() {
                                @Override
                                public void select(int i, String title) {
                                    // A level name is matched back to its id by comparing names;
                                    // if nothing matches, levelId keeps its previous value.
                                    if (!"非会员".equals(title)) {
                                        isSetUnMember = false;
                                        for (MemberLevelInfo m : memberLevelInfoList) {
                                            if (m.getLevelName().equals(title)) {
                                                levelId = m.getLevelId();
                                                break;
                                            }
                                        }
                                        //请求
                                        setContact();

                                    } else {
                                        // Giving up membership needs confirmation first;
                                        // setContact only runs when the dialog reports "1".
                                        new CommonDialog(MembershipDetailActivity.this, new CommonDialog.clickListener() {
                                            @Override
                                            public void clickSure(String content) {
                                                if ("1".equals(content)) {
                                                    // Clearing levelId sends an empty memberLevelId, and
                                                    // isSetUnMember makes the save close this screen
                                                    // instead of reloading it.
                                                    isSetUnMember = true;
                                                    levelId = "";
                                                    setContact();
                                                }
                                            }
                                        }, "取消会员资格", "该会员将不再显示在会员列表中，积分将被保留。取消后将以短信形式通知顾客，您确定要取消他的会员资格吗？", "取消", "确定").show();
                                    }
                                }
                            }).showPopupWindow(btnMembershipChange);
                        }
                    }
                });
                break;

            case R.id.consume_record:

                 /**
                 * 消费类型。0：消费；1：积分
                 */
                intent.putExtra("type", "0");
                startActivity(intent);
                break;
            case R.id.integral_record:
                // The record screen reads the type extra as 0 consumption, 1 points, 2 calls and 3
                // bookings, matching the rows tapped.
                intent.putExtra("type", "1");
                startActivity(intent);
                break;
            case R.id.call_record:
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
            case R.id.book_record:
                intent.putExtra("type", "3");
                startActivity(intent);

        }
    }

    //编辑资料
    private void setContact() {
        if (memberShipContactBean != null) {
            Map<String, String> params = new HashMap<>();
            params.put("contactId", contactId);
            params.put("name", memberShipContactBean.getName());
            params.put("mobile", memberShipContactBean.getMobile());
            params.put("memberLevelId", levelId);
            params.put("gender", memberShipContactBean.getGender() + "");
            params.put("birthday", memberShipContactBean.getBirthday());
            params.put("address", memberShipContactBean.getAddress());
            params.put("mail", memberShipContactBean.getMail());
            params.put("company", memberShipContactBean.getCompany());
            params.put("position", memberShipContactBean.getPosition());
            params.put("remark", memberShipContactBean.getRemark());

            StringBuffer stringBuffer = new StringBuffer();
            // Label ids are joined with commas, e.g. ids 4 and 9 give "4,9"; an empty label list
            // sends an empty string.
            for (int i = 0; i < memberShipContactBean.getLabels().size(); i++) {
                stringBuffer.append(memberShipContactBean.getLabels().get(i).getLabelId());
                if (i != memberShipContactBean.getLabels().size() - 1) {
                    stringBuffer.append(",");
                }
            }
            params.put("labelIds", stringBuffer.toString());


            MemberHttpRequest.setContact(params, this, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    if (obj != null) {
                        // Only a true result acts; a false or null result leaves the screen as it
                        // is.
                        if ((Boolean) obj) {
                            if (!isSetUnMember) {
                                // A normal level change reloads the profile and all three
                                // summaries so the new level name shows.
                                initData();
                            } else {
                                // A member removed from membership closes this screen and reports
                                // RESULT_OK to the caller.
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                }
            });


        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the edit screen (request 1001) is handled: this screen
        // also closes with RESULT_OK instead of reloading.
        if (resultCode == RESULT_OK && requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }

}
