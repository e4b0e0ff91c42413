/*
 * Shows a strip of thumbnails for a list of SendFile items, with position 0 drawn as a header
 * image for all titles that setShowhead can hide. getItemViewType sorts positions into header,
 * image and video, onCreateViewHolder inflates the image layout for header and images and the
 * video layout for videos, and onBindViewHolder hands each to its bind method. The selected item
 * lives in checkMediaFile, shared by all rows: clicking an image or the header replaces it and
 * redraws every row so the border follows the selection. Clicks are reported through
 * OnItemClickListener.
 */
package com.callatro.robot.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callatro.robot.Bean.SendFile;
import com.callatro.robot.R;
import com.callatro.robot.utils.GlideUtils;

import java.util.List;

public class SendThumbAdapter extends RecyclerView.Adapter {

    private Context mContext = null;
    private List<SendFile> mMediaFileList = null;
    /**
     * Current selection, compared by path in image rows and by equals in video rows; null means
     * nothing has been picked yet.
     */
    public SendFile checkMediaFile = null;
    public OnItemClickListener mOnItemClickListener;
    /**
     * Whether the header at position 0 is shown; true until setShowhead changes it.
     */
    boolean show = true;

    public SendThumbAdapter(Context context, List<SendFile> mList) {
        this.mContext = context;
        this.mMediaFileList = mList;
    }

    // shows or hides the "all titles" header item
    public void setShowhead(boolean isshow) {
        show=isshow;
        notifyDataSetChanged();
    }


    // 1: header at position 0, 3: video (has a duration), 2: image
    @Override
    public int getItemViewType(int position) {
        // The list's item 0 is rendered as the header, not as a thumbnail.
        if (position == 0) {
            return 1;
        }
        // Any positive duration marks a video; zero or negative means an image.
        if (mMediaFileList.get(position).getDuration() > 0) {
            return 3;
        }
        else {
            return 2;
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = null;
        if (viewType == 2) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_image, null);
            RecyclerView.ViewHolder viewHolder = new ThumbImageHolder(view);
            return viewHolder;
        } else if (viewType == 3) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_video, null);
            RecyclerView.ViewHolder viewHolder = new ThumbVideoHolder(view);
            return viewHolder;
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_pre_image, null);
            RecyclerView.ViewHolder viewHolder = new ThumbImageHolder(view);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputes the type from the position, so the cast below matches the holder made in
        // onCreateViewHolder.
        int itemType = getItemViewType(position);
        SendFile mediaFile = mMediaFileList.get(position);
        if (itemType == 2) {
            ThumbImageHolder thumbImageHolder = (ThumbImageHolder) holder;
            bindImageView(thumbImageHolder, mediaFile, position);
        } else if (itemType == 3) {
            ThumbVideoHolder thumbVideoHolder = (ThumbVideoHolder) holder;
            bindVideoView(thumbVideoHolder, mediaFile, position);
        } else if (itemType == 1) {
            ThumbImageHolder thumbImageHolder = (ThumbImageHolder) holder;
            bindallView(thumbImageHolder, mediaFile, position);
        }


    }

    private void bindImageView(final ThumbImageHolder itemHolder, final SendFile mediaFile, final int position) {
        // A failed image load is printed and the row is still bound.
        try {
            GlideUtils.loadRectImageView(mContext, mediaFile.getPath(), itemHolder.itemPreImage);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // With no selection yet, the border visibility is left untouched.
        if (checkMediaFile != null) {
            // border marks the selected file
            if (mediaFile.getPath().equals(checkMediaFile.getPath())) {
                itemHolder.itemBorder.setVisibility(View.VISIBLE);
            } else {
                itemHolder.itemBorder.setVisibility(View.GONE);
            }
        }
        // The text marker shows only when the file has a non-empty title.
        if (mediaFile.getTitle() == null || mediaFile.getTitle().equals("")) {
            itemHolder.hastext.setVisibility(View.GONE);
        } else {
            itemHolder.hastext.setVisibility(View.VISIBLE);
        }

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection changes before the listener runs, so the listener sees the new
                // checkMediaFile; notifyDataSetChanged then redraws every border.
                checkMediaFile = mediaFile;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemHolder.itemPreImage, mediaFile, position);
                }
                SendThumbAdapter.this.notifyDataSetChanged();
            }
        });
    }


    private void bindVideoView(final ThumbVideoHolder itemHolder, final SendFile mediaFile, final int position) {
        try {
            GlideUtils.loadImageView(mContext, mediaFile.getPath(), itemHolder.itemPreImage, R.mipmap.gallery_pick_photo, R.mipmap.gallery_pick_photo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // equals against a null selection is false, so no video border shows before anything is
        // picked.
        if (mediaFile.equals(checkMediaFile)) {
            itemHolder.itemBorder.setVisibility(View.VISIBLE);
        } else {
            itemHolder.itemBorder.setVisibility(View.GONE);
        }
        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Video clicks only report to the listener; the selection and borders stay as they
                // were.
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(itemHolder.itemPreImage, mediaFile, position);
                }
            }
        });
    }
    private void bindallView(final ThumbImageHolder itemHolder, final SendFile mediaFile, final int position) {
        // Shown: wrap-content size and the header image. Hidden: zero width and height plus GONE,
        // so the slot takes no space in the strip.
        if (show) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemHolder.itemView.setVisibility(View.VISIBLE);
            itemHolder.itemView.setLayoutParams(params);
            itemHolder.itemView.setLayoutParams(params);

            GlideUtils.loadRectImageView(mContext,R.mipmap.alltitile, itemHolder.itemPreImage);

        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.height = 0;
            params.width = 0;
            itemHolder.itemView.setVisibility(View.GONE);
            itemHolder.itemView.setLayoutParams(params);

        }

        // a selection without a path stands for the header
        if (checkMediaFile != null && checkMediaFile.getPath() == null) {
            itemHolder.itemBorder.setVisibility(View.VISIBLE);
        }else{
            itemHolder.itemBorder.setVisibility(View.GONE);
        }

        itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the selection with a fresh SendFile, reports list item 0 to the
                // listener, and redraws all rows.
                checkMediaFile = new SendFile();
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onAllTitleClick(mediaFile);
                }
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields no rows, header included; otherwise the header occupies one
        // of the list's slots, so the count equals the list size.
        if (mMediaFileList != null && mMediaFileList.size() > 0) {
            return mMediaFileList.size();
        }
        return 0;
    }

    class ThumbImageHolder extends RecyclerView.ViewHolder {
        ImageView hastext;
        ImageView itemPreImage;
        View itemBorder;

        ThumbImageHolder(View itemView) {
            super(itemView);
            itemPreImage = itemView.findViewById(R.id.item_pre_image);
            itemBorder = itemView.findViewById(R.id.item_image_border);
            hastext = itemView.findViewById(R.id.item_hastext);
        }
    }


    class ThumbVideoHolder extends RecyclerView.ViewHolder {
        ImageView itemPreImage;
        View itemBorder;

        ThumbVideoHolder(View itemView) {
            super(itemView);
            itemPreImage = itemView.findViewById(R.id.item_pre_image);
            itemBorder = itemView.findViewById(R.id.item_image_border);
        }
    }

    /**
     * One listener at a time; a later call replaces the earlier one.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, SendFile mediaFile, int position);

        void onAllTitleClick(SendFile mediaFile);
    }
}
