/*
 * Robolectric tests of MyDownloadActivity. They put files in the app's external "Facebook Lite"
 * folder and start the activity. They then check which videos are listed, the empty-state views,
 * and the view intent sent when a row's thumbnail is tapped.
 */
package com.dallarix.litemessengerforfacebook;

import static com.dallarix.litemessengerforfacebook.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyDownloadTest {

    /**
     * Creates an empty file with a set modification time. Asserting both calls makes an existing
     * file or a refused timestamp fail the test at once, so the later ordering checks rest on the
     * times given here.
     */
    private File video(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        assertTrue(file.createNewFile());
        assertTrue(file.setLastModified(modified));
        return file;
    }

    @Test
    public void listsOnlyMp4FilesNewestFirstAndPlaysTheTappedOne() throws Exception {
        File folder = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(""), "Facebook Lite");
        assertTrue(folder.mkdirs());
        video(folder, "older.mp4", 1_000_000L);
        video(folder, "newer.mp4", 2_000_000L);
        // The .txt file has the newest time, so it would head the list if the filter let it
        // through. The list must hold only the two .mp4 files, with newer.mp4 (2,000,000) before
        // older.mp4 (1,000,000).
        video(folder, "notes.txt", 3_000_000L);
        MyDownloadActivity downloads = Robolectric.setupActivity(MyDownloadActivity.class);
        assertEquals(2, downloads.videoFiles.size());
        assertEquals("newer.mp4", downloads.videoFiles.get(0).getName());
        assertEquals(View.GONE, downloads.emptyText.getVisibility());

        // Lets queued main-looper work run without advancing the clock, before the test reads the
        // list's child views.
        idle(0);
        // Child 1 is the second row, which in newest-first order is older.mp4, as the expected URI
        // below confirms.
        downloads.recyclerView.getChildAt(1).findViewById(R.id.imgThm).performClick();
        Intent play = shadowOf(downloads).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, play.getAction());
        assertEquals("video/mp4", play.getType());
        assertEquals("content://com.dallarix.litemessengerforfacebook.provider/videos/older.mp4",
                play.getData().toString());
        // The read-grant flag has to be set because the receiving player gets the video only
        // through this content URI.
        assertTrue((play.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void showsTheEmptyTextWithoutVideos() {
        // This test creates no files, so the activity finds no videos and shows the empty text in
        // place of the list.
        MyDownloadActivity downloads = Robolectric.setupActivity(MyDownloadActivity.class);
        assertEquals(View.VISIBLE, downloads.emptyText.getVisibility());
        assertEquals(View.GONE, downloads.recyclerView.getVisibility());
    }
}
