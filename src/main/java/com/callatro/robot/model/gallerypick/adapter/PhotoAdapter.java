/*
 * Fills a RecyclerView grid from a list of media files and draws each thumbnail square at a third
 * of the screen width. Each cell shows the shared SelectionManager state: a mask on chosen files,
 * a check icon in multi-select mode, and a duration label on videos. Taps and long presses change
 * that shared selection and then report through OnCallBack. The adapter reads the selection only
 * when a cell is bound and never calls a notify method itself, so after a tap or a setlist call
 * the owner has to rebind cells for the masks and checks to change.
 */
package com.callatro.robot.model.gallerypick.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.R;
import com.callatro.robot.model.gallerypick.config.GalleryConfig;
import com.callatro.robot.model.gallerypick.config.GalleryPick;
import com.callatro.robot.model.gallerypick.utils.GlideImageLoader;
import com.callatro.robot.model.gallerypick.utils.ScreenUtils;
import com.callatro.robot.model.gallerypick.widget.GalleryImageView;
import com.callatro.robot.model.prepreview.MediaFile;
import com.callatro.robot.model.prepreview.SelectionManager;

import java.util.List;
import java.util.Locale;

/**
 * The media grid: the camera cell at position 0, then the files, so the file at list index i is
 * at position i + 1. A tap chooses a file (single-select) or adds or removes it (multi-select,
 * where the last chosen file stays) and previews it. A long press on a chosen file toggles
 * multi-select; a long press on another file in single-select mode starts multi-select with it
 * added. The callbacks get the list index.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_MEDIA = 1;

    private final Context mContext;
    /**
     * May be null; getItemCount then counts only the camera cell, and no file cell is bound.
     */
    private List<MediaFile> mMediaFileList;
    private OnCallBack mOnCallBack;
    private final GlideImageLoader mImageLoader = new GlideImageLoader();
    /**
     * Cell width in pixels, used for both thumbnail dimensions: a 1080-pixel-wide screen gives
     * 360.
     */
    private final int mCellSize;

    public PhotoAdapter(Activity activity, Context context, List<MediaFile> mediaFileList) {
        this.mContext = context;
        this.mMediaFileList = mediaFileList;
        this.mCellSize = ScreenUtils.getScreenWidth(context) / 3;
    }

    /**
     * Swaps the list without notifying the adapter; call a notify method afterwards so the grid
     * redraws.
     */
    public void setlist(List<MediaFile> mediaFileList) {
        this.mMediaFileList = mediaFileList;
    }

    public void setOnCallBack(OnCallBack onCallBack) {
        this.mOnCallBack = onCallBack;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_CAMERA : TYPE_MEDIA;
    }

    @Override
    public int getItemCount() {
        // Adds one for the camera cell: no files gives 1, and twelve files give 13.
        return (mMediaFileList == null ? 0 : mMediaFileList.size()) + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        if (viewType == TYPE_CAMERA) {
            return new CameraHolder(inflater.inflate(R.layout.gallery_item_camera, parent, false));
        }
        return new MediaHolder(inflater.inflate(R.layout.gallery_item_media, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The camera cell binds only a click listener. The folder is read from the GalleryPick
        // config at tap time and is null when no config is set.
        if (position == 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GalleryConfig config = GalleryPick.getInstance().getGalleryConfig();
                    if (mOnCallBack != null) {
                        mOnCallBack.OnClickCamera(view, config == null ? null : config.getFilePath());
                    }
                }
            });
            return;
        }
        // Skips the camera cell: position 5 shows list index 4.
        final int index = position - 1;
        final MediaFile mediaFile = mMediaFileList.get(index);
        MediaHolder mediaHolder = (MediaHolder) holder;
        mImageLoader.displayImage(mContext, mediaFile.getPath(), mediaHolder.image, mCellSize, mCellSize);

        SelectionManager selectionManager = SelectionManager.getInstance();
        boolean selected = selectionManager.isSelected(mediaFile);
        mediaHolder.mask.setVisibility(selected ? View.VISIBLE : View.GONE);
        // The check icon appears only in multi-select mode, while the mask marks a chosen file in
        // either mode.
        if (selectionManager.isMultiSelect()) {
            mediaHolder.check.setVisibility(View.VISIBLE);
            mediaHolder.check.setImageResource(selected ? R.mipmap.select : R.mipmap.unselect);
        } else {
            mediaHolder.check.setVisibility(View.GONE);
        }
        if (mediaFile.getMediaType() == MediaFile.TYPE_VIDEO) {
            mediaHolder.duration.setVisibility(View.VISIBLE);
            mediaHolder.duration.setText(formatDuration(mediaFile.getDuration()));
        } else {
            mediaHolder.duration.setVisibility(View.GONE);
        }

        // Both listeners keep the file and index from this bind, so they follow list changes only
        // after a rebind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(mediaFile, index);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                onItemLongClick(mediaFile, index);
                // Returning true consumes the long press, so the tap listener does not also fire.
                return true;
            }
        });
    }

    private void onItemClick(MediaFile mediaFile, int index) {
        SelectionManager selectionManager = SelectionManager.getInstance();
        // Single-select replaces the whole selection with this file. In multi-select an unchosen
        // file is added, and a chosen one is removed only when another stays chosen: with one
        // chosen file, tapping it again leaves it chosen. Every branch ends in a preview.
        if (!selectionManager.isMultiSelect()) {
            selectionManager.removeAll();
            selectionManager.addImageToSelectList(mediaFile);
        } else if (!selectionManager.isSelected(mediaFile)) {
            selectionManager.addImageToSelectList(mediaFile);
        } else if (selectionManager.getSelects().size() > 1) {
            selectionManager.removeImageFromSelectList(mediaFile);
        }
        preview(mediaFile, index);
    }

    private void onItemLongClick(MediaFile mediaFile, int index) {
        // Without a callback, the long press changes no selection at all.
        if (mOnCallBack == null) {
            return;
        }
        SelectionManager selectionManager = SelectionManager.getInstance();
        boolean selected = selectionManager.isSelected(mediaFile);
        // Only an unchosen file in single-select mode starts multi-select, and this method does
        // not clear the selection before adding the file.
        if (!selectionManager.isMultiSelect() && !selected) {
            selectionManager.setMultiSelect(true);
            selectionManager.addImageToSelectList(mediaFile);
            mOnCallBack.Onnewlongclick(mediaFile.getPath(), index);
            preview(mediaFile, index);
        } else {
            // A chosen file in either mode, or an unchosen one in multi-select, only reports
            // whether the file is chosen; the selection is left as it is.
            mOnCallBack.Onlongclick(selected);
        }
    }

    private void preview(MediaFile mediaFile, int index) {
        if (mOnCallBack == null) {
            return;
        }
        // Videos get no selection flag, while images report whether the file is chosen after the
        // change just made.
        if (mediaFile.getMediaType() == MediaFile.TYPE_VIDEO) {
            mOnCallBack.OnClickVideo(mediaFile.getPath(), index);
        } else {
            mOnCallBack.OnClickPhoto(mediaFile.getPath(), index, SelectionManager.getInstance().isSelected(mediaFile));
        }
    }

    private static String formatDuration(long durationMs) {
        // Truncates to whole seconds and prints minutes and seconds with at least two digits each:
        // 125400 ms gives 02:05. Minutes are not capped, so 6000000 ms gives 100:00.
        long seconds = durationMs / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface OnCallBack {
        /** The camera cell; path is the configured camera folder, or null. */
        void OnClickCamera(View view, String path);

        /** An image was tapped; ispass tells whether it is chosen now. */
        void OnClickPhoto(String path, int pos, boolean ispass);

        void OnClickVideo(String path, int pos);

        void OnSingleprePhoto(String path, int pos);

        /** A long press on a chosen file (ispass true) or, in multi-select, on another one. */
        void Onlongclick(boolean ispass);

        /** A long press that started multi-select with this file added. */
        void Onnewlongclick(String path, int pos);
    }

    static class CameraHolder extends RecyclerView.ViewHolder {
        CameraHolder(View itemView) {
            super(itemView);
        }
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        GalleryImageView image;
        View mask;
        ImageView check;
        TextView duration;

        /**
         * Looks up the four child views once per holder, so each bind reuses them.
         */
        MediaHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.gallery_media_image);
            mask = itemView.findViewById(R.id.gallery_media_mask);
            check = itemView.findViewById(R.id.gallery_media_check);
            duration = itemView.findViewById(R.id.gallery_media_duration);
        }
    }
}
