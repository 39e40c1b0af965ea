/*
 * Tests MainActivity against the stub server. Each start must send the phone-permission request,
 * and the entry buttons open their screens with a "KEY" title. The banner gallery loads server
 * images, and the four tabs swap main_lv between expert, article, disease and public-diary lists.
 * Other tests cover the kept city choice, the permission answer toasts, and a head choice that is
 * sent to the server, stored in the login info and shown at home. Waits go through
 * TestServer.await because server replies and image loads land on the main looper.
 */
package com.sollevik.dxyyzs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.TransitionDrawable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.TestServer;
import com.sollevik.dxyyzs.adapter.ProfessorAdapter;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.Categoryd;
import com.sollevik.dxyyzs.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /** Every start, not only the process's first, asks for the phone permission on its own screen. */
    private MainActivity start() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The permission request is the first thing the activity starts, so it has to be taken off
        // the queue before other started intents are read.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        return a;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent click(MainActivity a, int position, String screen) {
        // The visible child at that position is passed as the clicked view, so callers first wait
        // until the list has laid out children.
        a.main_lv.performItemClick(a.main_lv.getChildAt(position), position, position);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(screen, next.getComponent().getClassName());
        return next;
    }

    @Test
    public void eachEntryOpensItsScreenWithItsTitle() throws Exception {
        MainActivity a = start();
        int[] ids = {R.id.main_eat_btn, R.id.main_diary_btn, R.id.main_question_btn, R.id.main_consult_btn, R.id.main_feedback_btn};
        Class<?>[] screens = {EatMeSetingActivity.class, DiaryList.class, QuestionnaireActivity.class, WebViewActivity.class, FeedBack.class};
        String[] keys = {"用药提醒", "我的日志", "问卷调查", "在线咨询", "问题反馈"};
        for (int i = 0; i < ids.length; i++) {
            a.findViewById(ids[i]).performClick();
            Intent next = shadowOf(a).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals(keys[i], next.getStringExtra("KEY"));
            // Each target screen is also built with its intent, so a screen that fails to start
            // with that KEY fails the test.
            Robolectric.buildActivity(screens[i].asSubclass(Activity.class), next).setup();
        }
    }

    @Test
    public void bannerShowsServerImagesAndATapOpensItsLink() throws Exception {
        MainActivity a = start();
        // Waits until the selected banner exists and its image has finished loading into the view.
        TestServer.await(() -> a.main_gallery.getSelectedView() != null
                && ((android.widget.ImageView) a.main_gallery.getSelectedView().findViewById(R.id.flow_item_Img)).getDrawable() != null);
        View banner = a.main_gallery.getSelectedView();
        assertEquals(server.base() + "img/banner1.png", a.flowAdapter.getItem(0).getContent());
        banner.findViewById(R.id.flow_item_Img).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.base() + "page/用药指南", next.getStringExtra("link"));
    }

    @Test
    public void tabsListTheServerListsAndRowsOpenTheirPages() throws Exception {
        MainActivity a = start();
        // The expert list shows on start; row 1 must carry the second expert's id, name,
        // description and photo URL as extras.
        TestServer.await(() -> a.main_lv.getCount() == 2 && a.main_lv.getChildCount() > 0);
        assertEquals("王明", text(a.main_lv.getChildAt(0), R.id.professor_item_name));
        Intent expert = click(a, 1, DoctorDetailIntroduce.class.getName());
        assertEquals("2", expert.getStringExtra("id"));
        assertEquals("李华", expert.getStringExtra("title"));
        assertEquals("擅长难治性癫痫的评估", expert.getStringExtra("desc"));
        assertEquals(server.base() + "img/expert2.png", expert.getStringExtra("photo"));

        // Tab 1 lists articles; a row opens WebViewActivity on the server page named after the
        // article.
        a.tabs[1].performClick();
        TestServer.await(() -> a.main_lv.getCount() == 2 && a.main_lv.getChildCount() > 0);
        assertEquals("癫痫发作时怎么办", text(a.main_lv.getChildAt(0), R.id.main_gv_text2));
        assertEquals(server.base() + "page/按时服药的重要性", click(a, 1, WebViewActivity.class.getName()).getStringExtra("link"));

        a.tabs[2].performClick();
        // The disease tab has 3 rows. At least two children are needed for the click at position
        // 1.
        TestServer.await(() -> a.main_lv.getCount() == 3 && a.main_lv.getChildCount() > 1);
        Intent disease = click(a, 1, DetailActivity.class.getName());
        assertEquals("2", disease.getStringExtra("id"));
        assertEquals("部分性发作", disease.getStringExtra("KEY"));
        // Row 1's image becomes visible once it loads, while row 0's stays invisible.
        TestServer.await(() -> a.main_lv.getChildAt(1).findViewById(R.id.imageview).getVisibility() == View.VISIBLE);
        assertEquals(View.INVISIBLE, a.main_lv.getChildAt(0).findViewById(R.id.imageview).getVisibility());

        a.tabs[3].performClick();
        TestServer.await(() -> a.main_lv.getChildCount() > 0);
        assertEquals("小雨", text(a.main_lv.getChildAt(0), R.id.usernamediary));
    }

    @Test
    public void professorRowOpensItsConsultPage() throws Exception {
        MainActivity a = start();
        TestServer.await(() -> a.main_lv.getCount() == 2);
        Categoryd expert = (Categoryd) a.main_lv.getItemAtPosition(0);
        // A separate adapter over the first expert gives a row whose reason_item_link button must
        // open that expert's link.
        ProfessorAdapter adapter = new ProfessorAdapter(a);
        adapter.addData(new ArrayList<>(Collections.singletonList(expert)));
        adapter.getView(0, null, a.main_lv).findViewById(R.id.reason_item_link).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(expert.getLink(), next.getStringExtra("link"));
    }

    @Test
    public void chosenCityIsKeptAndShown() throws Exception {
        MainActivity a = start();
        a.main_city_tv.performClick();
        ListView cities = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 2 in the city dialog is "广州".
        assertEquals("广州", text(cities.getAdapter().getView(2, null, cities), R.id.cityName));
        cities.performItemClick(null, 2, 2);
        assertEquals("广州", a.main_city_tv.getText().toString());
        // A fresh start shows the same city, so the choice outlives the activity instance.
        assertEquals("广州", start().main_city_tv.getText().toString());
    }

    @Test
    public void phonePermissionAnswerReachesItsCallback() throws Exception {
        String[] phone = {"android.permission.READ_PHONE_STATE"};
        // Request code 2 for READ_PHONE_STATE: a denial and a grant each give their own toast,
        // each on a fresh start.
        start().onRequestPermissionsResult(2, phone, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("未获得电话权限", ShadowToast.getTextOfLatestToast());
        start().onRequestPermissionsResult(2, phone, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("已获得电话权限", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void chosenHeadIsRecordedStoredAndShownAtHome() throws Exception {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        // The server records the chosen head by the logged-in telephone number, so a user must be
        // saved first.
        User user = new User();
        user.setTelphone("13900000404");
        app.saveLoginInfo(user);
        MainActivity a = start();
        a.main_head_iv.performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(ChooseHeadActivity.class.getName(), choose.getComponent().getClassName());
        ChooseHeadActivity c = Robolectric.buildActivity(ChooseHeadActivity.class, choose).setup().get();
        TestServer.await(() -> c.choose_head_gv.getChildCount() == 3);
        // Choosing the second of the three heads must store "2" for this number, return RESULT_OK
        // and save the head2 image URL as the user's face.
        c.choose_head_gv.getChildAt(1).findViewById(R.id.head_item_iv).performClick();
        TestServer.await(c::isFinishing);
        assertEquals("2", server.heads.get("13900000404"));
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        assertEquals(server.base() + "img/head2.png", app.getLoginInfo().getFace());
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, null);
        // Once home receives the result, its head view must end up with a TransitionDrawable whose
        // second layer is a GlideDrawable, meaning the new head was loaded through Glide.
        TestServer.await(() -> a.main_head_iv.getDrawable() instanceof TransitionDrawable
                && ((TransitionDrawable) a.main_head_iv.getDrawable()).getDrawable(1) instanceof GlideDrawable);
    }
}
