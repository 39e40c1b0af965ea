/*
 * Types a unique message into FeedBack and submits it. It then waits for the screen to finish and
 * checks that the stub server stored the message and that the thank-you toast was shown.
 */
package com.sollevik.dxyyzs.activity;

import static org.junit.Assert.*;

import com.sollevik.dxyyzs.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void submitKeepsMessageShowsReplyAndCloses() {
        StubServer server = TestServer.start();
        // The nanoTime suffix tells this message apart from others kept by the shared server.
        String message = "吃药后头晕 " + System.nanoTime();
        FeedBack a = Robolectric.buildActivity(FeedBack.class).setup().get();
        a.feedback_edt.setText(message);
        a.feedback_btn.performClick();
        TestServer.await(a::isFinishing);

        assertTrue(server.feedbacks.contains(message));
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }
}
