/*
 * Records the AR scene into MP4 files: a MediaRecorder takes its frames from a surface, and the
 * scene view mirrors itself onto that surface while recording runs. Callers set the scene view
 * and, if they wish, the quality and orientation, then call onToggleRecord once to start and again
 * to stop. One MediaRecorder serves every recording and is reset after each stop or failed start,
 * so it can be configured again.
 */
package com.lanlenor.arsandbox.ar;

import android.app.Activity;
import android.content.res.Configuration;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.util.Log;
import android.view.Surface;

import com.google.ar.sceneform.SceneView;
import com.lanlenor.eventmapwizard.ws.MyConstants;

import java.io.File;
import java.io.IOException;

/**
 * Records what the AR view shows into an MP4 file: the scene view is mirrored onto the surface of
 * a MediaRecorder while recording runs. Each recording goes to a new file under the app's folder
 * in Movies; videoPath holds the file of the last recording.
 */
public class VideoRecorder {
    private static final String TAG = VideoRecorder.class.getSimpleName();

    private final Activity activity;
    private SceneView sceneView;
    /**
     * Created on the first start; after reset() it is back in its initial state for the next
     * recording.
     */
    private MediaRecorder mediaRecorder;
    /**
     * Non-null only while the scene is being mirrored onto it.
     */
    private Surface encoderSurface;
    private File videoPath;
    /**
     * True only between a start that fully succeeded and the next stop.
     */
    private boolean recording;
    private int videoQuality = CamcorderProfile.QUALITY_HIGH;
    private int orientation = Configuration.ORIENTATION_PORTRAIT;

    public VideoRecorder(Activity activity) {
        this.activity = activity;
    }

    public void setSceneView(SceneView sceneView) {
        this.sceneView = sceneView;
    }

    /**
     * The CamcorderProfile quality and the screen orientation (Configuration.ORIENTATION_*) of the
     * next recording; a portrait recording swaps the profile's width and height.
     */
    public void setVideoQuality(int quality, int orientation) {
        this.videoQuality = quality;
        this.orientation = orientation;
    }

    public File getVideoPath() {
        return videoPath;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts recording if it is stopped, else stops it. Returns true when recording has just
     * started.
     */
    public boolean onToggleRecord() {
        if (recording) {
            stopRecordingVideo();
        } else {
            startRecordingVideo();
        }
        // After a failed start, recording stays false, so the caller sees false just as it would
        // after a stop.
        return recording;
    }

    private void startRecordingVideo() {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), MyConstants.appFolderName);
        if (!folder.exists()) folder.mkdirs();
        // The millisecond timestamp in the name gives every recording a new file.
        videoPath = new File(folder, "Sandbox_" + System.currentTimeMillis() + ".mp4");

        // A quality the device has no profile for falls back to QUALITY_HIGH.
        CamcorderProfile profile = CamcorderProfile.hasProfile(videoQuality)
                ? CamcorderProfile.get(videoQuality) : CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
        // With a 1920x1080 profile, landscape records 1920x1080 and portrait records 1080x1920.
        int width = orientation == Configuration.ORIENTATION_LANDSCAPE ? profile.videoFrameWidth : profile.videoFrameHeight;
        int height = orientation == Configuration.ORIENTATION_LANDSCAPE ? profile.videoFrameHeight : profile.videoFrameWidth;
        if (mediaRecorder == null) mediaRecorder = new MediaRecorder();
        // MediaRecorder needs its source before the output format, and the format before the file,
        // rate, size and encoder. prepare() must come after all of them.
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        mediaRecorder.setOutputFile(videoPath.getAbsolutePath());
        mediaRecorder.setVideoEncodingBitRate(profile.videoBitRate);
        mediaRecorder.setVideoFrameRate(profile.videoFrameRate);
        mediaRecorder.setVideoSize(width, height);
        mediaRecorder.setVideoEncoder(profile.videoCodec);
        try {
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (IOException | IllegalStateException e) {
            Log.e(TAG, "Unable to start recording", e);
            // reset() returns the recorder to its initial state so a later toggle can configure it
            // again; recording and the surface stay unset.
            mediaRecorder.reset();
            return;
        }
        // The input surface exists only after prepare(), so it is taken here. The mirror fills it
        // from corner 0,0 at the recorded size.
        encoderSurface = mediaRecorder.getSurface();
        sceneView.startMirroringToSurface(encoderSurface, 0, 0, width, height);
        recording = true;
    }

    private void stopRecordingVideo() {
        // Cleared first, so the recorder counts as stopped even if stop() throws.
        recording = false;
        if (encoderSurface != null) {
            sceneView.stopMirroringToSurface(encoderSurface);
            encoderSurface = null;
        }
        try {
            // stop() throws a RuntimeException when no valid frames were recorded, for example on
            // a stop right after start. The error is logged, and reset() below still runs.
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            Log.e(TAG, "Unable to stop recording", e);
        }
        mediaRecorder.reset();
    }
}
