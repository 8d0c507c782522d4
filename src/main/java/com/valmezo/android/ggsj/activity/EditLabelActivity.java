/*
 * Lets the user pick labels from the list the server returns and hands the chosen names and their
 * ids back to the caller. Two TagGroupLabel views share state: the upper group holds the labels in
 * play and their checked state, and the lower group lists every server label with the same ones
 * checked. The starting labels arrive as one comma-joined extra. initData reconciles them against
 * the server list on each resume, and the back button turns the upper group's checked names into
 * the result. labelBeanList, filled by each server response, is the only source for mapping names
 * to ids.
 */
package com.valmezo.android.ggsj.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.View.UITools;
import com.valmezo.android.ggsj.bean.LabelBean;
import com.valmezo.android.ggsj.http.MemberHttpRequest;
import com.valmezo.android.ggsj.listener.CommonRequestListener;
import com.valmezo.android.ggsj.ui.TagGroupLabel;
import com.valmezo.android.ggsj.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class EditLabelActivity extends BaseActivity {


    @BindView(R.id.tagGroup_label)
    TagGroupLabel tagGroupLabel;

    /**
     * Comma-joined label names from the launching intent, read once in onCreate and split again on
     * every onResume.
     */
    private String labels ;

    @BindView(R.id.tagGroup_mylabel)
    TagGroupLabel tagGroupMylabel;
    private IsubmitLabel isubmitLabel;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;

    /**
     * Result code set on every exit through the back button, whether or not any labels were found.
     */
    public static final int LABEL = 1001;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_label);
        ButterKnife.bind(this);
        title_txt.setText("编辑标签");
        back_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked tags come back comma-joined and may end with a comma: "a,b," becomes
                // "a,b" below. The 20-character limit applies to this joined string, commas
                // included.
                String labelStr = tagGroupLabel.getCheckedTags();
                if (labelStr.endsWith(",")){
                    labelStr = labelStr.substring(0,labelStr.length()-1);
                }
                if (!TextUtils.isEmpty(labelStr) && labelStr.length()>20){
                    UITools.makeToast("标签超过最大长度", EditLabelActivity.this);
                    return;
                }
                Intent intent = new Intent();
                // Names map to ids only through labelBeanList. Before any server response it is
                // null, and both extras are returned empty. Each checked name is matched against
                // every bean, so a name shared by two beans adds both ids, and the ids follow the
                // order of the checked names.
                if (labelBeanList!=null && labelBeanList.size()>0){
                    StringBuffer labelIds = new StringBuffer();
                    for (String tag :labelStr.split(",")){
                        for (LabelBean bean:labelBeanList){
                            if (tag.equals(bean.getLabelName())){
                                if (!TextUtils.isEmpty(labelIds)){
                                    labelIds.append(",");
                                }
                                labelIds.append(bean.getLabelId());
                            }
                        }
                    }
                    intent.putExtra("labelStr",labelStr);
                    intent.putExtra("labelIds",labelIds.toString());
                    EditLabelActivity.this.setResult(LABEL,intent);
                    LogUtils.e("EditLabelActivity",labelStr);
                    finish();
                }else {
                    intent.putExtra("labelStr","");
                    intent.putExtra("labelIds","");
                    EditLabelActivity.this.setResult(LABEL,intent);
                    LogUtils.e("EditLabelActivity",labelStr);
                    finish();
                }
            }
        });
        tagGroupLabel.setmContext(this);
        // Clicking in the lower group copies its whole checked set into the upper group, replacing
        // the upper tags and checking all of them.
        tagGroupMylabel.setOnTagClickListener(new TagGroupLabel.OnTagClickListener() {
            @Override
            public void onTagClick(String tag) {
                List<String> tagStr = new ArrayList<>();
                for (String str : tagGroupMylabel.getCheckedTags().split(",")) {
                    tagStr.add(str);
                }
                tagGroupLabel.setTags(tagStr);
                tagGroupLabel.setCheckedTags(tagStr);
            }
        });

        // initListener must run before the two setIsubmitLabel calls, because isubmitLabel stays
        // null until it does.
        initListener();
        tagGroupLabel.setIsubmitLabel(isubmitLabel);
        tagGroupMylabel.setIsubmitLabel(isubmitLabel);
        labels = getIntent().getStringExtra("label");

    }

    /**
     * Server label list shared by both response callbacks and the back button, replaced on each
     * non-null response.
     */
    private List<LabelBean> labelBeanList;

    /**
     * onOk snapshots the upper group's tags and reloads all labels. In the response it checks the
     * snapshot plus the new name (if non-empty) in the upper group, then shows every server name
     * in the lower group with that same set checked.
     */
    private void initListener() {
        isubmitLabel = new IsubmitLabel() {
            @Override
            public void onOk(final String labelName) {
                final List<String> tempLabels = new ArrayList<>();
                final List<String> tempMyLabels = new ArrayList<>();
                for (String str : tagGroupLabel.getTags()) {
                    tempLabels.add(str);
                }
                MemberHttpRequest.getAllLabels(null, new CommonRequestListener() {
                    @Override
                    public void response(Object obj) {
                        if (obj!=null) {
                            labelBeanList = (List<LabelBean>) obj;
                            for (LabelBean bean:labelBeanList){
                                tempMyLabels.add(bean.getLabelName());
                            }
                            if (!TextUtils.isEmpty(labelName)) {
                                tempLabels.add(labelName);
                            }
                            tagGroupLabel.setCheckedTags(tempLabels);
                            rlBottom.setVisibility(View.VISIBLE);
                            tagGroupMylabel.setTags(tempMyLabels);
                            tagGroupMylabel.setCheckedTags(tempLabels);
                        }
                    }
                });
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so labels are refetched and the upper group is rebuilt each time
        // the screen returns to the foreground.
        initData();
    }

    private String[] labelStr;

    private void initData() {
        final List<String> labelTag = new ArrayList<>();
        final List<String> strings = new ArrayList<>();
        // strings keeps the incoming labels so they can be checked in the lower group when the
        // upper group has nothing checked.
        if (!TextUtils.isEmpty(labels)){
            labelStr = labels.split(",");
            for (String str:labelStr){
                strings.add(str);
            }
            tagGroupLabel.setTags(labelStr);
        }
        MemberHttpRequest.getAllLabels(this, new CommonRequestListener() {
            @Override
            public void response(Object obj) {
                if (obj != null) {
                    labelBeanList= (List<LabelBean>) obj;
                    for (LabelBean bean:labelBeanList){
                        labelTag.add(bean.getLabelName());
                    }
                    rlBottom.setVisibility(View.VISIBLE);
                    tagGroupMylabel.setTags(labelTag);
                    // Prefers what the upper group already has checked, so a selection made before
                    // a resume wins over the incoming labels.
                    if (!TextUtils.isEmpty(tagGroupLabel.getCheckedTags())){
                        List<String> str  = new ArrayList<>();
                        for (String s:tagGroupLabel.getCheckedTags().split(",")){
                            str.add(s);
                        }
                        tagGroupMylabel.setCheckedTags(str);
                    }else {
                        tagGroupMylabel.setCheckedTags(strings);
                    }
                   //默认选择自己有的标签
                    List<String> nowTag = new ArrayList<>();
                    // Drops upper tags the server does not know and checks the rest: with labels
                    // "a,x" and server names [a, b], the upper group ends as [a], checked.
                    for (String lastStr:tagGroupLabel.getTags()){
                        if (labelTag.contains( lastStr)){
                            nowTag.add(lastStr);
                        }
                    }
                    tagGroupLabel.setTags(nowTag);
                    tagGroupLabel.setCheckedTags(nowTag);
                }
            }
        });
    }

    /**
     * Callback handed to both tag groups; its only implementation, built in initListener, reloads
     * the label list and rechecks tags around labelName.
     */
    public interface IsubmitLabel {
        void onOk( String labelName);

    }
}
