/*
 * Checks the media library's rules and failure paths, both directly against MediaLoadTask,
 * SelectionManager and DataUtil and through the main screen. FakeMediaStore's ROWS, filled by
 * row(), supply what the scan reads, and SCANNED is read as the list of paths scanned after a
 * capture. The tests cover sorting and grouping, an empty library, selection by taps and long
 * presses, switching folders, camera errors and video capture, a missing storage permission, and
 * which preview page plays its video. The paths helpers flatten folders or file lists into path
 * lists, so that order can be compared with assertEquals.
 */
package com.callatro.robot;

import static com.callatro.robot.FakeMediaStore.ROWS;
import static com.callatro.robot.FakeMediaStore.SCANNED;
import static com.callatro.robot.FakeMediaStore.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.callatro.robot.UI.activity.ImagePreActivity;
import com.callatro.robot.UI.activity.MainActivity;
import com.callatro.robot.model.prepreview.DataUtil;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.MediaFolder;
import com.callatro.robot.model.prepreview.MediaLoadTask;
import com.callatro.robot.model.prepreview.SelectionManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The media library's rules and error paths: scan and folders, selection, camera, permission, preview paging. */
public class MediaRulesTest extends MediaTestBase {

    private static List<String> paths(MediaFolder folder) {
        return paths(folder.getMediaFileList());
    }

    /**
     * Keeps the list's order, so assertions on it check the scan's sorting.
     */
    private static List<String> paths(List<MediaFile> files) {
        List<String> paths = new ArrayList<>();
        files.forEach(f -> paths.add(f.getPath()));
        return paths;
    }

    @Test
    public void scanSortsNewestFirstIntoFoldersAfterAll() throws Exception {
        String d = file("d.mp4");
        String e = file("e.png");
        row(d, "video/mp4", 2, "Movies", 0, 2500); // no date taken: date added counts
        // The expected order below puts d first, so the value stored in this row has to outrank
        // a's 3,000,000.
        ROWS.get(ROWS.size() - 1)[6] = 4_000L;
        row(null, "image/png", 1, "Camera", 5_000_000L, 0); // no path: left out
        row(e, "image/png", 3, "Screenshots", 500_000L, 0);
        List<List<MediaFolder>> result = new ArrayList<>();
        // run() scans on the test thread, and result::add collects the single folder list it hands
        // back.
        new MediaLoadTask(RuntimeEnvironment.getApplication(), result::add).run();
        List<MediaFolder> folders = result.get(0);
        assertEquals("All", folders.get(0).getFolderName());
        // All holds every row that has a path, newest first; e at 500,000 comes last.
        assertEquals(Arrays.asList(d, a, b, c, e), paths(folders.get(0)));
        // Folders follow All in the order their newest file appears in the sorted list: Movies
        // (d), Camera (a), Screenshots (e).
        assertEquals(Arrays.asList("Movies", "Camera", "Screenshots"), Arrays.asList(folders.get(1).getFolderName(),
                folders.get(2).getFolderName(), folders.get(3).getFolderName()));
        assertEquals(Arrays.asList(d, b), paths(folders.get(1)));
        assertEquals(Arrays.asList(a, c), paths(folders.get(2)));
        // A folder's cover is its newest file.
        assertEquals(a, folders.get(2).getFolderCover());
        MediaFile video = folders.get(1).getMediaFileList().get(1);
        assertEquals(MediaFile.TYPE_VIDEO, video.getMediaType());
        assertEquals(65_000, video.getDuration());
        // An image reports a duration of 0.
        assertEquals(0, folders.get(2).getMediaFileList().get(0).getDuration());

        // With no rows at all, the scan still returns an empty All folder.
        ROWS.clear();
        result.clear();
        new MediaLoadTask(RuntimeEnvironment.getApplication(), result::add).run();
        assertEquals(1, result.get(0).size());
        assertTrue(result.get(0).get(0).getMediaFileList().isEmpty());
    }

    @Test
    public void emptyLibraryShowsOnlyCameraCellAndNoPreview() throws Exception {
        ROWS.clear();
        MainActivity main = launch(MainActivity.class);
        // the folder list opens once the scan is done: it holds only the empty "All"
        assertTrue(waitFor(() -> {
            main.findViewById(R.id.folder_select).performClick();
            return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null;
        }, 5000));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // All is the only folder.
        assertEquals(1, ((RecyclerView) popup.getContentView().findViewById(R.id.rv_media_folders)).getAdapter().getItemCount());
        popup.dismiss();
        RecyclerView grid = main.findViewById(R.id.rv_gallery_image);
        // Only the camera cell remains in the grid.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(SelectionManager.getInstance().getSelects().isEmpty());
        // With nothing chosen, the preview button starts no activity.
        main.findViewById(R.id.prephoto).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void selectionRulesOfTapsLongPressAndMoreselect() throws Exception {
        // Same path as a, but the other fields differ.
        MediaFile sameA = new MediaFile(a, "image/png", 0, "", 0, 0, MediaFile.TYPE_IMAGE);
        MainActivity main = home(3);
        TextView count = main.findViewById(R.id.selectednum);
        // files are told apart by path
        assertTrue(SelectionManager.getInstance().isSelected(sameA));
        // Adding a file that is already chosen returns false and changes nothing.
        assertFalse(SelectionManager.getInstance().addImageToSelectList(sameA));
        // single-select: a tap replaces the choice
        cell(main, 3).performClick();
        assertEquals(Collections.singletonList(c), selected());
        // long press on another file starts multi-select with it added
        cell(main, 1).performLongClick();
        assertEquals("2", count.getText().toString());
        // Multi-select keeps the files in the order chosen: c first, then a.
        assertEquals(Arrays.asList(c, a), selected());
        // a long press on an unchosen file while multi-selecting keeps the mode
        cell(main, 2).performLongClick();
        assertEquals(View.VISIBLE, count.getVisibility());
        assertEquals("2", count.getText().toString());
        // a tap removes a chosen file, but the last one stays
        cell(main, 3).performClick();
        // a is now the only file chosen, so tapping it leaves it chosen and the count stays at 1.
        cell(main, 1).performClick();
        assertEquals(Collections.singletonList(a), selected());
        assertEquals("1", count.getText().toString());
        // moreselect off keeps the first chosen one
        cell(main, 2).performClick();
        // b and c are added, making a, b, c before multi-select is switched off.
        cell(main, 3).performClick();
        main.findViewById(R.id.moreselect).performClick();
        assertFalse(SelectionManager.getInstance().isMultiSelect());
        assertEquals(Collections.singletonList(a), selected());
        assertEquals(View.GONE, count.getVisibility());
    }

    @Test
    public void folderSwitchResetsSelectionAndPreviewStart() throws Exception {
        MainActivity main = home(3);
        main.findViewById(R.id.moreselect).performClick();
        // Multi-select is on, and c is added, giving a and c.
        cell(main, 3).performClick();
        main.findViewById(R.id.folder_select).performClick();
        // Opening the folder popup dims the window to 0.7.
        assertEquals(0.7f, main.getWindow().getAttributes().alpha, 0.001);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView folders = popup.getContentView().findViewById(R.id.rv_media_folders);
        waitFor(() -> folders.findViewHolderForAdapterPosition(1) != null, 1000);
        View camera = folders.findViewHolderForAdapterPosition(1).itemView;
        // The Camera folder counts a and c.
        assertEquals("2", ((TextView) camera.findViewById(R.id.folder_count)).getText().toString());
        camera.performClick();
        // Switching folder resets the choice to that folder's newest file, a.
        assertEquals(Collections.singletonList(a), selected());
        assertEquals("1", ((TextView) main.findViewById(R.id.selectednum)).getText().toString());
        main.findViewById(R.id.prephoto).performClick();
        // The preview then starts at index 0 of the new folder.
        assertEquals(0, shadowOf(main).getNextStartedActivity().getIntExtra("imagePosition", -1));
        // DataUtil now holds the Camera folder's files, a then c.
        assertEquals(Arrays.asList(a, c), paths(DataUtil.getInstance().getMediaData()));
    }

    @Test
    public void cameraErrorPathsAndVideoCapture() throws Exception {
        MainActivity main = home(3);
        // No app is registered for capture here, so choosing photo shows the no-camera toast and
        // starts nothing.
        cell(main, 0).performClick();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.photo).performClick();
        assertEquals(main.getString(R.string.gallery_msg_no_camera), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        ResolveInfo recorder = new ResolveInfo();
        recorder.activityInfo = new ActivityInfo();
        recorder.activityInfo.packageName = "com.android.camera";
        recorder.activityInfo.name = "Recorder";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), recorder);
        cell(main, 0).performClick();
        window.getContentView().findViewById(R.id.video).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        // Video capture is limited to 15 (EXTRA_DURATION_LIMIT) and written to an .mp4 output.
        assertEquals(15, capture.intent.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        assertTrue(capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT).toString().endsWith(".mp4"));
        // a cancelled recording is not scanned
        shadowOf(main).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        // Lets 0.5 s pass so that any scan would have run.
        waitFor(() -> false, 500);
        assertTrue(SCANNED.isEmpty());
        // The grid still holds the camera cell plus three files.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_gallery_image)).getAdapter().getItemCount());
    }

    @Test
    public void withoutStoragePermissionScanWaitsForGrant() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // indexOf gives -1 if the permission is not requested, and the next line would then throw.
        int index = Arrays.asList(info.requestedPermissions).indexOf(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        info.requestedPermissions[index] = "not." + Manifest.permission.WRITE_EXTERNAL_STORAGE; // not granted
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = controller.get().findViewById(R.id.rv_gallery_image);
        waitFor(() -> false, 500);
        // Without the permission, no scan runs and only the camera cell shows.
        assertEquals(1, grid.getAdapter().getItemCount());
        assertTrue(ShadowToast.showedToast("no permission of read/write storage and camera"));
        // Restoring the name grants the permission again, and a resume then runs the scan, filling
        // 4 cells.
        info.requestedPermissions[index] = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        controller.pause().resume();
        assertTrue(waitFor(() -> grid.getAdapter().getItemCount() == 4, 5000));
    }

    @Test
    public void fullScreenPreviewPlaysOnlyTheCurrentVideo() throws Exception {
        List<MediaFile> files = Arrays.asList(new MediaFile(a, "image/png", 1, "Camera", 0, 3, MediaFile.TYPE_IMAGE),
                new MediaFile(b, "video/mp4", 2, "Movies", 65_000, 2, MediaFile.TYPE_VIDEO),
                new MediaFile(c, "image/png", 1, "Camera", 0, 1, MediaFile.TYPE_IMAGE));
        // The preview reads its pages from DataUtil, so the files are set here directly.
        DataUtil.getInstance().setMediaData(files);
        ImagePreActivity pre = launch(ImagePreActivity.class, new Intent().putExtra("imagePosition", 0));
        ViewPager pager = pre.findViewById(R.id.vp_pre_image);
        // Jumps to page 1 (video b) without animation; the 100 ms wait lets the page settle.
        pager.setCurrentItem(1, false);
        waitFor(() -> false, 100);
        // b is the only video, so the first VideoView found is its player.
        VideoView video = findVideo(pager);
        ShadowVideoView shadow = shadowOf(video);
        assertEquals(b, shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        pager.setCurrentItem(2, false);
        // Moving on to page 2 pauses the video that is no longer current.
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());
    }

    /**
     * Depth-first search in child order; returns the first VideoView found, or null if there is
     * none.
     */
    private static VideoView findVideo(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof VideoView) {
                return (VideoView) child;
            }
            // A subtree that holds a VideoView is searched twice, once to test and once to return
            // it, with the same result both times.
            if (child instanceof ViewGroup && findVideo((ViewGroup) child) != null) {
                return findVideo((ViewGroup) child);
            }
        }
        return null;
    }
}
