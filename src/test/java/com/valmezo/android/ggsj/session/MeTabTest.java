package com.valmezo.android.ggsj.session;

import android.widget.CheckBox;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AnnouncementActivity;
import com.valmezo.android.ggsj.activity.CompanyInfoActivity;
import com.valmezo.android.ggsj.activity.SuggestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The jobs reached from the home screen's "我的" tab: settings, company info, feedback, announcements. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login();
        app.clickText("我的");
    }

    @After
    public void tearDown() {
        app.close();
    }

    private Map<String, Object> ent() {
        return app.server.store.find("enterprise", "entId", "1001");
    }

    private boolean toast(final String text) throws Exception {
        return app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        }, 5000);
    }

    @Test
    public void tableSwitchIsSavedOnServer() throws Exception {
        CheckBox box = (CheckBox) app.current.findViewById(R.id.sh_distinguish_table_num);
        assertTrue(box.isChecked());
        app.click(R.id.distinguish_table_num_rlay);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(ent().get("deskSwitchStatus"));
            }
        }, 5000));
        assertFalse(box.isChecked());
        app.click(R.id.sh_distinguish_table_num);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(ent().get("deskSwitchStatus"));
            }
        }, 5000));
    }

    @Test
    public void companyInfoIsEditedAndEmptyNameRefused() throws Exception {
        app.click(R.id.about_me_company_info);
        app.follow(3000);
        assertEquals(CompanyInfoActivity.class, app.current.getClass());
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains("Harbour Kitchen") && app.texts().contains("1 Quay Road");
            }
        }, 5000));
        app.type(R.id.tv_name, " ");
        app.click(R.id.tv_ensure);
        assertTrue(toast("企业名称不能为空！"));
        app.type(R.id.tv_name, "Pier Grill");
        app.type(R.id.tv_address, "9 Dock Street");
        app.click(R.id.tv_ensure);
        assertTrue(toast("保存企业信息成功！"));
        assertEquals("Pier Grill", ent().get("shortName"));
        assertEquals("9 Dock Street", ent().get("address"));
    }

    @Test
    public void feedbackIsKeptOnServer() throws Exception {
        app.click(R.id.lay_move_txt_ad);
        app.follow(3000);
        assertEquals(SuggestActivity.class, app.current.getClass());
        app.click(R.id.tv_ensure);
        assertTrue(toast("请输入意见内容"));
        app.type(R.id.suggest_edittext, "Please add a night mode");
        assertTrue(app.texts().contains("还能输入177字"));
        app.click(R.id.tv_ensure);
        assertTrue(toast("感谢您的建议，我们会努力做得更好"));
        List<Map<String, Object>> rows = app.server.store.table("feedback");
        assertEquals(1, rows.size());
        assertEquals("Please add a night mode", rows.get(0).get("content"));
        assertEquals("1001", rows.get(0).get("entId"));
    }

    @Test
    public void announcementsListNewestFirst() throws Exception {
        addAnnouncement("Spring menu", "New dishes from April", "2024-03-01 10:00:00");
        addAnnouncement("Holiday hours", "Closed on May 1st", "2024-04-20 09:30:00");
        app.click(R.id.lay_my_msg);
        app.follow(3000);
        assertEquals(AnnouncementActivity.class, app.current.getClass());
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains("Spring menu");
            }
        }, 5000));
        List<String> texts = app.texts();
        assertTrue(texts.indexOf("Holiday hours") < texts.indexOf("Spring menu"));
        assertTrue(texts.contains("Closed on May 1st"));
    }

    private void addAnnouncement(String title, String content, String time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("title", title);
        row.put("content", content);
        row.put("createTime", time);
        app.server.store.insert("announcement", "announcementId", row);
    }
}
