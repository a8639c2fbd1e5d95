/*
 * Tests JsonParser's two HTTP helpers, its reply parsers and its Base64 image decoding. The first
 * test checks raw bodies and the "Error Connection" text for each kind of failure. The second
 * chains each request into its parser and checks counts, fields and the order the server sent. The
 * third builds a PNG in memory, so no image file is needed.
 */
package com.example.jawad.khateblab;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;

import com.example.jawad.khateblab.Classes.Analysis;
import com.example.jawad.khateblab.Classes.AnalysisDate;
import com.example.jawad.khateblab.Classes.Lab;
import com.example.jawad.khateblab.Classes.Rangetest;
import com.example.jawad.khateblab.Classes.Testing;
import com.example.jawad.khateblab.Networks.JsonParser;
import com.example.jawad.khateblab.Utilities.Utl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.List;

import javax.imageio.ImageIO;

/** JsonParser's HTTP calls and parsers, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class JsonParserTest {

    /**
     * Runs before each test, so a test that switched to useNone() does not leave the next one
     * without a server.
     */
    @Before
    public void pointAtStandIn() throws Exception {
        TestBackend.use();
    }

    @Test
    public void theHttpCallsAnswerTheBodyOrErrorConnection() throws Exception {
        // The expected body keeps its trailing newline, so getJson hands callers the text
        // untrimmed.
        assertEquals("{\"result\":[{\"LabID\":\"12\",\"LabName\":\"North Lab\"},{\"LabID\":\"14\",\"LabName\":\"South Lab\"},"
                + "{\"LabID\":\"15\",\"LabName\":\"East Clinic Lab\"}]}\n", JsonParser.getJson(Utl.Mainurl + "listLabs.php", 5000));

        // '=' and '&' stay separators; the '@' and the space are encoded and read back.
        assertEquals("{\"IdLab\":\"12\"}\n",
                JsonParser.getJsonwithParam(Utl.Mainurl + "loginExec.php?", "email=amal@north.example&password=north2026", 5000));
        // The reply goes straight into getAnalysis; exactly one row is expected back for the
        // partial, lower-case name.
        List<Analysis> found = JsonParser.getAnalysis(
                JsonParser.getJsonwithParam(Utl.Mainurl + "listlResultsPname.php?", "PatName=sara hadd&Lab=12", 5000));
        assertEquals(1, found.size());
        assertEquals("Sara Haddad", found.get(0).getPatName());

        // A reply that is not 200, a malformed URL, a refused connection.
        assertEquals("Error Connection", JsonParser.getJson(Utl.Mainurl + "unknown.php", 5000));
        assertEquals("Error Connection", JsonParser.getJsonwithParam(Utl.Mainurl + "unknown.php?", "a=1", 5000));
        // "no url" has no scheme, so building the URL fails before any connection is tried.
        assertEquals("Error Connection", JsonParser.getJson("no url", 5000));
        assertEquals("Error Connection", JsonParser.getJsonwithParam("no url", "a=1", 5000));
        // From here on connections are refused until the next test's use() call.
        TestBackend.useNone();
        assertEquals("Error Connection", JsonParser.getJson(Utl.Mainurl + "listLabs.php", 5000));
        assertEquals("Error Connection", JsonParser.getJsonwithParam(Utl.Mainurl + "loginExec.php?", "email=a&password=b", 5000));
    }

    @Test
    public void theParsersReadEachReplyInServerOrder() {
        // A wrong password still gets a normal reply, with IdLab "0", so a rejection is a value to
        // check and not a connection error.
        assertEquals("0", JsonParser.getClient(JsonParser.getJsonwithParam(Utl.Mainurl + "loginExec.php?",
                "email=amal@north.example&password=wrong", 5000)).getIdLab());

        // Checking index 2 pins the server's order as well as the count of three.
        List<Lab> labs = JsonParser.getLabs(JsonParser.getJson(Utl.Mainurl + "listLabs.php", 5000));
        assertEquals(3, labs.size());
        assertEquals("15", labs.get(2).getLabID());
        assertEquals("East Clinic Lab", labs.get(2).getLabName());

        // Here the lab id travels in the URL's query string and not as a separate parameter
        // string.
        List<Analysis> analyses = JsonParser.getAnalysis(JsonParser.getJson(Utl.Mainurl + "listlabResults.php?Lab=12", 5000));
        assertEquals(3, analyses.size());
        Analysis last = analyses.get(2);
        // Joining five getters into one string checks every field of the row at once; a field Gson
        // did not fill would show as "null" in the failure message.
        assertEquals("503 12 2026-11-05 1 Lina Haddad", last.getCommandId() + " " + last.getLabId() + " "
                + last.getCommandDate() + " " + last.getDailynumber() + " " + last.getPatName());

        // The reply yields one AnalysisDate whose child list holds that day's two commands in
        // server order; the second child is checked.
        List<AnalysisDate> days = JsonParser.getAnalysisDates(
                JsonParser.getJson(Utl.Mainurl + "listResultsDate.php?Lab=12&curDate=2026-11-02", 5000));
        assertEquals(1, days.size());
        assertEquals("2026-11-02", days.get(0).getCommandDate());
        assertEquals(2, days.get(0).getChildList().size());
        assertEquals("502", days.get(0).getChildList().get(1).getCommandId());

        List<Testing> tests = JsonParser.getTesting(JsonParser.getJson(Utl.Mainurl + "listResults.php?CommandId=501", 5000));
        assertEquals(2, tests.size());
        Testing second = tests.get(1);
        // Same joined check for all six fields of the second test row.
        assertEquals("9002 501 32 Hemoglobin 13.8 g/dL", second.getResultId() + " " + second.getCommandId() + " "
                + second.getTestid() + " " + second.getTestName() + " " + second.getTestResult() + " " + second.getResultUnit());

        List<Rangetest> ranges = JsonParser.getRangetest(JsonParser.getJson(Utl.Mainurl + "listlResultsRange.php?testid=31", 5000));
        assertEquals(2, ranges.size());
        Rangetest child = ranges.get(1);
        // All six Rangetest strings are compared as text, so bounds and ages must keep the exact
        // form the server sent.
        assertEquals("Child 60 100 Both 1 17", child.getRangeName() + " " + child.getLowValue() + " " + child.getHighValue()
                + " " + child.getRsex() + " " + child.getStartage() + " " + child.getEndage());
    }

    @Test
    public void aBase64PngBecomesABitmapOfItsSize() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 7 by 3 image makes width and height differ, so swapped dimensions would fail the test.
        ImageIO.write(new BufferedImage(7, 3, BufferedImage.TYPE_INT_RGB), "png", png);
        // The standard encoder gives one line with no line breaks, which is the form
        // getBitmapFromString receives here.
        Bitmap bitmap = JsonParser.getBitmapFromString(Base64.getEncoder().encodeToString(png.toByteArray()));
        assertEquals(7, bitmap.getWidth());
        assertEquals(3, bitmap.getHeight());
    }
}
