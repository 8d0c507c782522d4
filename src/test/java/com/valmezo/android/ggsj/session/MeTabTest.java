/*
 * Exercises the settings reached from the home screen's "我的" tab, checking each change both on
 * screen and in the server store. setUp logs in with the seeded account and opens that tab, so
 * every test starts there with a live session, and tearDown closes the driver. ent() looks up
 * enterprise 1001 on every call, so waitFor lambdas see values the server writes after a click
 * returns. Local state is read through LoginValueUtils and PreferenceUtils, and tests that leave
 * the tab return to it with back_img or back().
 */
package com.valmezo.android.ggsj.session;

import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.valmezo.android.ggsj.AppDriver;
import com.valmezo.android.ggsj.R;
import com.valmezo.android.ggsj.activity.AbountCompanyActivity;
import com.valmezo.android.ggsj.activity.AnnouncementActivity;
import com.valmezo.android.ggsj.activity.BossLoginActivity;
import com.valmezo.android.ggsj.activity.ChooseDeliveryModeActivity;
import com.valmezo.android.ggsj.activity.ChoosePayModeActivity;
import com.valmezo.android.ggsj.activity.ChooseRingtoneActivity;
import com.valmezo.android.ggsj.activity.RemindNewMSGActivity;
import com.valmezo.android.ggsj.activity.SplashActivity;
import com.valmezo.android.ggsj.activity.UserAgreementActivity;
import com.valmezo.android.ggsj.utils.LoginValueUtils;
import com.valmezo.android.ggsj.utils.PreferenceUtils;
import com.valmezo.android.ggsj.voice.SoundManager;
import com.valmezo.android.ggsj.activity.CompanyInfoActivity;
import com.valmezo.android.ggsj.activity.SuggestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The jobs reached from the home screen's "我的" tab: settings, pay mode, delivery mode, ringtone, about, company info, feedback, announcements, log out. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    private AppDriver app;

    @Before
    public void setUp() throws Exception {
        app = new AppDriver();
        app.login();
        // Every test begins on this tab with the session from login.
        app.clickText("我的");
    }

    @After
    public void tearDown() {
        app.close();
    }

    /**
     * Looked up on each call rather than held in a field, so each poll sees the server's current
     * row.
     */
    private Map<String, Object> ent() {
        return app.server.store.find("enterprise", "entId", "1001");
    }

    /**
     * True once the latest toast text equals text; false after 5000 without a match.
     */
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
        // The switch starts on; clicking the whole row turns it off and the server stores
        // deskSwitchStatus "0", then clicking the box itself stores "1" again, so both targets
        // must toggle.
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
        // A single space counts as an empty name: it is refused with a toast and nothing is saved.
        app.type(R.id.tv_name, " ");
        app.click(R.id.tv_ensure);
        assertTrue(toast("企业名称不能为空！"));
        app.type(R.id.tv_name, "Pier Grill");
        app.type(R.id.tv_address, "9 Dock Street");
        app.click(R.id.tv_ensure);
        assertTrue(toast("保存企业信息成功！"));
        // Name and address are saved together, as shortName and address.
        assertEquals("Pier Grill", ent().get("shortName"));
        assertEquals("9 Dock Street", ent().get("address"));
    }

    @Test
    public void feedbackIsKeptOnServer() throws Exception {
        app.click(R.id.lay_move_txt_ad);
        app.follow(3000);
        assertEquals(SuggestActivity.class, app.current.getClass());
        // Submitting with no text is refused before anything reaches the server.
        app.click(R.id.tv_ensure);
        assertTrue(toast("请输入意见内容"));
        app.type(R.id.suggest_edittext, "Please add a night mode");
        // The counter shows what is left: the 23-character text leaves 177, so the limit is 200.
        assertTrue(app.texts().contains("还能输入177字"));
        app.click(R.id.tv_ensure);
        assertTrue(toast("感谢您的建议，我们会努力做得更好"));
        List<Map<String, Object>> rows = app.server.store.table("feedback");
        assertEquals(1, rows.size());
        // Exactly one feedback row, tied to the logged-in enterprise 1001.
        assertEquals("Please add a night mode", rows.get(0).get("content"));
        assertEquals("1001", rows.get(0).get("entId"));
    }

    @Test
    public void announcementsListNewestFirst() throws Exception {
        // Inserted oldest first, so the newest-first order checked below must come from
        // createTime, not insertion order.
        addAnnouncement("Spring menu", "New dishes from April", "2024-03-01 10:00:00");
        addAnnouncement("Holiday hours", "Closed on May 1st", "2024-04-20 09:30:00");
        app.click(R.id.lay_my_msg);
        app.follow(3000);
        assertEquals(AnnouncementActivity.class, app.current.getClass());
        // Waiting for the older title means the list has loaded; the order check then compares
        // positions in the visible texts.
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

    @Test
    public void payModeIsSavedAndWeighedDishesKeepPayAfterEating() throws Exception {
        // Before any change the tab reads 餐前结账.
        assertTrue(app.texts().contains("餐前结账"));
        app.click(R.id.check_out_mode_layout);
        app.follow(3000);
        assertEquals(ChoosePayModeActivity.class, app.current.getClass());
        app.click(R.id.pay_after_eating_layout);
        // Choosing pay after eating saves checkOutMode "1" locally and orderPayMode "1" on the
        // server.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "1".equals(new LoginValueUtils().getCheckOutMode());
            }
        }, 5000));
        assertEquals("1", ent().get("orderPayMode"));
        // back_img closes the chooser and back() returns to the tab, whose label then reads 餐后结账.
        app.click(R.id.back_img);
        app.back();
        assertTrue(String.valueOf(app.texts()), app.texts().contains("餐后结账"));

        // a weighed dish on sale: pay before eating is refused
        Map<String, Object> dish = new LinkedHashMap<>();
        dish.put("dishId", "d1");
        dish.put("entId", "1001");
        dish.put("dishName", "Fresh fish");
        dish.put("weighable", 1);
        dish.put("isOffSell", "0");
        // The map itself is added to the table, so later puts on dish change the stored row; while
        // it is on sale the switch is refused and both values stay "1".
        app.server.store.table("dish").add(dish);
        app.click(R.id.check_out_mode_layout);
        app.follow(3000);
        app.click(R.id.pay_before_eating_layout);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.dialogTexts().contains("切换结账模式");
            }
        }, 5000));
        assertEquals("1", ent().get("orderPayMode"));
        assertEquals("1", new LoginValueUtils().getCheckOutMode());

        // Takes 1001's only weighable dish off sale by editing that stored row.
        dish.put("isOffSell", "1");
        // 别家企业在售的称重菜品不算
        Map<String, Object> other = new LinkedHashMap<>(dish);
        other.put("entId", "1002");
        other.put("isOffSell", "0");
        app.server.store.table("dish").add(other);
        // The refusal dialog is closed first so the next click reaches the layout.
        app.clickInDialog("知道了");
        app.click(R.id.pay_before_eating_layout);
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "0".equals(ent().get("orderPayMode"));
            }
        }, 5000));
    }

    @Test
    public void chosenRingtoneIsSavedAndPlayed() throws Exception {
        // Robolectric's MediaPlayer shadow needs media info registered for a data source; this
        // registers the s_new_order raw resource with a 1000 duration and no preparation delay.
        Uri voice = Uri.parse("android.resource://" + app.current.getPackageName() + "/" + R.raw.s_new_order);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app.current, voice), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Collects each shadow MediaPlayer as it is created, so the last entry is the player the
        // custom voice started.
        final List<ShadowMediaPlayer> players = new java.util.ArrayList<>();
        ShadowMediaPlayer.setCreateListener(new ShadowMediaPlayer.CreateListener() {
            @Override
            public void onCreate(android.media.MediaPlayer player, ShadowMediaPlayer shadow) {
                players.add(shadow);
            }
        });
        app.click(R.id.lay_new_msg);
        app.follow(3000);
        assertEquals(RemindNewMSGActivity.class, app.current.getClass());
        assertTrue(app.texts().contains("定制语音"));
        app.click(R.id.tv_chosen_ringtone);
        app.follow(3000);
        assertEquals(ChooseRingtoneActivity.class, app.current.getClass());
        app.click(R.id.follow_system_lay);
        // Follow system stores ringtone "0" and switches SoundManager to system audio; custom
        // voice below stores "1", clears that flag and starts playback.
        assertEquals("0", new PreferenceUtils(app.current).get("ringtone"));
        assertTrue(SoundManager.getInstance().getConfig().isUseSysAudio);
        // The reminder screen's label follows the choice.
        app.back();
        assertTrue(app.texts().contains("跟随系统"));

        app.click(R.id.tv_chosen_ringtone);
        app.follow(3000);
        app.click(R.id.custom_voice_lay);
        assertEquals("1", new PreferenceUtils(app.current).get("ringtone"));
        assertFalse(SoundManager.getInstance().getConfig().isUseSysAudio);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(players.size() - 1).getState());
        app.back();
        assertTrue(app.texts().contains("定制语音"));
    }

    @Test
    public void aboutClearsTheCacheAndShowsWelcomePagesAndUserAgreement() throws Exception {
        // A 2048-byte file in the cache dir makes the cache non-empty, so clearing must delete it
        // and change the shown size.
        java.io.File cached = new java.io.File(app.current.getCacheDir(), "menu.jpg");
        java.nio.file.Files.write(cached.toPath(), new byte[2048]);
        app.click(R.id.about_me_aboutme_rlay);
        app.follow(3000);
        assertEquals(AbountCompanyActivity.class, app.current.getClass());
        final android.widget.TextView cacheSize = (android.widget.TextView) app.current.findViewById(R.id.about_me_cache_txt);
        String before = cacheSize.getText().toString();
        app.click(R.id.about_me_clear_rlay);
        assertTrue(toast("清理成功"));
        assertFalse(cached.exists());
        // Only compared with the earlier text, not with a particular size string.
        assertFalse(before.equals(cacheSize.getText().toString()));

        app.click(R.id.rl_welcome_page);
        app.follow(3000);
        assertEquals(SplashActivity.class, app.current.getClass());
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) app.current.findViewById(R.id.view_pager);
        // Three welcome pages; the start button stays GONE until the pager reaches the last one,
        // index 2.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.GONE, app.current.findViewById(R.id.btn_start).getVisibility());
        pager.setCurrentItem(2);
        // Lets the page change run before the button is clicked.
        app.idle();
        app.click(R.id.btn_start);
        // Start finishes the splash, records that the first start is done and opens nothing else,
        // so back() returns to the about screen.
        assertTrue(app.current.isFinishing());
        assertFalse(new LoginValueUtils().isStartFirst(app.current));
        assertNull(app.follow(500));
        app.back();
        assertEquals(AbountCompanyActivity.class, app.current.getClass());

        app.click(R.id.tv_user_service_protocol);
        app.follow(3000);
        assertEquals(UserAgreementActivity.class, app.current.getClass());
        WebView web = (WebView) app.current.findViewById(R.id.agreement_content);
        // The agreement comes from an asset file loaded into the WebView.
        assertEquals("file:///android_asset/ggsj.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void logoutEndsTheSessionAndReturnsToLogin() throws Exception {
        String sid = new LoginValueUtils().getSessionId();
        // The session exists on the server before logout.
        assertNotNull(app.server.store.sessions.get(sid));
        app.click(R.id.logout_txt);
        app.follow(3000);
        assertEquals(BossLoginActivity.class, app.current.getClass());
        // Server-side removal is polled; locally the saved session id becomes the empty string.
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !app.server.store.sessions.containsKey(sid);
            }
        }, 5000));
        assertEquals("", new LoginValueUtils().getSessionId());
    }

    @Test
    public void deliveryModeSettingsAreSavedOnServer() throws Exception {
        // 配送模式由服务器答来
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return app.texts().contains("未开启");
            }
        }, 10000));
        app.click(R.id.delivery_mode_layout);
        app.follow(3000);
        assertEquals(ChooseDeliveryModeActivity.class, app.current.getClass());
        assertTrue(app.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The chooser's defaults: hours 00:00-00:00, price "0", and the loading dialog
                // closed.
                return app.texts().contains("00:00-00:00") && app.dialog() == null
                        && "0".equals(((android.widget.TextView) app.current.findViewById(R.id.delivery_price_tv)).getText().toString());
            }
        }, 5000));
        // no delivery range yet: turning the mode on asks for an address first
        app.click(R.id.cb_delivery_mode);
        // getNextStartedActivity reports the started screen without following it; the regex
        // removes everything up to the last dot, leaving the bare class name.
        assertEquals("AddDeliveryAddressActivity", shadowOf(app.current).getNextStartedActivity().getComponent().getShortClassName().replaceFirst(".*\\.", ""));

        app.click(R.id.delivery_price_layout);
        // The price dialog is driven directly, with performClick on tv_sure.
        android.app.Dialog price = app.dialog();
        ((android.widget.EditText) price.findViewById(R.id.price_edt)).setText("");
        price.findViewById(R.id.tv_sure).performClick();
        // An empty price is refused.
        assertTrue(toast("价格不能为空"));
        ((android.widget.EditText) price.findViewById(R.id.price_edt)).setText("20");
        price.findViewById(R.id.tv_sure).performClick();
        assertTrue(toast("起送价设置成功"));
        // The typed 20 is stored as 2000.0 in sendingPrice, 100 times the entry, compared within
        // 0.001, while the screen still shows 20.
        assertEquals(2000.0, ((Number) app.server.store.find("deliverySetting", "entId", "1001").get("sendingPrice")).doubleValue(), 0.001);
        assertTrue(String.valueOf(app.texts()), app.texts().contains("20"));
    }
}
