package com.valmezo.android.ggsj.member;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddLabelActivity;
import com.valmezo.android.ggsj.activity.AddOrEditMembershipActivity;
import com.valmezo.android.ggsj.activity.LabelManageActivity;
import com.valmezo.android.ggsj.activity.MemberLevelSettingActivity;
import com.valmezo.android.ggsj.activity.MembershipDetailActivity;
import com.valmezo.android.ggsj.activity.MembershipListActivity;
import com.valmezo.android.ggsj.activity.SureRedeemPointsActivity;
import com.valmezo.android.ggsj.bean.MemberLevelInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the member jobs rest on: one phone one member, levels in use, points short, labels removed, the list page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MemberRulesTest {

    private AppDriver app;
    private MemberTestSupport m;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        m = new MemberTestSupport(app);
        app.login();
    }

    @After
    public void tearDown() {
        app.close();
    }

    @Test
    public void aPhoneIsOneMemberAndALevelInUseStays() throws Exception {
        String gold = m.level("金卡会员");
        String silver = m.level("银卡会员");
        String id = m.member(silver, "王芳", "13900001111", 10);

        m.open(AddOrEditMembershipActivity.class);
        app.type(R.id.ed_phone, "13900001111");
        app.click(R.id.ed_membership_category);
        m.pick("金卡会员");
        app.click(R.id.tv_ensure);
        m.settle();
        assertEquals(silver, m.row("contact", "contactId", id).get("memberLevelId"));
        m.confirmDialog();
        m.settle();
        assertTrue(m.toast(), m.toastIs("添加成功"));
        assertEquals(1, m.table("contact").size());
        assertEquals(gold, m.row("contact", "contactId", id).get("memberLevelId"));
        assertEquals(10, m.row("contact", "contactId", id).get("point"));

        MemberLevelInfo info = new MemberLevelInfo();
        info.setLevelId(gold);
        info.setLevelName("金卡会员");
        Intent edit = new Intent();
        edit.putExtra("type", 1);
        edit.putExtra("from", 1);
        edit.putExtra("memberLevelInfo", info);
        edit.putStringArrayListExtra("allNames", new ArrayList<>(java.util.Arrays.asList("金卡会员", "银卡会员")));
        m.open(MemberLevelSettingActivity.class, edit);
        app.click(R.id.tv_delete);
        m.clickDialog(R.id.tv_cancel);
        m.settle();
        assertTrue(m.toast(), m.toastIs("删除失败！"));
        assertEquals(2, m.table("memberLevel").size());

        Intent d = new Intent();
        d.putExtra("contactId", id);
        m.open(MembershipDetailActivity.class, d);
        app.click(R.id.btn_membership_change);
        m.pick("非会员");
        m.confirmDialog();
        m.settle();
        assertEquals("", m.row("contact", "contactId", id).get("memberLevelId"));
        m.open(MemberLevelSettingActivity.class, edit);
        app.click(R.id.tv_delete);
        m.clickDialog(R.id.tv_cancel);
        m.settle();
        assertTrue(m.toast(), m.toastIs("删除成功！"));
        assertEquals(1, m.table("memberLevel").size());
    }

    @Test
    public void redeemIsRefusedWhenPointsFellShort() throws Exception {
        String gold = m.level("金卡会员");
        String id = m.member(gold, "王芳", "13900001111", 120);
        Map<String, Object> g = new LinkedHashMap<>();
        g.put("giftType", "1");
        g.put("giftName", "可乐");
        g.put("consumePoint", 50);
        g.put("giftNum", 0);
        g.put("exchangeNum", 0);
        app.server.store.insert("pointGift", "giftId", g);
        Map<String, Object> gone = new LinkedHashMap<>(g);
        gone.put("giftName", "水杯");
        gone.put("giftNum", 1);
        gone.put("exchangeNum", 1);
        app.server.store.insert("pointGift", "giftId", gone);

        Intent i = new Intent();
        i.putExtra("phoneNum", "13900001111");
        m.open(SureRedeemPointsActivity.class, i);
        assertTrue(m.shows("可乐"));
        assertFalse(app.texts().contains("水杯"));
        m.row("contact", "contactId", id).put("point", 30);
        app.clickText("可乐");
        app.click(R.id.sure_redeem_btn);
        m.settle();
        assertTrue(m.toast(), m.toastIs("兑换失败"));
        assertEquals(30, m.row("contact", "contactId", id).get("point"));
        assertTrue(m.table("exchangeRecord").isEmpty());
    }

    @Test
    public void aDeletedLabelIsTakenOffItsMembers() throws Exception {
        String gold = m.level("金卡会员");
        Map<String, Object> label = new LinkedHashMap<>();
        label.put("labelName", "常客");
        String labelId = (String) app.server.store.insert("label", "labelId", label).get("labelId");
        String id = m.member(gold, "王芳", "13900001111", 0);
        m.row("contact", "contactId", id).put("labelIds", labelId);

        Activity manage = m.open(LabelManageActivity.class);
        app.clickText("常客");
        assertEquals(AddLabelActivity.class, m.next().getClass());
        app.click(R.id.tv_delete_label);
        m.confirmDialog();
        m.settle();
        assertTrue(m.toast(), m.toastIs("删除成功！"));
        assertTrue(m.table("label").isEmpty());
        assertEquals("", m.row("contact", "contactId", id).get("labelIds"));
        m.back(manage, -1);
        assertFalse(app.texts().contains("常客"));
    }

    @Test
    public void levelPageListsMembersByPinyinAndSwitchesLevel() throws Exception {
        String gold = m.level("金卡会员");
        String silver = m.level("银卡会员");
        m.member(gold, "赵六", "13900000003", 0);
        m.member(gold, "123", "13900000002", 0);
        m.member(gold, "Anna", "13900000001", 0);
        m.member(silver, "钱七", "13900000004", 0);
        Intent i = new Intent();
        i.putExtra("levelId", gold);
        i.putExtra("levelName", "金卡会员");
        Activity list = m.open(MembershipListActivity.class, i);
        WebView web = (WebView) list.findViewById(R.id.webview);
        String page = MembersTest.get(shadowOf(web).getLastLoadedUrl());
        assertTrue(page, page.indexOf("Anna") < page.indexOf("赵六") && page.indexOf("赵六") < page.indexOf("123"));
        assertTrue(page.contains("<h3 id=\"Z\">Z</h3>") && page.contains("<h3 id=\"#\">#</h3>"));
        assertFalse(page.contains("钱七"));

        app.click(R.id.title_txt);
        PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView lv = (ListView) pw.getContentView().findViewById(R.id.lv_title_list);
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        app.idle();
        assertTrue(m.shows("银卡会员"));
        page = MembersTest.get(shadowOf(web).getLastLoadedUrl());
        assertTrue(page.contains("钱七") && !page.contains("赵六"));
    }
}
