/*
 * Checks DoctorDetailIntroduce, opened with id, title, desc and photo extras. For expert id "1"
 * the server reply must fill the header counts and add rows to listView until it has 3 entries.
 * The asking, booking and share buttons and a row click must each start the right screen. For an
 * unknown id "99" the screen shows a failure toast and keeps only its single initial entry.
 */
package com.sollevik.dxyyzs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.TestServer;
import com.sollevik.dxyyzs.bean.tag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DoctorDetailTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    private DoctorDetailIntroduce open(String id) {
        // Title and desc come from the intent; the job title and counts checked below come from
        // the server.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoctorDetailIntroduce.class)
                .putExtra("id", id).putExtra("title", "王明").putExtra("desc", "儿童癫痫").putExtra("photo", "p.png");
        return Robolectric.buildActivity(DoctorDetailIntroduce.class, intent).setup().get();
    }

    @Test
    public void expertFillsHeaderAndSectionsAndItsButtonsOpenTheirScreens() {
        DoctorDetailIntroduce a = open("1");
        // The reply arrives on the main looper; 3 entries means the sections were added.
        TestServer.await(() -> a.listView.getCount() == 3);
        assertEquals("王明", a.doctor_name_tv.getText().toString());
        assertEquals("主任医师", a.doctor_job_tv.getText().toString());
        assertEquals("98%", a.hzhp_tv.getText().toString());
        assertEquals("1200", a.zixunliang_tv.getText().toString());
        assertEquals("36", a.yuyue_number_tv.getText().toString());
        assertEquals("预约量", a.yuyue_tv.getText().toString());
        // Position 1 is the first section, "擅长".
        assertEquals("擅长", ((tag) a.listView.getItemAtPosition(1)).getName());
        ListAdapter rows = a.listView.getAdapter();
        View first = rows.getView(1, null, a.listView);
        // Binding position 1 again with the first view as convertView checks that a recycled row
        // keeps its detail text visible.
        rows.getView(1, first, a.listView);
        assertEquals(View.VISIBLE, first.findViewById(R.id.doctor_introdetail_tv_id).getVisibility());

        a.asking_btn.performClick();
        Intent ask = shadowOf(a).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), ask.getComponent().getClassName());
        // The consult link is the server's page path plus the doctor's title.
        assertEquals(server.base() + "page/王明", ask.getStringExtra("link"));

        a.booking_btn.performClick();
        Intent book = shadowOf(a).getNextStartedActivity();
        assertEquals(BookingActivity.class.getName(), book.getComponent().getClassName());
        assertEquals("预约挂号", book.getStringExtra("KEY"));

        a.headLayout.findViewById(R.id.share_white_iv).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The share text is title, "-", desc, a fixed phrase, then the server's article URL with
        // the id.
        assertEquals("王明-儿童癫痫...小伙伴们赶紧来看看吧.." + server.base() + "article?id=1",
                ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // A row click at position 2 opens DetailActivity with the expert's id.
        a.listView.performItemClick(null, 2, 2);
        Intent row = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), row.getComponent().getClassName());
        assertEquals("1", row.getStringExtra("id"));
    }

    @Test
    public void unknownExpertShowsFailureAndNoSections() {
        DoctorDetailIntroduce a = open("99");
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("获取数据失败", ShadowToast.getTextOfLatestToast());
        // Only the one initial entry remains, so no sections were added.
        assertEquals(1, a.listView.getCount());
    }
}
