package com.callatro.robot.model.videocompressor;

import android.os.Handler;
import android.os.Looper;

import org.mp4parser.Container;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.builder.DefaultMp4Builder;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.mp4parser.muxer.tracks.ClippedTrack;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Stand-in for the video compressor. Re-encoding a clip to the receiving device's width and
 * height needs a hardware video codec, which cannot run here; this keeps the chosen time range
 * by copying its samples into a new MP4 with the pure-Java org.mp4parser library, so the clip
 * keeps the size it was recorded at. The cut starts at the key frame at or before the start.
 */
public class VideoCompress {

    /** Every call is made on the main thread. */
    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }

    /**
     * Writes the part of srcPath from startMs to endMs into destPath on a thread of its own. An
     * endMs not above startMs keeps the video to its end.
     */
    public static void cutVideo(final String srcPath, final String destPath, final long startMs, final long endMs, final CompressListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean done = false;
                try {
                    cut(srcPath, destPath, startMs / 1000.0, endMs > startMs ? endMs / 1000.0 : Double.MAX_VALUE);
                    done = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final boolean ok = done;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            listener.onProgress(100);
                            listener.onSuccess();
                        } else {
                            listener.onFail();
                        }
                    }
                });
            }
        }, "VideoCompress").start();
    }

    private static void cut(String srcPath, String destPath, double start, double end) throws Exception {
        Movie movie = MovieCreator.build(srcPath);
        List<Track> tracks = movie.getTracks();
        try {
            // Every track starts where the first track with key frames can start decoding.
            for (Track track : tracks) {
                long[] sync = track.getSyncSamples();
                if (sync != null && sync.length > 0) {
                    start = keyFrameTime(track, sync, start);
                    break;
                }
            }
            Movie clip = new Movie();
            clip.setMatrix(movie.getMatrix());
            for (Track track : tracks) {
                long[] durations = track.getSampleDurations();
                double scale = track.getTrackMetaData().getTimescale();
                int from = durations.length;
                int to = durations.length;
                double time = 0;
                for (int i = 0; i < durations.length; i++) {
                    if (from == durations.length && time >= start) {
                        from = i;
                    }
                    if (time >= end) {
                        to = i;
                        break;
                    }
                    time += durations[i] / scale;
                }
                if (from < to) {
                    clip.addTrack(new ClippedTrack(track, from, to));
                }
            }
            if (clip.getTracks().isEmpty()) {
                throw new IllegalArgumentException("no samples between " + start + " and " + end + " s");
            }
            Container out = new DefaultMp4Builder().build(clip);
            try (FileOutputStream fos = new FileOutputStream(destPath)) {
                out.writeContainer(fos.getChannel());
            }
        } finally {
            for (Track track : tracks) {
                track.close();
            }
        }
    }

    /** The time of the last key frame at or before start; sync holds 1-based sample numbers. */
    private static double keyFrameTime(Track track, long[] sync, double start) {
        long[] durations = track.getSampleDurations();
        double scale = track.getTrackMetaData().getTimescale();
        double time = 0;
        double keyTime = 0;
        int next = 0;
        for (int i = 0; i < durations.length && time <= start; i++) {
            if (next < sync.length && sync[next] == i + 1) {
                keyTime = time;
                next++;
            }
            time += durations[i] / scale;
        }
        return keyTime;
    }
}
