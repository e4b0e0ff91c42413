/*
 * Exercises the home tab's media library the way a user would: the grid filled by a MediaStore
 * scan, the folder popup, single and multi selection, inline video preview, the full-screen
 * preview and taking a photo. Each test starts from MediaTestBase's library of a.png, b.mp4 and
 * c.png with a logged-in user, and calls home(3) to wait until the grid holds the camera cell plus
 * three files. Cells are addressed by adapter position, with 0 as the camera cell, and the
 * selection is read back as paths through selected().
 */
package com.callatro.robot;

import static com.callatro.robot.FakeMediaStore.SCANNED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callatro.robot.UI.activity.ImagePreActivity;
import com.callatro.robot.UI.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowVideoView;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Collections;

/** The media library through the home tab of the main screen, as a user runs it. */
public class MediaLibraryTest extends MediaTestBase {

    @Test
    public void homeTabScansLibraryIntoGridAndPreviewsFirst() throws Exception {
        MainActivity main = home(3);
        RecyclerView grid = main.findViewById(R.id.rv_gallery_image);
        // The grid shows three columns.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // The camera cell at position 0 carries its label as its second child.
        assertEquals("Camera", ((TextView) ((android.view.ViewGroup) cell(main, 0)).getChildAt(1)).getText().toString());
        // newest first: a.png, b.mp4 (its length shown), c.png
        assertEquals("01:05", ((TextView) cell(main, 2).findViewById(R.id.gallery_media_duration)).getText().toString());
        // Image cells hide the duration label.
        assertEquals(View.GONE, cell(main, 1).findViewById(R.id.gallery_media_duration).getVisibility());
        // Once the scan ends, the newest file, a, is chosen and previewed without any tap.
        assertEquals(Collections.singletonList(a), selected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.prephoto).getVisibility());
        // The chosen cell shows its mask.
        assertEquals(View.VISIBLE, cell(main, 1).findViewById(R.id.gallery_media_mask).getVisibility());
    }

    @Test
    public void folderSelectShowsChosenFolder() throws Exception {
        MainActivity main = home(3);
        main.findViewById(R.id.folder_select).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        RecyclerView folders = popup.getContentView().findViewById(R.id.rv_media_folders);
        // The folder list runs All, Camera, Movies, so Movies sits at position 2.
        waitFor(() -> folders.findViewHolderForAdapterPosition(2) != null, 1000);
        View movies = folders.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Movies", ((TextView) movies.findViewById(R.id.folder_name)).getText().toString());
        movies.performClick();
        // Idling the main looper lets the dismissal and the grid reload run before the checks.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertEquals("Movies", ((TextView) main.findViewById(R.id.folder_tv)).getText().toString());
        RecyclerView grid = main.findViewById(R.id.rv_gallery_image);
        // The Movies folder holds only b, plus the camera cell, giving 2.
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(Collections.singletonList(b), selected());
        // The window's alpha goes back to 1 once the popup closes.
        assertEquals(1.0f, main.getWindow().getAttributes().alpha, 0);
    }

    @Test
    public void tapPreviewsAndMultiSelectCounts() throws Exception {
        MainActivity main = home(3);
        // In single-select mode, tapping c at position 3 replaces a as the choice.
        cell(main, 3).performClick();
        assertEquals(Collections.singletonList(c), selected());
        assertEquals(View.VISIBLE, main.findViewById(R.id.prephoto).getVisibility());
        // Tapping the video b swaps the image preview for the video layout.
        cell(main, 2).performClick();
        VideoView video = main.findViewById(R.id.video_loader);
        assertEquals(View.VISIBLE, main.findViewById(R.id.videolayout).getVisibility());
        ShadowVideoView shadowVideo = shadowOf(video);
        assertEquals(Uri.parse(b).toString(), shadowVideo.getVideoURIString());
        // Registers a 65,000 ms duration for b's data source so the shadow player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(b), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        MediaPlayer player = new MediaPlayer();
        player.setDataSource(b);
        player.prepare();
        // Calls the listener the VideoView was given, with a prepared player, to check what it
        // sets: looping on and left volume at 0.
        shadowVideo.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());
        assertEquals(0f, shadowOf(player).getLeftVolume(), 0);

        TextView count = main.findViewById(R.id.selectednum);
        assertEquals(View.GONE, count.getVisibility());
        // Switching multi-select on shows the counter, which starts at the one file already
        // chosen.
        main.findViewById(R.id.moreselect).performClick();
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("1", count.getText().toString());
        cell(main, 1).performClick();
        cell(main, 3).performClick();
        // b, then a, then c makes 3.
        assertEquals("3", count.getText().toString());
        // A long press on a chosen file while multi-selecting leaves multi-select, hides the
        // counter and falls back to b, the first file chosen.
        cell(main, 1).performLongClick();
        assertEquals(View.GONE, count.getVisibility());
        assertEquals(Collections.singletonList(b), selected());
    }

    @Test
    public void prephotoOpensFullScreenPreviewAtItem() throws Exception {
        MainActivity main = home(3);
        cell(main, 3).performClick();
        main.findViewById(R.id.prephoto).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(ImagePreActivity.class.getName(), started.intent.getComponent().getClassName());
        // The grid position minus the camera cell gives the preview index: c at position 3 opens
        // at index 2.
        assertEquals(2, started.intent.getIntExtra("imagePosition", -1));
        ImagePreActivity pre = launch(ImagePreActivity.class, started.intent);
        ViewPager pager = pre.findViewById(R.id.vp_pre_image);
        // The preview pages through all three files of the current folder.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        // a previewed video opens the same screen from the video area
        cell(main, 2).performClick();
        main.findViewById(R.id.videolayout).performClick();
        // b at grid position 2 opens at index 1.
        assertEquals(1, shadowOf(main).getNextStartedActivityForResult().intent.getIntExtra("imagePosition", -1));
    }

    @Test
    public void cameraCellTakesPhotoThroughFileProviderAndRescans() throws Exception {
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.android.camera";
        camera.activityInfo.name = "Camera";
        MainActivity main = home(3);
        // Registers an app for ACTION_IMAGE_CAPTURE; without one, a no-camera toast is shown
        // instead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        cell(main, 0).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(window.isShowing());
        window.getContentView().findViewById(R.id.photo).performClick();
        assertFalse(window.isShowing());
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI comes from the app's file provider, so the camera writes into the app's
        // own storage.
        assertEquals("com.callatro.robot.photoFileProvider", output.getAuthority());
        // the camera app writes the photo through the granted uri
        ParcelFileDescriptor fd = main.getContentResolver().openFileDescriptor(output, "w");
        try (OutputStream out = new FileOutputStream(fd.getFileDescriptor())) {
            out.write(new byte[]{1, 2, 3});
        }
        // An OK result is what starts the scan of the new photo.
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_OK, null);
        RecyclerView grid = main.findViewById(R.id.rv_gallery_image);
        // Five cells: the camera cell, the three files and the new photo.
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 5, 5000));
        assertEquals(1, SCANNED.size());
        assertTrue(SCANNED.get(0).endsWith(".jpg"));
        // The single scanned .jpg becomes the only selection.
        assertEquals(Arrays.asList(SCANNED.get(0)), selected());
    }
}
