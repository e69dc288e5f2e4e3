/*
 * Drives the app against the local portal, from sign-in to a bought study package's material list,
 * and checks how tapping a material loads its PDF. openMaterials seeds the signed-in student's
 * orders with package p6, launches the app, waits for the first dialog and taps through the
 * dashboard to StudyPackageActivity. Both tests start from there. One checks which materials are
 * listed and that the served file's page count reaches the PDF view's log. The other points two
 * materials at a non-PDF file and an unserved file, then checks the toasts.
 */
package com.calrilor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;

/** J19: a bought study package lists its materials; an entry's PDF comes from the server into the PDF view. */
public class StudyMaterialTest extends AppTestBase {

    /** Signed in with "SSC Study Notes" bought, from the dashboard to the material list (1 and 3) of the package under it. */
    private void openMaterials() throws Exception {
        JSONObject item = new JSONObject().put("id", "p6").put("expiry_date", "2099-12-31");
        signIn().put("orders", new JSONArray().put(new JSONObject().put("items", new JSONArray().put(item))));
        phone.launch();
        // Polls at most 60 times at 0.25 s, about 15 s in all, and stops as soon as a dialog
        // shows; the OK tap below dismisses it.
        for (int i = 0; i < 60 && phone.dialog() == null; i++) {
            phone.waitSeconds(0.25);
        }
        phone.tap("OK");
        phone.tap("Study Material");
        phone.waitSeconds(1);
        phone.tap("SSC Study Notes");
        phone.waitSeconds(0.5);
        phone.tap("Open");
        phone.waitSeconds(1);
        phone.tap("Quant and GA Notes");
        phone.waitSeconds(0.5);
        phone.tap("Start Now");
        phone.waitSeconds(1);
        assertEquals("StudyPackageActivity", on());
    }

    @Test
    public void materialOpensItsPdfFromTheServer() throws Exception {
        openMaterials();
        String screen = phone.screen();
        assertTrue(screen.contains("\"Quantitative Aptitude Notes\"") && screen.contains("\"General Awareness Capsule\""));
        assertTrue(!screen.contains("English Grammar Handbook"));
        phone.tap("Quantitative Aptitude Notes");
        phone.waitSeconds(1);
        assertEquals("StudyPackageDetail", on());
        pressVolumeKey();
        // the stand-in renderer reports the served file's two pages to the screen
        assertTrue(ShadowLog.getLogsForTag("StudyPackageDetail").stream().anyMatch(l -> l.msg.equals("onPageChanged: 0 = 2")));
        // The progress bar must be hidden once the load has reported back.
        assertEquals(View.GONE, phone.foreground().findViewById(R.id.progressBarStudyMatrial).getVisibility());
    }

    @Test
    public void unreadableOrMissingPdfShowsAnError() throws Exception {
        File broken = Files.createTempFile("broken", ".pdf").toFile();
        broken.deleteOnExit();
        // HTML served as application/pdf passes the content type but lacks the %PDF header, so the
        // viewer rejects it and the toast carries its message after "Error: ".
        Files.writeString(broken.toPath(), "<html>not found</html>");
        portal.file("/files/broken.pdf", broken, "application/pdf");
        JSONArray materials = portal.data.getJSONArray("study_materials");
        // Materials 0 and 2 of the portal's list are the two titles tapped below.
        materials.getJSONObject(0).put("pdf", "broken.pdf");
        // missing.pdf is never registered with the portal, so its fetch fails; the detail screen
        // still opens and shows the generic load error.
        materials.getJSONObject(2).put("pdf", "missing.pdf");
        openMaterials();
        phone.tap("Quantitative Aptitude Notes");
        phone.waitSeconds(1);
        assertEquals("Error: File is not a PDF", phone.toast());
        phone.back();
        phone.tap("General Awareness Capsule");
        phone.waitSeconds(1);
        assertEquals("StudyPackageDetail", on());
        assertEquals("Error loading pdf", phone.toast());
    }
}
