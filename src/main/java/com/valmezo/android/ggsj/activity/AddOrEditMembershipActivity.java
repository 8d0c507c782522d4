/*
 * Edits or creates a member record. onCreate binds the views and builds the parallel editor
 * arrays, then initData fills them from the passed member, putting filled extra fields in the
 * visible section and empty ones in the collapsible one. loadLevels fetches member levels
 * asynchronously and matches the shown level name to a levelId, which the category picker can also
 * set. save() checks the phone and level, collects every field, and either updates the member by
 * contactId or adds a new one, resending with isSureChange 1 when the server asks for
 * confirmation.
 */
package com.valmezo.android.ggsj.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.GetAddContactResponse;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;
import com.valmezo.android.ggsj.bean.MemberShipContactBean;
import com.valmezo.android.ggsj.dialog.CommonDialog;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.popup.CommonPW;
import com.valmezo.android.ggsj.utils.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加会员，或修改会员资料（带 contactId 和 member 进入）。
 * 已填写的扩展资料显示在上方，未填写的收在“展开”里。修改成功返回 RESULT_OK。
 */
public class AddOrEditMembershipActivity extends BaseActivity {

    @BindView(R.id.ed_membership_category)
    TextView edMembershipCategory;
    @BindView(R.id.ed_phone)
    EditText edPhone;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.check_female)
    ImageView checkFemale;
    @BindView(R.id.txt_female)
    TextView txtFemale;
    @BindView(R.id.check_male)
    ImageView checkMale;
    @BindView(R.id.txt_male)
    TextView txtMale;
    @BindView(R.id.ed_birthday)
    TextView edBirthday;
    @BindView(R.id.ll_written)
    LinearLayout llWritten;
    @BindView(R.id.txt_expand)
    TextView txtExpand;
    @BindView(R.id.img_expand)
    ImageView imgExpand;
    @BindView(R.id.ll_expand)
    LinearLayout llExpand;
    @BindView(R.id.ll_not_fill)
    LinearLayout llNotFill;
    @BindView(R.id.title_address)
    TextView titleAddress;
    @BindView(R.id.ed_content_address)
    EditText edContentAddress;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R.id.title_email)
    TextView titleEmail;
    @BindView(R.id.ed_content_email)
    EditText edContentEmail;
    @BindView(R.id.rl_email)
    RelativeLayout rlEmail;
    @BindView(R.id.title_company)
    TextView titleCompany;
    @BindView(R.id.ed_content_company)
    EditText edContentCompany;
    @BindView(R.id.rl_company)
    RelativeLayout rlCompany;
    @BindView(R.id.title_position)
    TextView titlePosition;
    @BindView(R.id.ed_content_position)
    EditText edContentPosition;
    @BindView(R.id.rl_position)
    RelativeLayout rlPosition;
    @BindView(R.id.title_remark)
    TextView titleRemark;
    @BindView(R.id.ed_content_remark)
    EditText edContentRemark;
    @BindView(R.id.rl_remark)
    RelativeLayout rlRemark;
    @BindView(R.id.title_address_not_fill)
    TextView titleAddressNotFill;
    @BindView(R.id.ed_content_address_not_fill)
    EditText edContentAddressNotFill;
    @BindView(R.id.rl_address_not_fill)
    RelativeLayout rlAddressNotFill;
    @BindView(R.id.title_email_not_fill)
    TextView titleEmailNotFill;
    @BindView(R.id.ed_content_email_not_fill)
    EditText edContentEmailNotFill;
    @BindView(R.id.rl_email_not_fill)
    RelativeLayout rlEmailNotFill;
    @BindView(R.id.title_company_not_fill)
    TextView titleCompanyNotFill;
    @BindView(R.id.ed_content_company_not_fill)
    EditText edContentCompanyNotFill;
    @BindView(R.id.rl_company_not_fill)
    RelativeLayout rlCompanyNotFill;
    @BindView(R.id.title_position_not_fill)
    TextView titlePositionNotFill;
    @BindView(R.id.ed_content_position_not_fill)
    EditText edContentPositionNotFill;
    @BindView(R.id.rl_position_not_fill)
    RelativeLayout rlPositionNotFill;
    @BindView(R.id.title_remark_not_fill)
    TextView titleRemarkNotFill;
    @BindView(R.id.ed_content_remark_not_fill)
    EditText edContentRemarkNotFill;
    @BindView(R.id.rl_remark_not_fill)
    RelativeLayout rlRemarkNotFill;
    @BindView(R.id.txt_label)
    TextView txtLabel;

    /**
     * 扩展资料的请求参数名，与下面两组输入框一一对应：地址、邮箱、公司、职位、备注
     */
    private static final String[] EXTRA_KEYS = {"address", "mail", "company", "position", "remark"};
    /**
     * Indexes 0 to 4 in all four arrays line up with EXTRA_KEYS, so index i always means the same
     * field in both sections.
     */
    private EditText[] writtenEds;
    private View[] writtenRows;
    private EditText[] notFillEds;
    private View[] notFillRows;

    private String contactId;
    /**
     * Null means add mode; it decides the title, whether initData pre-fills anything, and which
     * request save() sends.
     */
    private MemberShipContactBean member;
    private List<MemberLevelInfo> levels;
    /**
     * Stays empty until the level list matches the current name or the user picks one; save()
     * refuses to run while it is empty.
     */
    private String levelId = "";
    /**
     * 0：女 1：男 2：未知
     */
    private int gender = 2;
    /**
     * Comma-separated label ids, in the same order as the names shown in txtLabel.
     */
    private String labelIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_edit_membership);
        // Must come before the arrays below, which would otherwise be filled with nulls.
        ButterKnife.bind(this);
        writtenEds = new EditText[]{edContentAddress, edContentEmail, edContentCompany, edContentPosition, edContentRemark};
        writtenRows = new View[]{rlAddress, rlEmail, rlCompany, rlPosition, rlRemark};
        notFillEds = new EditText[]{edContentAddressNotFill, edContentEmailNotFill, edContentCompanyNotFill, edContentPositionNotFill, edContentRemarkNotFill};
        notFillRows = new View[]{rlAddressNotFill, rlEmailNotFill, rlCompanyNotFill, rlPositionNotFill, rlRemarkNotFill};

        contactId = getIntent().getStringExtra("contactId");
        member = getIntent().getParcelableExtra("member");
        setTitle(member == null ? "添加会员" : "编辑会员");
        tv_ensure.setText("保存");
        tv_ensure.setVisibility(View.VISIBLE);
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // initData sets the category text first, so the level matching in the loadLevels callback
        // has a name to compare against.
        initData();
        loadLevels();
    }

    private void initData() {
        // In add mode this stays all null, so every extra field is treated as not filled.
        String[] values = new String[EXTRA_KEYS.length];
        if (member != null) {
            edPhone.setText(member.getMobile());
            edName.setText(member.getName());
            edBirthday.setText(member.getBirthday());
            edMembershipCategory.setText(member.getLevelName());
            gender = member.getGender();
            values = new String[]{member.getAddress(), member.getMail(), member.getCompany(), member.getPosition(), member.getRemark()};
            StringBuilder names = new StringBuilder();
            StringBuilder ids = new StringBuilder();
            if (member.getLabels() != null) {
                for (LabelBean label : member.getLabels()) {
                    // A comma is written before every label except the first; labels A (id 3) and
                    // B (id 7) give the names "A,B" and the ids "3,7".
                    if (names.length() > 0) {
                        names.append(",");
                        ids.append(",");
                    }
                    names.append(label.getLabelName());
                    ids.append(label.getLabelId());
                }
            }
            txtLabel.setText(names.toString());
            labelIds = ids.toString();
        }
        // Called in both modes; in add mode gender 2 leaves both boxes unchecked.
        setGender(gender);
        // 已填写的显示在上方，未填写的放到可展开的区域
        boolean hasWritten = false;
        for (int i = 0; i < EXTRA_KEYS.length; i++) {
            // For example, a member with only an email gives written true at index 1, so the email
            // row shows above and the other four rows sit in the collapsed section.
            boolean written = !TextUtils.isEmpty(values[i]);
            hasWritten |= written;
            writtenRows[i].setVisibility(written ? View.VISIBLE : View.GONE);
            notFillRows[i].setVisibility(written ? View.GONE : View.VISIBLE);
            // Only the upper editors get text; the not-fill editors are left as they are.
            writtenEds[i].setText(written ? values[i] : "");
        }
        llWritten.setVisibility(hasWritten ? View.VISIBLE : View.GONE);
        // The collapsible section starts hidden, whatever was filled in.
        llNotFill.setVisibility(View.GONE);
        txtExpand.setText("展开更多资料");
    }

    private void loadLevels() {
        MemberHttpRequest.getAllMemberLevel(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj == null) {
                    return;
                }
                // The listener passes a plain Object, so the list is cast without a type check.
                levels = (List<MemberLevelInfo>) obj;
                // 修改时按等级名称找到当前等级
                for (MemberLevelInfo level : levels) {
                    if (level.getLevelName().equals(edMembershipCategory.getText().toString())) {
                        levelId = level.getLevelId();
                    }
                }
            }
        });
    }

    /**
     * Updates both the stored value that save() sends and the two check images.
     */
    private void setGender(int gender) {
        this.gender = gender;
        checkFemale.setImageResource(gender == 0 ? R.mipmap.check_ok : R.mipmap.check_no);
        checkMale.setImageResource(gender == 1 ? R.mipmap.check_ok : R.mipmap.check_no);
    }

    @OnClick({R.id.ed_membership_category, R.id.check_female, R.id.txt_female, R.id.check_male, R.id.txt_male,
            R.id.ed_birthday, R.id.ll_expand, R.id.txt_label})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ed_membership_category:
                // Tapping the category with no levels loaded starts another fetch; the user must
                // tap again once it returns.
                if (levels == null || levels.isEmpty()) {
                    UITools.Toast("获取会员等级失败，请稍候重试！");
                    loadLevels();
                    return;
                }
                // names[i] comes from levels.get(i), so the index the popup returns maps straight
                // back to a level id.
                String[] names = new String[levels.size()];
                for (int i = 0; i < levels.size(); i++) {
                    names[i] = levels.get(i).getLevelName();
                }
                new CommonPW(this, "请选择会员类型", names, new CommonPW.CommonPWCallBack() {
                    @Override
                    public void select(int index, String selectName) {
                        levelId = levels.get(index).getLevelId();
                        edMembershipCategory.setText(selectName);
                    }
                }).showPopupWindow(edMembershipCategory);
                break;
            case R.id.check_female:
            case R.id.txt_female:
                setGender(0);
                break;
            case R.id.check_male:
            case R.id.txt_male:
                setGender(1);
                break;
            case R.id.ed_birthday:
                // The picker opens on today's date rather than on the birthday already shown.
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        // DatePicker months count from 0, so month 2 is written as 03; the result
                        // has the form yyyy-MM-dd.
                        edBirthday.setText(String.format("%04d-%02d-%02d", year, month + 1, dayOfMonth));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.ll_expand:
                // Toggles from the current visibility, so the text and the arrow rotation always
                // follow the section.
                boolean expand = llNotFill.getVisibility() != View.VISIBLE;
                llNotFill.setVisibility(expand ? View.VISIBLE : View.GONE);
                txtExpand.setText(expand ? "收起" : "展开更多资料");
                imgExpand.setRotation(expand ? 180 : 0);
                break;
            case R.id.txt_label:
                Intent intent = new Intent(this, EditLabelActivity.class);
                intent.putExtra("label", txtLabel.getText().toString());
                // The current label names are passed in; the result comes back through
                // onActivityResult.
                startActivityForResult(intent, EditLabelActivity.LABEL);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The label screen must answer with LABEL as its result code; RESULT_OK would be ignored
        // here.
        if (requestCode == EditLabelActivity.LABEL && resultCode == EditLabelActivity.LABEL && data != null) {
            txtLabel.setText(data.getStringExtra("labelStr"));
            labelIds = data.getStringExtra("labelIds");
        }
    }

    private void save() {
        final String phone = edPhone.getText().toString().trim();
        // The number is checked after trimming, and the trimmed value is what gets sent.
        if (!CommonUtils.phonenumberCheck(phone)) {
            UITools.Toast("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(levelId)) {
            UITools.Toast("请选择会员类型");
            return;
        }
        final Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("name", edName.getText().toString().trim());
        params.put("memberLevelId", levelId);
        params.put("gender", gender + "");
        params.put("birthday", edBirthday.getText().toString());
        for (int i = 0; i < EXTRA_KEYS.length; i++) {
            // Reads the editor of whichever row is showing. A field shown in the upper section is
            // sent from there even if the user has emptied it; otherwise the collapsed editor's
            // text is sent, which is empty if the section was never expanded.
            EditText ed = writtenRows[i].getVisibility() == View.VISIBLE ? writtenEds[i] : notFillEds[i];
            params.put(EXTRA_KEYS[i], ed.getText().toString().trim());
        }
        params.put("labelIds", labelIds);

        // Edit mode posts the same fields plus contactId and closes only when the response is
        // true.
        if (member != null) {
            params.put("contactId", contactId);
            MemberHttpRequest.setContact(params, this, new CommonRequestListener() {
                @Override
                public void response(Object obj) {
                    // A null or false response leaves the screen open with the entered data.
                    if (obj != null && (Boolean) obj) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
            return;
        }
        params.put("isSureChange", "0");//初次传0，当返回提示后再次请求时传1
        MemberHttpRequest.addContact(params, this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj == null) {
                    return;
                }
                GetAddContactResponse response = (GetAddContactResponse) obj;
                // "00" means the member was added; any code other than "00" or "10" is ignored
                // here and the screen stays open.
                if ("00".equalsIgnoreCase(response.getReturnCode())) {
                    UITools.Toast("添加成功");
                    setResult(RESULT_OK);
                    finish();
                } else if ("10".equalsIgnoreCase(response.getReturnCode())) {
                    // 服务器提示确认（如该手机号已是会员），确认后再次提交
                    new CommonDialog(AddOrEditMembershipActivity.this, new CommonDialog.clickListener() {
                        @Override
                        public void clickSure(String result) {
                            // Only a dialog result of "1" resends; any other result drops the add.
                            if ("1".equals(result)) {
                                // The same final params map is reused, so the resend carries
                                // identical fields with only this flag changed.
                                params.put("isSureChange", "1");
                                MemberHttpRequest.addContact(params, AddOrEditMembershipActivity.this, new CommonRequestListener() {
                                    @Override
                                    public void response(Object o) {
                                        // The resend is checked only for "00"; a second "10" or
                                        // any other code does not open another dialog.
                                        if (o != null && "00".equalsIgnoreCase(((GetAddContactResponse) o).getReturnCode())) {
                                            UITools.Toast("添加成功");
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });
                            }
                        }
                    }, "添加会员", response.getReturnMsg(), "取消", "确定").show();
                }
            }
        });
    }
}
