/*
 * Robolectric tests that drive QuestionnaireActivity through its own views against the stub
 * server, which TestServer.start supplies before each test. Each step sets text or clicks, then
 * idles the main looper, so dialogs, toasts and replies have run before anything is asserted.
 * Results are read from two places: the server's questionnaires list and the latest toast. The
 * first test also opens a second activity to check what is prefilled from the earlier submission.
 */
package com.sollevik.dxyyzs.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sollevik.dxyyzs.TestServer;
import com.sollevik.dxyyzs.application.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class QuestionnaireTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.start();
        // appContext is read once when the class loads; each test has its own application
        QuestionnaireActivity.appContext = (MyApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * Puts "问卷调查" under the "KEY" extra and runs the activity through setup(), so its views exist
     * and are visible when returned.
     */
    private QuestionnaireActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionnaireActivity.class).putExtra("KEY", "问卷调查");
        return Robolectric.buildActivity(QuestionnaireActivity.class, intent).setup().get();
    }

    /**
     * Idling the main looper runs the work the click posted, such as showing a dialog or a toast,
     * before the caller checks anything.
     */
    private void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the age dialog from qage_bt and picks list item `which` in the newest dialog; in the
     * first test, index 2 gives "19-39岁" in the sent string.
     */
    private void chooseAge(QuestionnaireActivity a, int which) {
        click(a.qage_bt);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, which, which);
    }

    @Test
    public void submitSendsCaretJoinedAnswersAndPrefillsNextTime() {
        // The nanoTime suffix makes the doctor name unique to this run, so anyMatch and the
        // prefill check can only pass on this submission.
        String doctor = "赵医生" + System.nanoTime();
        QuestionnaireActivity a = open();
        a.bookingNameEt.setText("张^三");
        chooseAge(a, 2);
        click(a.cbYsss);
        click(a.cbCc);
        click(a.cbQt);
        a.questionnaireQtEt.setText("头晕");
        a.qhospitalEt.setText("市第一医院");
        a.qdocEt.setText(doctor);
        a.bookingTelEt.setText("13800000000");
        click(a.showTv);
        TestServer.await(a::isFinishing);

        // Field order is name, a default "男" that the test never sets, age, the checked items each
        // followed by a space, the other text, hospital, doctor and phone.
        String expected = "张三^男^19-39岁^抽搐 ^意识丧失 ^头晕^市第一医院^" + doctor + "^13800000000";
        assertTrue(server.questionnaires.stream().anyMatch(q -> expected.equals(q.get("question"))));
        assertEquals("提交成功：", ShadowToast.getTextOfLatestToast());

        QuestionnaireActivity next = open();
        assertEquals("张^三", next.bookingNameEt.getText().toString());
        assertEquals("市第一医院", next.qhospitalEt.getText().toString());
        assertEquals(doctor, next.qdocEt.getText().toString());
        assertEquals("13800000000", next.bookingTelEt.getText().toString());
    }

    @Test
    public void missingNameAgeHospitalOrDoctorIsReportedAndNothingSent() throws Exception {
        // The count is taken first because the server list may already hold other tests' entries,
        // so the test compares sizes rather than expecting an empty list.
        int before = server.questionnaires.size();
        QuestionnaireActivity a = open();
        // Each click reports only the first missing field, so the fields are filled one at a time
        // in the order name, age, hospital, doctor.
        a.bookingNameEt.setText("");
        click(a.showTv);
        assertEquals("请填写姓名", ShadowToast.getTextOfLatestToast());

        a.bookingNameEt.setText("李四");
        click(a.showTv);
        assertEquals("请选择年龄", ShadowToast.getTextOfLatestToast());

        chooseAge(a, 0);
        // Hospital and doctor are cleared explicitly because they may be prefilled from an earlier
        // submission.
        a.qhospitalEt.setText("");
        click(a.showTv);
        assertEquals("请填写医院", ShadowToast.getTextOfLatestToast());

        a.qhospitalEt.setText("市人民医院");
        a.qdocEt.setText("");
        click(a.showTv);
        assertEquals("请填写医生", ShadowToast.getTextOfLatestToast());

        // The wait plus idle gives any request that was wrongly started time to reach the server
        // before the count is compared.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, server.questionnaires.size());
        assertFalse(a.isFinishing());
    }
}
