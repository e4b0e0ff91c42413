package com.callatro.robot.UI.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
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
 * caller listens for the chosen folder through getAdapter().
 */
public class FolderPopupWindow extends PopupWindow {
    private Context mContext;
    private RecyclerView mRecyclerView;
    private List<MediaFolder> mMediaFolderList;

    private ImageFoldersAdapter imageFoldersAdapter;

    private static final int DEFAULT_IMAGE_FOLDER_SELECT = 0;

    public FolderPopupWindow(Context context, List<MediaFolder> mediaFolderList) {
        this.mContext = context;
        this.mMediaFolderList = mediaFolderList;
        init();
    }

    /**
     * Full width, three fifths of the screen high; a touch outside closes it.
     */
    private void init() {
        View mContentView = LayoutInflater.from(mContext).inflate(
                R.layout.window_media_folder, null);
        setContentView(mContentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ScreenUtils.getScreenHeight(mContext) * 3 / 5);

        mRecyclerView = mContentView.findViewById(R.id.rv_media_folders);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        imageFoldersAdapter = new ImageFoldersAdapter(mContext, mMediaFolderList, DEFAULT_IMAGE_FOLDER_SELECT);
        mRecyclerView.setAdapter(imageFoldersAdapter);

        setBackgroundDrawable(new ColorDrawable());
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public ImageFoldersAdapter getAdapter() {
        return imageFoldersAdapter;
    }

}
