package com.baidu.faceu.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.baidu.faceu.camera.CameraManager;
import com.baidu.faceu.media.VideoRecorder;
import com.baidu.faceu.tracking.FrameRenderer;
import com.baidu.faceu.util.FaceChecker;
import com.example.myapp.FaceData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

/**
 * The camera home's FaceView on the host's camera, codecs, muxer and microphone: live frames
 * with the chosen material's face drawn over the tracked face, and a recording.
 */
@RunWith(RobolectricTestRunner.class)
public class FaceViewTest {

    private static final int MATERIAL_FACE = 0xFFC8785A;
    private static final int FRAME_FACE = 0xFFE0AB90;
    private static final int FRAME_GREY = 0xFF333333;
    private static final byte[] VIDEO_SAMPLE = "VFRM".getBytes();
    private static final byte[] CLOSING_SAMPLE = "CFRM".getBytes();

    private static volatile boolean stopped;

    @Test
    public void materialFaceIsDrawnOverTheFaceInThePreview() throws Exception {
        FaceView faceView = openFaceView();
        int[] material = new int[200 * 240];
        Arrays.fill(material, 0xFF2040A0);
        for (int y = 40; y < 200; y++) {
            Arrays.fill(material, y * 200 + 40, y * 200 + 160, MATERIAL_FACE);
        }
        FaceData faceData = new FaceData(Bitmap.createBitmap(material, 200, 240, Bitmap.Config.ARGB_8888));
        assertTrue(FaceChecker.check(faceData));
        faceView.setFaceData(faceData);

        Bitmap shown = null;
        Camera camera = CameraManager.open(CameraManager.FACING_FRONT);
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end
                && (shown == null || shown.getPixel(240, 300) != MATERIAL_FACE); ) {
            shadowOf(camera).invokePreviewCallback(frame(true));
            pass(50);
            shown = FrameRenderer.getInstance().getCurrentBitmap();
        }
        // The square shows rows 80 to 560 of the upright frame, whose face spans x 140-340, y 220-460.
        assertEquals(MATERIAL_FACE, shown.getPixel(240, 300));
        assertEquals(FRAME_FACE, shown.getPixel(240, 160));
        assertEquals(FRAME_GREY, shown.getPixel(20, 20));
    }

    @Test
    public void recordingEndsInAVideoFileWithItsFrames() throws Exception {
        // the codec list the app read at its start had no encoders
        ShadowMediaCodecList.reset();
        addEncoder("OMX.google.h264.encoder", MediaFormat.createVideoFormat("video/avc", 480, 480),
                480 * 480 * 3 / 2, () -> stopped ? CLOSING_SAMPLE : VIDEO_SAMPLE);
        addEncoder("OMX.google.aac.encoder", MediaFormat.createAudioFormat("audio/mp4a-latm", 44100, 1),
                4096, () -> new byte[]{0});
        VideoRecorder.getInstance().prepare(480, 480);
        stopped = false;
        FaceView faceView = openFaceView();
        Camera camera = CameraManager.open(CameraManager.FACING_FRONT);
        String[] paths = new String[2];
        CountDownLatch finished = new CountDownLatch(1);

        assertTrue(faceView.startTracking(new VideoRecorder.RecordCallback() {
            @Override
            public void onFinish(String videoPath, String posterPath) {
                paths[0] = videoPath;
                paths[1] = posterPath;
                finished.countDown();
            }

            @Override
            public void onError(int error, String msg) {
                finished.countDown();
            }
        }));
        // frames for 3 s, so that both encoders report their formats even on a busy machine
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            shadowOf(camera).invokePreviewCallback(frame(false));
            pass(60);
        }
        stopped = true;
        assertTrue(faceView.stopTracking());

        assertTrue(finished.await(10, TimeUnit.SECONDS));
        byte[] video = Files.readAllBytes(new File(paths[0]).toPath());
        assertTrue(count(video, VIDEO_SAMPLE) > 0);
        // the recorded frames are followed by the five blurred closing frames
        assertTrue(count(video, CLOSING_SAMPLE) >= 5);
        assertTrue(new File(paths[1]).length() > 0);
    }

    /**
     * Lets the worker threads run for a while; the renderer's 10 ms ticks follow the host clock.
     */
    private static void pass(long ms) throws InterruptedException {
        Thread.sleep(ms);
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    private static FaceView openFaceView() {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        ShadowCamera.addCameraInfo(0, front);
        FaceView faceView = new FaceView(RuntimeEnvironment.getApplication());
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) faceView.getChildAt(0))
                .getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
            callback.surfaceCreated(holder);
        }
        return faceView;
    }

    /**
     * An NV21 preview frame as the front camera gives it (640 x 480, sideways): grey, with a
     * skin-tone block that stands upright at x 140-340, y 220-460.
     */
    private static byte[] frame(boolean withFace) {
        byte[] nv21 = new byte[640 * 480 * 3 / 2];
        Arrays.fill(nv21, 0, 640 * 480, (byte) 60);
        Arrays.fill(nv21, 640 * 480, nv21.length, (byte) 128);
        for (int y = 140; withFace && y < 340; y++) {
            Arrays.fill(nv21, y * 640 + 180, y * 640 + 420, (byte) 174);
            for (int x = 180; y % 2 == 0 && x < 420; x += 2) {
                nv21[640 * 480 + y / 2 * 640 + x] = (byte) 153;
                nv21[640 * 480 + y / 2 * 640 + x + 1] = (byte) 108;
            }
        }
        return nv21;
    }

    private static int count(byte[] data, byte[] sample) {
        int found = 0;
        for (int i = 0; i + sample.length <= data.length; i++) {
            if (Arrays.equals(sample, Arrays.copyOfRange(data, i, i + sample.length))) {
                found++;
            }
        }
        return found;
    }

    /**
     * A host encoder that turns each frame it is given into one short sample.
     */
    private static void addEncoder(String name, MediaFormat format, int inputSize, Supplier<byte[]> sample) {
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(name).setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(format).setIsEncoder(true)
                        .setColorFormats(format.containsKey(MediaFormat.KEY_WIDTH)
                                ? new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar} : null)
                        .build())
                .build());
        ShadowMediaCodec.addEncoder(name, new ShadowMediaCodec.CodecConfig(inputSize, 64, (in, out) -> {
            if (in.hasRemaining()) {
                out.put(sample.get());
            }
        }));
    }
}
