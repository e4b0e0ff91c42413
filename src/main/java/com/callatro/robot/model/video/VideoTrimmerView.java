package com.callatro.robot.model.video;

import android.app.Activity;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.callatro.robot.R;
import com.callatro.robot.model.videocompressor.VideoCompress;

import java.util.Locale;

/**
 * The trimmer of the video send screen: it plays the video, lets the user pick the part to send
 * with a start bar and an end bar, and cuts that part with VideoCompress.
 */
public class VideoTrimmerView extends LinearLayout {

    /** The shortest part that can be picked, the picker's floor for a video (videotooshort). */
    private static final int MIN_RANGE_MS = 3000;

    private final VideoView mVideoView;
    private final TextView mRangeText;
    private final SeekBar mStartBar;
    private final SeekBar mEndBar;
    private VideoTrimListener mOnTrimVideoListener;
    private Uri mSourceUri;
    private int mStartMs;
    private int mEndMs;

    /** While the video plays, it goes back to the start of the range at the range's end. */
    private final Runnable mKeepInRange = new Runnable() {
        @Override
        public void run() {
            if (mVideoView.getCurrentPosition() >= mEndMs) {
                mVideoView.seekTo(mStartMs);
            }
            postDelayed(this, 200);
        }
    };

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.trimmer_view, this, true);
        mVideoView = findViewById(R.id.trim_video);
        mRangeText = findViewById(R.id.trim_range);
        mStartBar = findViewById(R.id.trim_start);
        mEndBar = findViewById(R.id.trim_end);
        SeekBar.OnSeekBarChangeListener barListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                // Each end stays at least MIN_RANGE_MS from the other.
                int ms;
                if (bar == mStartBar) {
                    ms = mStartMs = Math.max(0, Math.min(progress, mEndMs - MIN_RANGE_MS));
                } else {
                    ms = mEndMs = Math.min(bar.getMax(), Math.max(progress, mStartMs + MIN_RANGE_MS));
                }
                if (ms != progress) {
                    bar.setProgress(ms);
                }
                mVideoView.seekTo(ms);
                showRange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
            }
        };
        mStartBar.setOnSeekBarChangeListener(barListener);
        mEndBar.setOnSeekBarChangeListener(barListener);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mVideoView.seekTo(mStartMs);
                mVideoView.start();
                removeCallbacks(mKeepInRange);
                post(mKeepInRange);
            }
        });
    }

    public void setOnTrimVideoListener(VideoTrimListener listener) {
        mOnTrimVideoListener = listener;
    }

    /** Loads the video and picks all of it. A video whose length can't be read is kept whole. */
    public void initVideoByURI(Uri uri) {
        mSourceUri = uri;
        int duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(getContext(), uri);
            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        mStartMs = 0;
        mEndMs = duration;
        mStartBar.setMax(duration);
        mEndBar.setMax(duration);
        mStartBar.setProgress(0);
        mEndBar.setProgress(duration);
        showRange();
        mVideoView.setVideoURI(uri);
    }

    /**
     * Cuts the picked range into outBase + ".mp4". width and height are the receiving device's
     * screen; VideoCompress keeps the recorded size (see there). The listener is called on the
     * main thread.
     */
    public void onSaveClicked(Activity activity, String outBase, int width, int height, final VideoCompress.CompressListener listener) {
        final String out = outBase + ".mp4";
        mVideoView.pause();
        if (mOnTrimVideoListener != null) {
            mOnTrimVideoListener.onStartTrim();
        }
        VideoCompress.cutVideo(mSourceUri.getPath(), out, mStartMs, mEndMs, new VideoCompress.CompressListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onSuccess() {
                if (mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.onFinishTrim(out);
                }
                listener.onSuccess();
            }

            @Override
            public void onFail() {
                if (mOnTrimVideoListener != null) {
                    mOnTrimVideoListener.onCancel();
                }
                listener.onFail();
            }

            @Override
            public void onProgress(float percent) {
                listener.onProgress(percent);
            }
        });
    }

    /** The length of the picked range in seconds, the unit of SendFile's duration. */
    public int getmDuration() {
        return (mEndMs - mStartMs) / 1000;
    }

    public void onDestroy() {
        removeCallbacks(mKeepInRange);
        mVideoView.stopPlayback();
    }

    private void showRange() {
        mRangeText.setText(time(mStartMs) + " - " + time(mEndMs));
    }

    private static String time(int ms) {
        int s = ms / 1000;
        return String.format(Locale.US, "%d:%02d", s / 60, s % 60);
    }
}
