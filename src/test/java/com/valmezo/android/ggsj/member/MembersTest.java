/*
 * Checks the member flow end to end against the in-memory store behind AppDriver: the card list by
 * level, adding a member with phone validation, the level's member page, search by phone, the
 * member's detail and her consume records. Each test starts from a fresh AppDriver logged into the
 * management home, and tearDown closes it.
 */
package com.valmezo.android.ggsj.member;

import android.app.Activity;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AddOrEditMembershipActivity;
import com.valmezo.android.ggsj.activity.MemberShipManageActivity;
import com.valmezo.android.ggsj.activity.MembershipDetailActivity;
import com.valmezo.android.ggsj.activity.MembershipListActivity;
import com.valmezo.android.ggsj.activity.MembershipRecordActivity;
import com.valmezo.android.ggsj.activity.SearchMembershipActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 1: members — card list by level, add a member, the level's member page, search by phone, detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1600dp")
public class MembersTest {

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

    @Test
    public void addMemberThenFindItByPhone() throws Exception {
        String gold = m.level("金卡会员");
        m.level("银卡会员");
        m.member(gold, "Anna", "13700002222", 0);

        Activity manage = m.tile(home, "会员管理");
        assertEquals(MemberShipManageActivity.class, manage.getClass());
        // Only the seeded level names and member count are checked here; Anna is the single member
        // at this point.
        assertTrue(m.shows("金卡会员"));
        assertTrue(m.shows("共1位会员"));

        app.click(R.id.add_membership_btn);
        Activity add = m.next();
        assertEquals(AddOrEditMembershipActivity.class, add.getClass());
        // Seven digits are rejected. The contact table still holding only Anna's row shows that
        // nothing was saved.
        app.type(R.id.ed_phone, "1390000");
        app.click(R.id.tv_ensure);
        assertTrue(m.toast(), m.toastIs("请输入正确的手机号"));
        assertEquals(1, m.table("contact").size());

        app.type(R.id.ed_phone, "13900001111");
        app.type(R.id.ed_name, "王芳");
        app.click(R.id.check_female);
        // The category field opens the wheel popup that pick reads.
        app.click(R.id.ed_membership_category);
        m.pick("金卡会员");
        app.click(R.id.tv_ensure);
        m.settle();
        assertTrue(m.toast(), m.toastIs("添加成功"));
        Map<String, Object> stored = m.row("contact", "mobile", "13900001111");
        assertEquals("王芳", stored.get("name"));
        assertEquals(gold, stored.get("memberLevelId"));

        // -1 skips result delivery; the management screen reloads on resume and now counts two
        // members.
        m.back(manage, -1);
        assertTrue(m.shows("共2位会员"));

        app.clickText("金卡会员");
        Activity list = m.next();
        assertEquals(MembershipListActivity.class, list.getClass());
        // The member page is a WebView, so its last loaded URL is fetched directly and the
        // returned HTML is checked.
        String url = shadowOf((WebView) list.findViewById(R.id.webview)).getLastLoadedUrl();
        String page = get(url);
        // Anna must come before 王芳 in the page, and the page must carry the heading with id W.
        assertTrue(page, page.indexOf("Anna") < page.indexOf("王芳") && page.contains("<h3 id=\"W\">W</h3>"));

        app.click(R.id.more_img);
        Activity search = m.next();
        assertEquals(SearchMembershipActivity.class, search.getClass());
        EditText et = (EditText) search.findViewById(R.id.et_search);
        et.setText("13900001111");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(m.shows("王芳女士"));
        app.clickText("王芳女士");
        Activity detail = m.next();
        assertEquals(MembershipDetailActivity.class, detail.getClass());
        assertTrue(m.shows("金卡会员"));
        assertTrue(m.shows("王芳女士"));

        // her paid orders are her consume records
        paidOrder("o1", "13900001111", 8800, "2026-03-01 12:00:00");
        paidOrder("o2", "13900001111", 4250, "2026-03-02 19:00:00");
        paidOrder("o3", "13700002222", 1000, "2026-03-02 20:00:00");
        // Amounts are in fen: 8800 shows as ￥88.00 and 4250 as ￥42.50. o3 belongs to Anna's phone,
        // so ￥10.00 must not show, and o2, updated later, must be listed above o1.
        app.click(R.id.consume_record);
        assertEquals(MembershipRecordActivity.class, m.next().getClass());
        assertTrue(m.shows("￥88.00"));
        java.util.List<String> shown = app.texts();
        assertTrue(shown.toString(), shown.indexOf("￥42.50") >= 0 && shown.indexOf("￥42.50") < shown.indexOf("￥88.00")
                && !shown.contains("￥10.00"));
    }

    /**
     * Rows are appended straight to the order table list, so orderId is whatever the caller
     * passes. payFlag, orderStatus and the zero refund are fixed; phone, amount and time vary.
     */
    private void paidOrder(String id, String phone, int paid, String time) {
        Map<String, Object> o = new java.util.LinkedHashMap<>();
        o.put("orderId", id);
        o.put("userPhone", phone);
        o.put("payFlag", "01");
        o.put("orderStatus", 3);
        o.put("payAmount", paid);
        o.put("refundAmount", 0);
        o.put("updateTime", time);
        app.server.store.table("order").add(o);
    }

    /**
     * The \A delimiter makes the whole stream one token, so the full body comes back as a single
     * string, and an empty body returns "".
     */
    static String get(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return s.useDelimiter("\\A").hasNext() ? s.next() : "";
        }
    }
}
