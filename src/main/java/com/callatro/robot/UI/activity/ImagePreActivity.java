/*
 * The pager's adapter builds each page on demand from the shared media list and keeps one
 * VideoView per video page in mVideoViews, keyed by page position. The page-change listener and
 * onPause walk that map, so only the selected page's video runs. A video starts itself when
 * prepared only if its page is still current. That covers the page the screen opens on, because no
 * page-change event arrives for it.
 */
package com.callatro.robot.UI.activity;

import android.media.MediaPlayer;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.callatro.robot.R;
import com.callatro.robot.databinding.ActivityPreImageBinding;
import com.callatro.robot.model.prepreview.DataUtil;
import com.callatro.robot.model.prepreview.MediaFile;

import java.util.List;

/**
 * Full-screen preview of the home tab's media (DataUtil), one page each, opened at the intent's
 * "imagePosition". Images are shown whole; the video of the current page plays in a loop.
 */
public class ImagePreActivity extends BasicActivity<ActivityPreImageBinding> {

    /**
     * Read once in createViewBinding. getCount treats null as zero pages.
     */
    private List<MediaFile> mMediaFileList;
    /**
     * Page position to live VideoView; destroyItem removes entries, so it holds only pages the
     * pager still has.
     */
    private final SparseArray<VideoView> mVideoViews = new SparseArray<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pre_image;
    }

    @Override
    @NonNull
    protected void createViewBinding() {
        mMediaFileList = DataUtil.getInstance().getMediaData();
        // The home tab opens this screen with a shared-element transition named "test".
        ViewCompat.setTransitionName(mViewDataBinding.vpPreImage, "test");
        mViewDataBinding.vpPreImage.setAdapter(new PreAdapter());
        // Defaults to page 0 if the extra is missing. This jump runs before the listener is added,
        // so it does not call playOnly.
        mViewDataBinding.vpPreImage.setCurrentItem(getIntent().getIntExtra("imagePosition", 0), false);
        mViewDataBinding.vpPreImage.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                playOnly(position);
            }
        });
    }

    /**
     * Starts the video of the given page, if it is one, and pauses the others.
     */
    private void playOnly(int position) {
        // Example: videos kept at pages 2 and 3, page 3 selected. Key 3's video starts and key 2's
        // is paused if it was playing. Image pages have no entry and are skipped.
        for (int i = 0; i < mVideoViews.size(); i++) {
            VideoView videoView = mVideoViews.valueAt(i);
            if (mVideoViews.keyAt(i) == position) {
                videoView.start();
            } else if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // -1 matches no key, so every playing video is paused.
        playOnly(-1);
    }

    class PreAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mMediaFileList == null ? 0 : mMediaFileList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // The page view itself is the key object instantiateItem returns.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // position is final so the prepared callback can compare it with the current page
            // later.
            MediaFile mediaFile = mMediaFileList.get(position);
            View page;
            if (mediaFile.getMediaType() == MediaFile.TYPE_VIDEO) {
                FrameLayout frame = new FrameLayout(ImagePreActivity.this);
                VideoView videoView = new VideoView(ImagePreActivity.this);
                // Full width and natural height, centred vertically in the page.
                frame.addView(videoView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                videoView.setVideoPath(mediaFile.getPath());
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.setLooping(true);
                        // The check happens at prepare time, not build time, so a neighbour page
                        // the pager builds ahead stays paused.
                        if (mViewDataBinding.vpPreImage.getCurrentItem() == position) {
                            mp.start();
                        }
                    }
                });
                // A later page at the same position replaces the older entry.
                mVideoViews.put(position, videoView);
                page = frame;
            } else {
                ImageView imageView = new ImageView(ImagePreActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // Glide loads the file in the background and fills the view when ready.
                Glide.with(ImagePreActivity.this).load(mediaFile.getPath()).into(imageView);
                page = imageView;
            }
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Video pages stop their player before the view is removed. Image pages have no entry,
            // so only their view is removed.
            VideoView videoView = mVideoViews.get(position);
            if (videoView != null) {
                videoView.stopPlayback();
                mVideoViews.remove(position);
            }
            container.removeView((View) object);
        }
    }
}
