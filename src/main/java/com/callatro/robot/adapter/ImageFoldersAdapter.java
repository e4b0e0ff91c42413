/*
 * Binds each MediaFolder to a row with its name, file count, cover and check mark. One index,
 * mCurrentImageFolderIndex, decides which row is checked. A tap stores the row's position as that
 * index and redraws every row so the old check clears. It then calls the listener, if one is set.
 */
package com.callatro.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.callatro.robot.R;
import com.callatro.robot.model.prepreview.MediaFolder;

import java.util.List;

/**
 * Rows of the media folders, with the current one marked. A tap makes the row current and
 * tells the listener its position.
 */
public class ImageFoldersAdapter extends RecyclerView.Adapter<ImageFoldersAdapter.ViewHolder> {
    private Context mContext;

    private List<MediaFolder> mMediaFolderList;

    /**
     * Starts at 0, so before any tap the first row shows as checked.
     */
    private int mCurrentImageFolderIndex;

    private OnImageFolderChangeListener mImageFolderChangeListener;

    public ImageFoldersAdapter(Context context, List<MediaFolder> mediaFolderList) {
        this.mContext = context;
        // The list reference is kept as given, so later changes to it show after the next notify.
        this.mMediaFolderList = mediaFolderList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_media_folder, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        MediaFolder mediaFolder = mMediaFolderList.get(position);
        holder.folderName.setText(mediaFolder.getFolderName());
        // size() is called on the folder's list directly, so each folder needs a non-null list.
        holder.folderCount.setText(String.valueOf(mediaFolder.getMediaFileList().size()));
        // When the cover is null, no load is started for this row.
        if (mediaFolder.getFolderCover() != null) {
            Glide.with(mContext).load(mediaFolder.getFolderCover()).centerCrop().into(holder.folderCover);
        }
        // Example: with index 2, only row 2 gets the select icon and every other row gets
        // unselect.
        holder.folderCheck.setImageResource(position == mCurrentImageFolderIndex ? R.mipmap.select : R.mipmap.unselect);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position was fixed when the row was bound. The full rebind below gives every row
                // a fresh handler with its current position.
                mCurrentImageFolderIndex = position;
                // Redraws all rows, because the row that lost the check is not tracked separately.
                notifyDataSetChanged();
                if (mImageFolderChangeListener != null) {
                    // The listener gets the tapped row's view and its index in the list.
                    mImageFolderChangeListener.onImageFolderChange(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return mMediaFolderList == null ? 0 : mMediaFolderList.size();
    }

    /**
     * Item更改监听接口
     */
    public interface OnImageFolderChangeListener {
        /**
         * position is the index into the list given to the constructor.
         */
        public void onImageFolderChange(View view, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView folderCover, folderCheck;
        private TextView folderName, folderCount;

        public ViewHolder(View itemView) {
            super(itemView);
            // The four views are looked up once per holder and reused on each bind.
            folderCover = itemView.findViewById(R.id.folder_cover);
            folderCheck = itemView.findViewById(R.id.folder_check);
            folderName = itemView.findViewById(R.id.folder_name);
            folderCount = itemView.findViewById(R.id.folder_count);
        }
    }

    public void setOnImageFolderChangeListener(OnImageFolderChangeListener imageFolderChangeListener) {
        this.mImageFolderChangeListener = imageFolderChangeListener;
    }
}
