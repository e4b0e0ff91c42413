package com.callatro.robot.UI.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;
import com.callatro.robot.adapter.ImageFoldersAdapter;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.prepreview.MediaFolder;

import java.util.List;

/**
 * Popup that lists the media folders, the all-media folder first and current at the start; the
 * caller listens for the chosen folder through getAdapter(). Full width, three fifths of the
 * screen high; a touch outside closes it.
 */
public class FolderPopupWindow extends PopupWindow {

    private final ImageFoldersAdapter imageFoldersAdapter;

    public FolderPopupWindow(Context context, List<MediaFolder> mediaFolderList) {
        RecyclerView recyclerView = (RecyclerView) LayoutInflater.from(context).inflate(R.layout.window_media_folder, null);
        setContentView(recyclerView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.getScreenHeight(context) * 3 / 5);

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        imageFoldersAdapter = new ImageFoldersAdapter(context, mediaFolderList);
        recyclerView.setAdapter(imageFoldersAdapter);

        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public ImageFoldersAdapter getAdapter() {
        return imageFoldersAdapter;
    }
}
