/*
 * Runs the diary screens against the shared stub server. WriteDiary submits text, DiaryList and
 * DiaryItemAdapter show entries fetched from the server, and DetailPubDiaryList shows one public
 * entry. Results are checked in server.diaries, where each stored map has "content" in the form
 * time, comma, text and an "open" flag of "0" or "1". Because the server lives for the whole JVM
 * and keeps earlier entries, texts carry a nanoTime suffix, and diary() finds them by ","+text.
 * HTTP callbacks run on the main looper, so waits go through TestServer.await.
 */
package com.sollevik.dxyyzs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.TestServer;
import com.sollevik.dxyyzs.adapter.DiaryItemAdapter;
import com.sollevik.dxyyzs.application.MyApplication;
import com.sollevik.dxyyzs.bean.ResponseData;
import com.sollevik.dxyyzs.bean.journal;
import com.sollevik.dxyyzs.util.GsonUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class DiaryFlowTest {

    @Test
    public void writeWithEmojiAndOpenSwitchStoresOpenEntryAndReturns10() {
        StubServer server = TestServer.start();
        String text = "按时吃药" + System.nanoTime();
        WriteDiary a = writeDiary();
        a.bookingDescEt.setText(text);
        // Cursor at the end, so the emoji is inserted after the text.
        a.bookingDescEt.setSelection(text.length());
        // Panel item 0 inserts the "[微笑]" token checked below.
        panel(a).performItemClick(null, 0, 0);
        // click() idles after the press so the submit click that follows is not swallowed by
        // debouncing.
        click(a.cbSwitch);
        a.showTv.performClick();
        TestServer.await(a::isFinishing);

        // 10 is the result code the caller receives after a successful submit.
        assertEquals(10, shadowOf(a).getResultCode());
        Map<String, String> d = diary(server, text);
        // The stored content is a prefix, a comma, then the text with the emoji token.
        assertTrue(d.get("content").endsWith("," + text + "[微笑]"));
        assertEquals("1", d.get("open"));
    }

    @Test
    public void emptyOrBlankTextIsRefusedAndNotSent() throws Exception {
        StubServer server = TestServer.start();
        int before = server.diaries.size();
        WriteDiary a = writeDiary();
        // Both the empty string and whitespace-only text must be refused with the same toast.
        for (String text : Arrays.asList("", "  \n ")) {
            ShadowToast.reset();
            a.bookingDescEt.setText(text);
            click(a.showTv);
            assertEquals("日志不能提交为空", ShadowToast.getTextOfLatestToast());
        }
        // Gives any request that was sent anyway time to reach the server before the count is
        // compared.
        Thread.sleep(300);
        idle();
        assertEquals(before, server.diaries.size());
        assertFalse(a.isFinishing());
    }

    @Test
    public void diaryListShowsMyEntriesAndItsSwitchChangesOpenFlag() throws Exception {
        StubServer server = TestServer.start();
        String appid = "list" + System.nanoTime();
        ((MyApplication) RuntimeEnvironment.getApplication()).setProperty("appid", appid);
        String first = "早上吃药了,没有发作" + appid;
        get(server.base() + "journals?open=0&uid=" + appid + "&letter=" + URLEncoder.encode(first, "UTF-8"));
        get(server.base() + "journals?open=1&uid=" + appid + "&letter=" + appid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiaryList.class).putExtra("KEY", "我的日志");
        DiaryList a = Robolectric.buildActivity(DiaryList.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) a.findViewById(R.id.diary_rv);
        TestServer.await(() -> rv.getAdapter() != null);
        // Lays the RecyclerView out so its rows exist as children.
        layout(rv);

        assertEquals(2, rv.getChildCount());
        Map<String, String> d = diary(server, first);
        // The row's time is the part of the stored content before the first comma.
        String time = d.get("content").substring(0, d.get("content").indexOf(','));
        assertEquals(time, text(rv.getChildAt(0), R.id.tvAcceptTime));
        assertEquals(first, text(rv.getChildAt(0), R.id.tvAcceptStation));
        assertEquals(appid, text(rv.getChildAt(1), R.id.tvAcceptStation));

        rv.getChildAt(0).findViewById(R.id.cb_switch).performClick();
        TestServer.await(() -> "修改成功已公开".equals(ShadowToast.getTextOfLatestToast()));
        // d was fetched before the click and is read again afterwards, so this relies on the
        // server updating the stored map in place.
        assertEquals("1", d.get("open"));
        CheckBox second = (CheckBox) rv.getChildAt(1).findViewById(R.id.cb_switch);
        // The entry seeded with open=1 starts with its switch on; turning it off must store "0".
        assertTrue(second.isChecked());
        second.performClick();
        TestServer.await(() -> "修改成功已关闭".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", diary(server, appid).get("open"));
    }

    @Test
    public void publicDiariesListAuthorsAndAnEntryOpensItsDetail() throws Exception {
        StubServer server = TestServer.start();
        String text = "公开" + System.nanoTime();
        get(server.base() + "journals?open=1&uid=pub" + text.substring(2) + "&letter=" + URLEncoder.encode(text, "UTF-8"));
        ResponseData data = GsonUtil.fromJson(get(server.base() + "pubjournals"), ResponseData.class);
        List<journal> authors = data.getResultvalue().getJournal();
        int mine = authors.size() - 1;
        // Searches from the last author backwards for the one whose first thinglist item contains
        // this test's text.
        while (!authors.get(mine).getThinglist().get(0).contains(text)) {
            mine--;
        }
        // A plain Activity hosts the adapter, so started activities can be read from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        DiaryItemAdapter adapter = new DiaryItemAdapter(host);
        adapter.addData(data.getResultvalue().getJournal());
        ListView parent = new ListView(host);
        // Position 0 is the server's fixed first author.
        assertEquals("小雨", text(adapter.getView(0, null, parent), R.id.usernamediary));
        View row = adapter.getView(mine, null, parent);
        assertEquals(authors.get(mine).getUsername(), text(row, R.id.usernamediary));

        // Lays the row out so its nested RecyclerView creates its entry rows.
        layout(row);
        RecyclerView entries = (RecyclerView) row.findViewById(R.id.diarylistview);
        assertEquals(text, text(entries.getChildAt(0), R.id.tvAcceptStation));
        entries.getChildAt(0).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(authors.get(mine).getThinglist().get(0), next.getStringArrayListExtra("thinglists"));
        adapter.addData(new ArrayList<>(Collections.singletonList(GsonUtil.fromJson("{\"username\":\"无日志\"}", journal.class))));
        // Re-binding the old row for an author with only a username must clear the nested list's
        // adapter, so a recycled row shows no stale entries.
        adapter.getView(adapter.getCount() - 1, row, parent);
        assertNull(entries.getAdapter());

        DetailPubDiaryList detail = Robolectric.buildActivity(DetailPubDiaryList.class, next).setup().get();
        assertEquals("公开日志详情", text(detail.getWindow().getDecorView(), R.id.title_tv_center));
        ListView lines = (ListView) detail.findViewById(R.id.thinglist_lv);
        // Two lines are expected, with this test's text at position 1.
        assertEquals(2, lines.getCount());
        assertEquals(text, lines.getItemAtPosition(1));
    }

    @Test
    public void panelDeleteKeyRemovesAWholeEmojiOrOneCharacter() {
        WriteDiary a = writeDiary();
        GridView panel = panel(a);
        a.bookingDescEt.setText("hi[微笑]");
        // The last panel position is the delete key; it removes the whole "[微笑]" token.
        panel.performItemClick(null, panel.getCount() - 1, 0);
        assertEquals("hi", a.bookingDescEt.getText().toString());
        a.bookingDescEt.setText("hi]");
        a.bookingDescEt.setSelection(3);
        // With the cursor after "]" and no "[" to match, only that one character goes.
        a.onEmojiDelete();
        assertEquals("hi", a.bookingDescEt.getText().toString());
        a.bookingDescEt.setSelection(2);
        // With the cursor at 2, the "i" before it is removed.
        a.onEmojiDelete();
        assertEquals("h", a.bookingDescEt.getText().toString());
    }

    @Test
    public void replyThatIsNotJsonIsReportedAndScreenStays() {
        final StubServer server = TestServer.start();
        WriteDiary a = writeDiary();
        // Only the get(url, params, handler) overload is redirected. Every such request goes to
        // page/down, whose reply is not JSON, so this relies on WriteDiary using that overload.
        a.asyncHttpClient = new AsyncHttpClient() {
            @Override
            public RequestHandle get(String url, RequestParams params, ResponseHandlerInterface handler) {
                return super.get(server.base() + "page/down", params, handler);
            }
        };
        a.bookingDescEt.setText("头晕");
        a.showTv.performClick();
        TestServer.await(() -> "服务器json格式错误,正在抢修".equals(ShadowToast.getTextOfLatestToast()));
        // A failed reply must leave the screen open.
        assertFalse(a.isFinishing());
    }

    private static WriteDiary writeDiary() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteDiary.class).putExtra("KEY", "写日志");
        return Robolectric.buildActivity(WriteDiary.class, intent).setup().get();
    }

    private static GridView panel(WriteDiary a) {
        // The emoji panel is the root view of the fragment in R.id.Container.
        return (GridView) a.getSupportFragmentManager().findFragmentById(R.id.Container).getView();
    }

    /** Clicks, then lets ButterKnife's debouncing take clicks again. */
    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void layout(View v) {
        // Exact width 480 and unbounded height, so a RecyclerView lays out all of its rows.
        v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 480, v.getMeasuredHeight());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static Map<String, String> diary(StubServer server, String text) {
        // Returns the first stored entry whose content has ","+text, or fails the test.
        for (Map<String, String> d : server.diaries) {
            if (d.get("content").contains("," + text)) {
                return d;
            }
        }
        throw new AssertionError("not stored: " + text);
    }

    private static String get(String url) throws Exception {
        // Plain GET outside the app, used to seed and read the stub server; the whole body is read
        // as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
