package com.valmezo.android.ggsj.member;

import android.app.Activity;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddLabelActivity;
import com.valmezo.android.ggsj.activity.AddOrEditMembershipActivity;
import com.valmezo.android.ggsj.activity.DefaultMemberLevelSettingActivity;
import com.valmezo.android.ggsj.activity.EditLabelActivity;
import com.valmezo.android.ggsj.activity.LabelManageActivity;
import com.valmezo.android.ggsj.activity.MemberLevelActivity;
import com.valmezo.android.ggsj.activity.MemberLevelSettingActivity;
import com.valmezo.android.ggsj.activity.MemberSaveActivity;
import com.valmezo.android.ggsj.activity.MemberSettingActivity;
import com.valmezo.android.ggsj.activity.MembershipDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs 2-4: member levels (first set-up, add, default level), labels set on a member, stored value rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MemberSettingsTest {

    private AppDriver app;
    private MemberTestSupport m;
    private Activity home;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        m = new MemberTestSupport(app);
        home = m.home();
    }

    @After
    public void tearDown() {
        app.close();
    }

    /** Home "会员设置" with no level yet opens the level set-up. */
    private Activity levelSetUp() throws Exception {
        Activity levels = m.tile(home, "会员设置");
        assertEquals(MemberLevelActivity.class, levels.getClass());
        return levels;
    }

    @Test
    public void setUpLevelsThenAddOneAndChooseTheDefault() throws Exception {
        levelSetUp();
        app.clickText("2");
        app.click(R.id.ll_next);
        Activity init = m.next();
        assertEquals(MemberSettingActivity.class, init.getClass());
        assertTrue(m.shows("银卡会员"));
        // 首次设置不显示积分方案与标签管理
        assertFalse(init.findViewById(R.id.ll_integration_plan).isShown());
        assertFalse(init.findViewById(R.id.ll_label_manage).isShown());
        app.click(R.id.tv_finish);
        Activity settings = m.next();
        assertTrue(m.toast(), m.toastIs("保存成功！"));
        assertEquals(2, m.table("memberLevel").size());
        assertEquals("普通会员", m.table("memberLevel").get(0).get("levelName"));
        assertTrue(m.shows("银卡会员"));

        app.click(R.id.iv_edit_member_level);
        Activity levels = m.next();
        app.click(R.id.ll_next);
        assertEquals(MemberLevelSettingActivity.class, m.next().getClass());
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("请输入会员名称！"));
        app.type(R.id.et_member_name, "银卡会员");
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("会员名称已存在，请修改！"));
        app.type(R.id.et_member_name, "金卡会员");
        app.type(R.id.et_member_notice, "金卡享九折");
        app.click(R.id.tv_ensure);
        m.settle();
        assertTrue(m.toast(), m.toastIs("保存会员等级信息成功！"));
        Map<String, Object> gold = m.row("memberLevel", "levelName", "金卡会员");
        assertEquals("金卡享九折", gold.get("memberNotes"));
        m.back(levels, -1);
        assertTrue(m.shows("会员须知：金卡享九折"));

        m.back(settings, -1);
        app.click(R.id.ll_default_member_level);
        assertEquals(DefaultMemberLevelSettingActivity.class, m.next().getClass());
        app.click(R.id.ll_default_member_level);
        m.pick("金卡会员");
        app.click(R.id.ll_self_application);
        app.click(R.id.back_img);
        m.settle();
        assertTrue(m.toast(), m.toastIs("保存成功！"));
        Map<String, Object> set = m.table("memberSetting").get(0);
        assertEquals(gold.get("levelId"), set.get("defaultLevelId"));
        assertEquals(1, set.get("autoApply"));
    }

    @Test
    public void labelAddedThenSetOnAMemberShowsOnTheMember() throws Exception {
        String gold = m.level("金卡会员");
        String contactId = m.member(gold, "李雷", "13600001234", 0);
        assertEquals(MemberSettingActivity.class, m.tile(home, "会员设置").getClass());
        app.click(R.id.ll_label_manage);
        Activity manage = m.next();
        assertEquals(LabelManageActivity.class, manage.getClass());
        for (String name : new String[]{"常客", "VIP"}) {
            app.click(R.id.tv_add_lable);
            assertEquals(AddLabelActivity.class, m.next().getClass());
            app.click(R.id.tv_ensure);
            assertTrue(m.toast(), m.toastIs("名称不能为空！"));
            app.type(R.id.et_label_name, name);
            app.click(R.id.tv_ensure);
            m.settle();
            assertTrue(m.toast(), m.toastIs("添加成功！"));
            m.back(manage, -1);
        }
        assertTrue(m.shows("常客"));
        assertTrue(m.shows("VIP"));
        assertEquals(2, m.table("label").size());

        m.back(home, -1);
        m.tile(home, "会员管理");
        app.clickText("金卡会员");
        Activity list = m.next();
        assertEquals(MembershipDetailActivity.class, m.searchMember("13600001234", "李雷先生").getClass());
        app.click(R.id.img_edit);
        Activity edit = m.next();
        assertEquals(AddOrEditMembershipActivity.class, edit.getClass());
        app.click(R.id.txt_label);
        assertEquals(EditLabelActivity.class, m.next().getClass());
        app.clickText("常客");
        app.click(R.id.back_img);
        m.back(edit, EditLabelActivity.LABEL);
        assertTrue(m.shows("常客"));
        app.click(R.id.tv_ensure);
        m.settle();
        assertTrue(m.toast(), m.toastIs("修改成功"));
        String labelId = (String) m.row("label", "labelName", "常客").get("labelId");
        assertEquals(labelId, m.row("contact", "contactId", contactId).get("labelIds"));

        m.back(list, -1);
        m.searchMember("13600001234", "李雷先生");
        assertTrue(m.shows("常客"));
    }

    @Test
    public void storedValueRulesShowInTheSetUp() throws Exception {
        levelSetUp();
        app.click(R.id.ll_next);
        m.next();
        assertTrue(m.shows("未开启"));
        app.click(R.id.ll_member_save);
        Activity save = m.next();
        assertEquals(MemberSaveActivity.class, save.getClass());
        assertTrue(m.shows("储值300元"));
        assertTrue(m.shows("赠送10积分"));
        assertEquals(4, ((android.support.v7.widget.RecyclerView) save.findViewById(R.id.rc_member_rule)).getAdapter().getItemCount());
        android.widget.CheckBox check = (android.widget.CheckBox) save.findViewById(R.id.check_member_save);
        app.click(R.id.rl_member_save);
        assertTrue(check.isChecked());
    }
}
