/*
 * Robolectric tests for the activities that show a page in a WebView, run against the stub server.
 * Each test opens an activity with a "KEY" title and one more extra, then reads the URL the
 * WebView last loaded through its shadow. The tests cover a direct link, the handling of tel:
 * links, booking pages that the server names, the failure toast for an unknown page name, and
 * article pages chosen by id.
 */
package com.sollevik.dxyyzs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.sollevik.dxyyzs.R;
import com.sollevik.dxyyzs.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
    }

    /**
     * Stores the key under "KEY" and the value under the named extra, which may be null or empty,
     * then runs the activity through setup().
     */
    private <T extends Activity> T open(Class<T> cls, String key, String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("KEY", key).putExtra(extra, value);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    @Test
    public void linkIsLoadedAndTelLinkGoesToTheDialer() {
        // A given link is checked right after setup with no await, so it must be loaded during
        // creation rather than after a server reply.
        String link = server.base() + "page/王明";
        WebViewActivity a = open(WebViewActivity.class, "在线咨询", "link", link);
        assertEquals(link, loaded(a));
        assertEquals("在线咨询", ((TextView) a.findViewById(R.id.title_tv_center)).getText().toString());

        WebView webView = (WebView) a.findViewById(R.id.webview);
        // Calls the installed WebViewClient directly; true means the WebView does not load the
        // tel: URL, and a dialer ACTION_VIEW intent is started in its place.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "tel:10086"));
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, dial.getAction());
        assertEquals("tel:10086", dial.getDataString());
    }

    @Test
    public void bookingLoadsThePageTheServerNamesForItsKey() {
        // With no link, the page comes from a server reply, so the test waits until a URL has been
        // loaded.
        BookingActivity a = open(BookingActivity.class, "预约挂号", "link", null);
        TestServer.await(() -> loaded(a) != null);
        assertEquals(server.base() + "page/预约挂号", loaded(a));
    }

    @Test
    public void unknownPageNameShowsFailureAndLoadsNothing() {
        // An empty link with a name the server doesn't know ends in the failure toast, and the
        // WebView loads nothing.
        WebViewActivity a = open(WebViewActivity.class, "没有的页面", "link", "");
        TestServer.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加载数据失败", ShadowToast.getTextOfLatestToast());
        assertNull(loaded(a));
    }

    @Test
    public void detailShowsTheArticlePageOfItsId() {
        // DetailActivity reads the "id" extra and loads article?id=3 during setup.
        DetailActivity a = open(DetailActivity.class, "权威专家", "id", "3");
        assertEquals(server.base() + "article?id=3", loaded(a));
        assertEquals("权威专家", ((TextView) a.findViewById(R.id.title_tv_center)).getText().toString());
    }
}
