/*
 * Records an MP4 file with AVC video built from ARGB pixel arrays and AAC audio read from the
 * microphone, using MediaCodec encoders and one MediaMuxer driven from background HandlerThreads.
 * Callers use the shared instance in order: prepare picks the encoder and formats, startRecord
 * creates the muxer and codecs and starts the audio loop, encodeFrame queues each frame to the
 * video thread, and stopRecord hands off to an end thread. The end thread queues a few blurred,
 * watermarked closing frames and then the video end of stream. Both encode threads add tracks to
 * the shared muxer, and the muxer starts only once both track flags are true. Whichever encoder
 * drains its end of stream last runs releaseCodecs, which finalizes the file and reports through
 * RecordCallback.
 */
package com.baidu.faceu.media;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.baidu.faceu.MyApplication;
import com.baidu.faceu.blur.Blur;
import com.baidu.faceu.tracking.FrameRenderer;
import com.baidu.faceu.util.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * The wrapper class to implement the video record function.
 * This class uses MediaCodec and MediaMuxer for video encode
 *
 */
@SuppressLint("NewApi")
public class VideoRecorder
{
    private static final String TAG = VideoRecorder.class.getSimpleName();
    // message id definitions
    private static final int MSG_ENCODE_VIDEO = 1;
    /**
     * MSG_ENCODE_AUDIO is sent only to audioHandler, while MSG_ENCODE_VIDEO and MSG_STOP_VIDEO go
     * to videoHandler, so a stop queued after frames is handled after them on that one looper.
     */
    private static final int MSG_ENCODE_AUDIO = 2;
    private static final int MSG_STOP_VIDEO = 3;
    private static final int MSG_BLUR_AND_WATERMARK = 4;
    // timeouts
    private static final int WAIT_TIMEOUT_MS = 2000;
    /**
     * Expressed in microseconds, so each dequeueInputBuffer or dequeueOutputBuffer call waits at
     * most 10 ms before returning INFO_TRY_AGAIN_LATER.
     */
    private static final int DEQUEUE_TIMEOUT_US = 10000;
    // file format definitions
    public static final int FORMAT_VIDEO_ENCODE = 1;
    /**
     * createOutputFile maps FORMAT_AUDIO_ENCODE to an .mp4 in the Movies folder and
     * FORMAT_VIDEO_ENCODE to a .jpg in the Pictures folder; startRecord uses the first for the
     * recording and the video handler uses the second for the poster.
     */
    public static final int FORMAT_AUDIO_ENCODE = 2;

    /**
     * Gates only the two format dumps in prepare; the other Logger calls run regardless.
     */
    private static final boolean DEBUG_ENABLED = true;
    /**
     * Created lazily by getInstance; its constructor starts the two encode threads.
     */
    private static VideoRecorder instance;
    private static final String MPEG4_ENCODER = "OMX.google.mpeg4.encoder";
    private static final String AAC_ENCODER = "OMX.google.aac.encoder";
    private static final String QCOM_AVC_ENCODER = "OMX.qcom.video.encoder.avc";
    private static final String H264_ENCODER = "OMX.google.h264.encoder";
    private static final String MIME_VIDEO_AVC = "video/avc";


    // audio mime type for aac encode
    private static final String MIME_AUDIO_AAC = "audio/mp4a-latm";
    // audio aac profile definition
    private static final int AAC_PROFILE_LC = 2;
    private static final int SYNC_INTERVAL_SEC = 5;
    /**
     * Accepted by isSupportedColorFormat, but prepare configures only three literal color formats,
     * so an encoder whose first supported format is this value leaves the recorder unconfigured.
     */
    private static final int COLOR_FORMAT_YUV_ALT = 39;

    private static final int OUTPUT_QUEUE_SIZE = 2;

    // define used thread name
    private static final String VIDEO_THREAD_NAME = "video_encode_thread";
    private static final String AUDIO_THREAD_NAME = "audio_encode_thread";

    // video and audio encode parameter
    private static final int VIDEO_BITRATE = 1000000;
    /**
     * Only advertised to the encoder; real frame timing comes from wall-clock milliseconds taken
     * in encodeFrame.
     */
    private static final int VIDEO_FRAME_RATE = 15;
    private static final int I_FRAME_INTERVAL = 10;
    /**
     * 128000 bits per second for the mono AAC stream configured in prepare.
     */
    private static final int AUDIO_BITRATE = 128 * 1000;
    // AudioRecorder record params
    private static final int AUDIO_SAMPLE_RATE = 44100;
    /**
     * The audio loop reads into a short array of twice this size, 1024 samples, which at 44100 Hz
     * mono is about 23 ms of sound per read.
     */
    private static final int BUFFER_SIZE = 512;
    /**
     * Replaced by prepare; every frame array is read as videoWidth by videoHeight pixels and the
     * YUV buffer is sized from these, e.g. 480 by 480 gives 345600 bytes.
     */
    private int videoWidth = 480;
    private int videoHeight = 480;

    /**
     * Set by startRecord and cleared by stopRecord; encodeFrame ignores frames while false, and
     * the audio loop runs only while it is true.
     */
    private boolean recording = false;
    /**
     * Wall-clock base for every presentation timestamp; video frames carry the difference in
     * milliseconds and audio converts it to microseconds.
     */
    private long recordStartTimeMs = -1;
    /**
     * Set only by a prepare call that found an encoder and an accepted color format; until then
     * startRecord returns false.
     */
    private boolean formatsConfigured = false;
    /**
     * True from stopRecord until releaseCodecs finishes, so startRecord cannot open a new session
     * while the old one is still draining.
     */
    private boolean stopping = false;
    /**
     * Each flag turns true when its encoder's track is added (or, for audio, when no audio encoder
     * will run) and false when that encoder delivers end of stream; releaseCodecs tears down only
     * when both are false.
     */
    private boolean videoTrackReady = false;
    private boolean audioTrackReady = false;
    /**
     * Set by startRecord so the next video message saves a poster JPEG and queues its frame with
     * timestamp 0 and the key-frame flag; cleared after that one message.
     */
    private boolean pendingKeyFrame = false;
    /**
     * Set when the second track is added and the muxer starts; every writeSampleData is skipped
     * while false, so samples encoded earlier are released unwritten.
     */
    private boolean muxerStarted = false;
    /**
     * True when the chosen AAC encoder matched isCoolpadMtkAac; the recording then runs video-only
     * and the end handler clears audioTrackReady itself.
     */
    private boolean isCoolpadMtkEncoder = false;

    /**
     * Started in the constructor together with the audio thread; it carries frame encoding and the
     * video end of stream.
     */
    private HandlerThread videoThread = new HandlerThread(
            VIDEO_THREAD_NAME);

    private EncodeHandler videoHandler;
    private HandlerThread audioThread;

    private EncodeHandler audioHandler;
    // used for end the encode
    private HandlerThread endThread;
    /**
     * Created on the first stopRecord and reused for later stops.
     */
    private EndHandler endHandler;

    private MediaCodec videoCodec;
    private MediaCodec audioCodec;
    private MediaFormat videoFormat;
    private MediaFormat audioFormat;
    private MediaCodecInfo videoCodecInfo;
    /**
     * Decoded from the asset on the first stop that has a frame to blur, then kept for later
     * stops.
     */
    private Bitmap watermark;
    private File outputFile;
    private FileOutputStream outputStream;

    /**
     * Returned by MediaMuxer.addTrack on the format-change event; reset to -1 when releaseCodecs
     * tears the muxer down.
     */
    private int videoTrackIndex;
    private int audioTrackIndex;

    private MediaMuxer muxer;

    /**
     * Called from releaseCodecs, which runs on the audio or video encode thread, so
     * implementations are not called on the thread that started the recording.
     */
    public interface RecordCallback{

        /**
         * posterPath is null when the first frame's JPEG could not be written.
         */
        public void onFinish(String videoPath, String posterPath);
        public void onError(int error, String msg);

    }

    private RecordCallback callback;
    /**
     * Set by the video handler after the first frame is saved as JPEG; reset by startRecord so a
     * failed save reports null.
     */
    private String snapshotPath;


    /**
     * Private so that getInstance is the only way to obtain the recorder; both loopers exist
     * before any message can be sent.
     */
    private VideoRecorder(){
        videoThread.start();
        videoHandler = new EncodeHandler(videoThread.getLooper());
        audioThread = new HandlerThread(AUDIO_THREAD_NAME);
        audioThread.start();
        audioHandler = new EncodeHandler(audioThread.getLooper());
    }


    /**
     * prepare the video and audio formats
     * @param width  video width
     * @param height video height
     */
    public void prepare(int width, int height){
        // Only the first call that succeeds configures anything; later calls keep the first width
        // and height even if they differ, while a failed call leaves the flag false so the next
        // call tries again.
        if (!formatsConfigured){
            MediaCodecInfo codecInfo = findVideoEncoder(MIME_VIDEO_AVC);
            Logger.debug(TAG, "the codec name" + (codecInfo != null ? codecInfo.getName() : null));

            if (codecInfo != null){
                int colorFormat = selectColorFormat(codecInfo, MIME_VIDEO_AVC);
                Logger.debug(TAG, "found colorFormat: " + colorFormat);
                // Any other value, including -1 from selectColorFormat when no format is accepted,
                // leaves formatsConfigured false.
                if (colorFormat == 21 || colorFormat == 20 || colorFormat == 19){
                    videoWidth = width;
                    videoHeight = height;
                    videoFormat = MediaFormat.createVideoFormat(MIME_VIDEO_AVC, videoWidth, videoHeight);
                    videoFormat.setInteger(MediaFormat.KEY_COLOR_FORMAT, colorFormat);
                    videoFormat.setInteger(MediaFormat.KEY_BIT_RATE, VIDEO_BITRATE);
                    videoFormat.setInteger(MediaFormat.KEY_FRAME_RATE, VIDEO_FRAME_RATE);
                    videoFormat.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
                    videoCodecInfo = codecInfo;
                    if (DEBUG_ENABLED)
                    {
                        Logger.debug(TAG,"video format: " + videoFormat);
                    }

                    // Set together with the audio format below, so startRecord can rely on both
                    // formats whenever the flag is true.
                    formatsConfigured = true;
                    // configure audio format
                    audioFormat = new MediaFormat();
                    // Mono AAC-LC at 44100 Hz, matching the mono 16-bit PCM that the audio loop
                    // records at the same rate.
                    audioFormat.setString(MediaFormat.KEY_MIME, MIME_AUDIO_AAC);
                    audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, AAC_PROFILE_LC);
                    audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);
                    audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, AUDIO_SAMPLE_RATE);
                    audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, AUDIO_BITRATE);

                    if (DEBUG_ENABLED)
                    {
                        Logger.debug(TAG, "audio format: " + audioFormat);
                    }
                }
                else{
                    Logger.debug(TAG, "the color format not supported");
                }
            }
            else
            {
                Logger.debug(TAG, "Unable to find an appropriate codec for " + MIME_VIDEO_AVC);
            }
        }
    }

    /**
     * Synchronized so two threads racing on the first call cannot create two recorders with two
     * pairs of threads.
     */
    public static synchronized VideoRecorder getInstance(){
        if (instance == null){
            instance = new VideoRecorder();
        }

        return instance;
    }

    public boolean startRecord(RecordCallback callback) {
        try
        {
            Logger.debug(TAG, "startRecord");
            // Without prepare there is no codec info or video format to configure the encoder
            // with.
            if (!formatsConfigured){
                return false;
            }

            // A stop still draining (stopping) would share the codec and muxer fields with a new
            // session, so both states refuse.
            if (recording || stopping){
                return false;
            }

            this.callback = callback;
            pendingKeyFrame = true;
            snapshotPath = null;
            // record the start time
            recordStartTimeMs = Calendar.getInstance().getTimeInMillis();
            // FORMAT_AUDIO_ENCODE is the type that yields the .mp4 path; null means the directory
            // could not be created.
            outputFile = createOutputFile(FORMAT_AUDIO_ENCODE);
            if (outputFile == null){
                return false;
            }
            // create media muxer
            try
            {
                muxer = new MediaMuxer(outputFile.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            } catch (IOException e)
            {
                e.printStackTrace();
                return false;
            }

            // create video codec
            videoCodec = MediaCodec.createByCodecName(videoCodecInfo.getName());
            videoCodec.configure(videoFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            videoCodec.start();
            // Drops any MSG_ENCODE_VIDEO still waiting on the video thread, so the first frame
            // this new codec sees is one sent after this start.
            videoHandler.removeMessages(MSG_ENCODE_VIDEO);

            Logger.debug(TAG, "the video file is " + outputFile);

            // create audio codec
            try
            {
                // The list holds encoders whose names begin with "OMX." in reverse codec-list
                // order, because findOmxEncoders pushes each name at the front.
                List<String> omxAudioCodecs = findOmxEncoders(MIME_AUDIO_AAC);
                for (String name : omxAudioCodecs){
                    Logger.debug(TAG, "audioCodec " + name);
                }
                if (omxAudioCodecs != null && omxAudioCodecs.size() > 0){
                    // Index 0 is therefore the last matching encoder in MediaCodecList order.
                    audioCodec = MediaCodec.createByCodecName(omxAudioCodecs.get(0));
                    // workaround for the MTK aac encoder on coolpad devices
                    isCoolpadMtkEncoder = isCoolpadMtkAac(omxAudioCodecs.get(0));
                    // Marking audio as ready lets the video format-change event start the muxer
                    // with a single video track.
                    if (isCoolpadMtkEncoder)
                    {
                        audioTrackReady = true;
                        audioCodec = null;
                    }
                }
                else
                {
                    Logger.debug(TAG, "not support aac audio encode");
                    // With no AAC encoder the same video-only path is taken: audioCodec stays null
                    // and no audio message is sent.
                    audioTrackReady = true;
                }

                // Only a configured and started audio codec gets the long-running MSG_ENCODE_AUDIO
                // loop.
                if (audioCodec != null){
                    audioCodec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    audioCodec.start();
                    // This message does not return until recording is false. It reads the
                    // microphone and drives the AAC encoder in a loop, so the audio thread is busy
                    // for the whole recording; recording is set first, or the loop may end at once.
                    recording = true;
                    audioHandler.sendEmptyMessage(MSG_ENCODE_AUDIO);
                }
            }
            catch (IllegalStateException e){
                Logger.error(TAG, "audio codec' failed configuration.");
                // Continue video-only, as with the coolpad encoder.
                if (audioCodec != null){
                    audioCodec.release();
                    audioCodec = null;
                }
                audioTrackReady = true;
            }

            // Also covers the video-only paths, where the audio block above never set the flag.
            recording = true;
            return true;
        }
        catch (IOException e)
        {
            // Reached when creating or configuring a codec throws IOException; the muxer is
            // released so the output file is not left held open.
            if (muxer != null){
                muxer.release();
                muxer = null;
            }
            // The checked IOException is rethrown unchanged even though this method does not
            // declare it.
            throw throwUnchecked(e);
        }
    }

    public boolean stopRecord(){
        boolean result = true;
        Logger.debug(TAG, "stop record");
        // Without an active recording nothing is queued and false is returned.
        if (recording){
            // Clearing recording ends the audio loop on its next check and makes encodeFrame drop
            // further frames; stopping blocks a new start until teardown.
            recording = false;
            stopping = true;
            // send the EOS
            if (endThread == null){
                endThread = new HandlerThread("spring_end");
                endThread.start();
                endHandler = new EndHandler(endThread.getLooper());
            }

            // The removeMessages call drops any earlier blur request still pending, so only this
            // one closing sequence runs.
            Message message = endHandler.obtainMessage(MSG_BLUR_AND_WATERMARK);
            endHandler.removeMessages(MSG_BLUR_AND_WATERMARK);
            endHandler.sendMessage(message);
            // Removes an audio loop message that has not started yet; a loop already running is
            // left to exit through the recording flag.
            audioHandler.removeMessages(MSG_ENCODE_AUDIO);
        }
        else {
            result = false;
        }

        return result;
    }

    /**
     * Only data is used: width, height, flags and pts are ignored, and the array itself is queued,
     * so it is read later on the video thread and must hold videoWidth times videoHeight ARGB
     * pixels.
     */
    public void encodeFrame(int[] data, int width, int height, int flags, long pts){
        if (!recording){
            return;
        }

        long curTimeMs = Calendar.getInstance().getTimeInMillis();
        // The elapsed wall-clock milliseconds travel in arg1 and become the presentation time in
        // the video handler, e.g. 2500 ms becomes 2500132 µs.
        Message message = videoHandler.obtainMessage(MSG_ENCODE_VIDEO, (int)(curTimeMs - recordStartTimeMs), -1, data);
        videoHandler.sendMessage(message);
    }

    /**
     * Called by both encode threads, so it is synchronized; the one that finds both track flags
     * false and a muxer still present does the teardown, and any later call sees a null muxer and
     * returns.
     */
    private synchronized void releaseCodecs(){
        // Either encoder still draining (its flag true) defers teardown to that encoder's own
        // call.
        if (videoTrackReady || audioTrackReady || muxer == null){
            return;
        }
        else
        {
            Logger.debug(TAG, "closeMediaCodec");
            if (videoCodec != null) {
                videoCodec.stop();
                videoCodec.release();
                videoCodec = null;
            }

            if (audioCodec != null) {
                audioCodec.stop();
                audioCodec.release();
                audioCodec = null;
            }

            if (muxer != null) {
                try {
                    // If MediaMuxer.stop fails, for instance because no second track ever started
                    // it, the catch reports onError instead of onFinish.
                    muxer.stop();
                    muxer.release();
                    if (callback != null){
                        if (outputFile!=null){
                            callback.onFinish(outputFile.toString(), snapshotPath!=null?snapshotPath.toString():null);
                        }
                        else{
                            callback.onError(-1, "video file open failed");
                        }
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug(TAG, e.toString());
                    if (callback != null){
                        callback.onError(-1, "video stop failed");
                    }
                }
                finally
                {
                    // Runs on success and failure alike, so the next session starts with no muxer
                    // and invalid track indices.
                    muxerStarted = false;
                    muxer = null;
                    videoTrackIndex = -1;
                    audioTrackIndex = -1;
                }
            }

            // reset output file
            outputFile = null;
            // Cleared so a callback from this session is never reported again by a later call.
            callback = null;
            // From here startRecord accepts a new session.
            stopping = false;
        }
    }

    // helper functions for media muxer encode
    public static File createOutputFile(int type) {

        // For FORMAT_AUDIO_ENCODE the parent is the public Movies folder and for every other type
        // the Pictures folder, each with a "faceu" subfolder; an unknown type still creates the
        // directory before returning null.
        File mediaStorageDir;
        if (FORMAT_AUDIO_ENCODE == type) {
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).exists() == false) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).mkdir();
            }

            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "faceu");
        } else {
            if (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).exists() == false) {
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdir();
            }

            mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "faceu");
        }

        Logger.debug(TAG, "mediaStorageDir" + mediaStorageDir.toString());
        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // A failed mkdirs is the only case besides an unknown type that returns null.
            if (!mediaStorageDir.mkdirs()) {
                Logger.debug(TAG,"failed to create directory");
                return null;
            }
        }

        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The name carries a timestamp of pattern yyyyMMdd_HHmmss, so two files of one type
        // requested within the same second get the same name.
        File mediaFile = null;
        if (type == FORMAT_VIDEO_ENCODE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        } else if (type == FORMAT_AUDIO_ENCODE) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "VID_" + timeStamp + ".mp4");
        } else {
            // Types other than the two format constants get no file.
            return null;
        }

        return mediaFile;
    }

    /**
     * Returns the first encoder, in MediaCodecList order, whose supported types match mime
     * case-insensitively; decoders are skipped.
     */
    private static MediaCodecInfo findVideoEncoder(String mime){
        MediaCodecInfo retCodecInfo = null;
        List<MediaCodecInfo> listCodecInfo = new ArrayList<MediaCodecInfo>();
        int codecCount = android.media.MediaCodecList.getCodecCount();

        for (int i = 0; i < codecCount; i++)
        {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            Logger.debug(TAG, "supported media codecs info "  + codecInfo.getName());
            if (!codecInfo.isEncoder())
            {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++)
            {
                if (types[j].equalsIgnoreCase(mime))
                {
                    Logger.debug(TAG, "mimeType supported media codecs "  + codecInfo.getName());
                    listCodecInfo.add(codecInfo);
                    break;
                }
            }
        }

        // return the first encoder supporting the mime type
        for (int i = 0; i < codecCount; i++)
        {
            // This second pass over the codec list decides the result.
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);

            if (!codecInfo.isEncoder())
            {
                continue;
            }

            String[] types = codecInfo.getSupportedTypes();
            for (int j = 0; j < types.length; j++)
            {
                if (types[j].equalsIgnoreCase(mime))
                {
                    retCodecInfo = codecInfo;
                    return retCodecInfo;
                }
            }
        }
        // Still null when no encoder supports the type, which prepare logs and treats as not
        // configured.
        return retCodecInfo;
    }

    /**
     * Walks the codec's advertised color formats in their listed order and returns the first one
     * isSupportedColorFormat accepts, or -1 when none is.
     */
    private static int selectColorFormat(MediaCodecInfo codecInfo, String mine){
        int colorFormat = -1;
        MediaCodecInfo.CodecCapabilities codecCapabilities = codecInfo.getCapabilitiesForType(mine);
        for (int i = 0; i < codecCapabilities.colorFormats.length; i++)
        {
            colorFormat = codecCapabilities.colorFormats[i];
            if (isSupportedColorFormat(colorFormat))
            {
                return colorFormat;
            }
        }
        return -1;
    }

    /**
     * Five formats pass: three YUV420 constants, the COLOR_FORMAT_YUV_ALT value and the TI packed
     * semi-planar constant.
     */
    private static boolean isSupportedColorFormat(int colorFormat) {
        switch (colorFormat) {
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar:
            case MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar:
            case COLOR_FORMAT_YUV_ALT:
            case MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar:
                return true;
            default:
                return false;
        }
    }

    /**
     * Converts RGB888 to YUV420(YUV420Planar is specific here).
     *
     * @param intData   input data
     * @param outData   output data
     * @param width     width of the input data
     * @param height    hight of the input data
     */
    private static void convertRgbToYuv420(int[] intData, byte[] outData, int width,
                                           int height) {
        long startTime = Calendar.getInstance().getTimeInMillis();
        // Planar layout: the Y plane fills the first width*height bytes, then a quarter-size U
        // plane, then a quarter-size V plane; for 480 by 480 that is 230400 Y bytes and 57600 each
        // for U and V.
        int inputUvOffset = width * height;
        // I420 means chroma data is located at U and them V plane, it is
        // alternated for NV12 for example
        int outUOffset = inputUvOffset;
        // V starts a quarter frame after U, e.g. at 288000 for a 480 by 480 frame.
        int outVOffset = inputUvOffset + (inputUvOffset / 4);
        int inputByteOffset = 0;
        int outYOffset = 0;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int alpha = (intData[inputByteOffset] & 0xFF000000) >> 24;
                int red = (intData[inputByteOffset] & 0x00FF0000) >> 16;
                int green = (intData[inputByteOffset] & 0x0000FF00) >> 8;
                int blue = (intData[inputByteOffset] & 0x000000FF) >> 0;


                // Y in 0...255
                // Cb in -112...+112
                // Cr in -112...+112
                // +---+-------+-------+---------+
                // | Y | 0.257 | 0.504 | 0.098 |
                // | Plus a bias value of 16|
                // | U | -0.148| -0.291| 0.439 |
                // | Plus a bias value of 128|
                // | V | 0.439 | -0.368| -0.071|
                // | Plus a bias value of 128|
                // +---+-------+-------+---------+
                int outY = ((66 * red + 129 * green + 25 * blue + 128) >> 8) + 16;
                int outU = ((-38 * red - 74 * green + 112 * blue + 128) >> 8) + 128;
                int outV = ((112 * red - 94 * green - 18 * blue + 128) >> 8) + 128;

                // For 8-bit channels the integer formula keeps Y within 16 to 235: white
                // (255,255,255) gives ((220*255+128)>>8)+16 = 235 and black gives 16, with U and V
                // both 128 for either.
                outData[outYOffset++] = (byte) (outY < 0 ? 0 : outY > 255 ? 255
                        : outY);

                // nv12 for example I420 is opposite
                if ((i % 2 == 0) && (inputByteOffset % 2 == 0)) {
                    outData[outVOffset++] = (byte) (outV < 0 ? 0 : outV > 255 ? 255 : outV);
                    outData[outUOffset++] = (byte) (outU < 0 ? 0 : outU > 255 ? 255 : outU);
                }

                // This index runs across rows without reset, so its parity matches the column only
                // when width is even.
                inputByteOffset++;
            }
        }
        long endTime = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "the time consumed for rgbIntoYuv420 is " + (endTime - startTime));
    }

    private static void convertRgbToYuv420Semi(int[] rgba, byte[] yuv420sp, int width, int height) {
        long startTime = Calendar.getInstance().getTimeInMillis();
        // Y takes the first frameSize bytes and the chroma follows from frameSize, for a total of
        // frameSize*3/2 bytes that the caller's buffer must hold.
        final int frameSize = width * height;

        int yIndex = 0;
        int uvIndex = frameSize;

        int inputByteOffset = 0;

        int a, R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {

                a = (rgba[inputByteOffset] & 0xff000000) >> 24; // a is not used
                // obviously
                R = (rgba[inputByteOffset] & 0xff0000) >> 16;
                G = (rgba[inputByteOffset] & 0xff00) >> 8;
                B = (rgba[inputByteOffset] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // Y, U, V are defined as bytes so , we just write the lower bits
                // to the arrays
                yuv420sp[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));

                // Semi-planar layout: U and V alternate byte by byte in one plane, U first; a 480
                // by 480 frame writes 57600 pairs, 115200 bytes, after the 230400 Y bytes.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    yuv420sp[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }

                inputByteOffset++;

                index++;
            }
        }

        long endTime = Calendar.getInstance().getTimeInMillis();
        Logger.debug(TAG, "the time consumed for rgbIntoYuv420Semi is " + (endTime - startTime));
    }

    /**
     * Collects every encoder whose name begins with "OMX." and that supports mimeType
     * case-insensitively; the result is empty, not null, when nothing matches.
     */
    private List<String> findOmxEncoders(String mimeType)
    {
        LinkedList<String> retOmxEncoders = new LinkedList<String>();
        int codecCount = MediaCodecList.getCodecCount();

        for (int i = 0; i < codecCount; i++)
        {
            MediaCodecInfo codecInfo = MediaCodecList.getCodecInfoAt(i);
            if (!codecInfo.isEncoder())
            {
                continue;
            }

            if (codecInfo.getName().startsWith("OMX."))
            {
                String[] types = codecInfo.getSupportedTypes();
                for (int j = 0; j < types.length; j++)
                {
                    if (types[j].equalsIgnoreCase(mimeType))
                    {
                        // push adds at the front, so the list ends up in reverse codec-list order.
                        retOmxEncoders.push(codecInfo.getName());
                        break;
                    }
                }
            }
            else
            {
                Logger.debug(TAG, "skipping '" + codecInfo.getName() + "'.");
            }
        }

        return retOmxEncoders;
    }

    boolean isCoolpadMtkAac(String encoderName)
    {
        // Both literals must match: the encoder name exactly, and the device model after
        // lower-casing in Locale.ENGLISH so the result does not depend on the device locale.
        return encoderName != null && encoderName.equals("OMX.MTK.AUDIO.ENCODER.AAC") && Build.MODEL.toLowerCase(Locale.ENGLISH).contains("coolpad");
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException throwUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so the compiler asks for no throws
        // clause, while at run time the original checked exception propagates; the return type
        // only lets callers write throw before the call.
        throw (T) thrown;
    }

    /**
     * Runs on the end thread so the blur, watermark decoding and paced sends keep the video thread
     * free to encode the frames it queues.
     */
    private class EndHandler extends Handler{

        public EndHandler(Looper looper)
        {
            super(looper);
        }

        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            long tmpTimeMs;
            Message message;
            switch (msg.what){
                // blur the last frame with the watermark, then tell the end of the stream
                case MSG_BLUR_AND_WATERMARK: {
                    // Without a current bitmap the closing frames are skipped and only the end of
                    // stream is queued.
                    if (FrameRenderer.getInstance().getCurrentBitmap() != null){
                        // The renderer's bitmap is copied first so the blur works on a frame that
                        // later rendering cannot change.
                        Bitmap copy = FrameRenderer.getInstance().getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, false);
                        Bitmap blur = Bitmap.createBitmap(copy.getWidth(), copy.getHeight(), Bitmap.Config.ARGB_8888);
                        long startTime = Calendar.getInstance().getTimeInMillis();

                        // copy is the source and the new blur bitmap the target; every closing
                        // frame below is built from blur.
                        Blur.getBlurBitmap(copy, blur, copy.getWidth(), copy.getHeight(), 12);
                        long endTime = Calendar.getInstance().getTimeInMillis();
                        Log.d("blur", "time consumed for blur in real is " + (endTime - startTime));

                        // add water mark
                        // prepare the watermark
                        if (watermark == null)
                        {
                            // The PNG asset is decoded once and cached in watermark; the stream is
                            // closed in the inner finally even if decoding throws.
                            AssetManager assetManager = MyApplication.getContext().getAssets();
                            try
                            {
                                InputStream watermarkStream = assetManager.open("watermark_logo.png");
                                try
                                {
                                    watermark = BitmapFactory.decodeStream(watermarkStream);
                                }
                                finally
                                {
                                    watermarkStream.close();
                                }
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }

                        startTime = Calendar.getInstance().getTimeInMillis();
                        tmpTimeMs = startTime;
                        // Five frames show the same blurred image with the watermark fading in.
                        for (int i = 0; i < 5; i++) {
                            Bitmap base = blur.copy(Bitmap.Config.ARGB_8888, true);
                            Canvas canvas = new Canvas(base);
                            int imageWidth = blur.getWidth();
                            int imageHeight = blur.getHeight();

                            // Centers the watermark, e.g. a 100 by 40 logo on a 480 by 480 image
                            // is drawn at left 190 and top 220.
                            int imageLeft = (imageWidth - watermark.getWidth())/2;
                            int imageTop = (imageHeight - watermark.getHeight())/2;
                            int imageRight = imageLeft + watermark.getWidth();
                            int imageBottom = imageTop + watermark.getHeight();
                            Paint paint = new Paint();
                            // Alpha rises 51, 102, 153, 204, 255, so the last frame shows the
                            // watermark fully opaque.
                            paint.setAlpha((i + 1) * 255 / 5);
                            canvas.drawBitmap(watermark, new Rect(0, 0, watermark.getWidth(), watermark.getHeight()), new Rect(imageLeft, imageTop, imageRight, imageBottom), paint);

                            // encode the watermark
                            int [] intArray = new int[base.getWidth() * base.getHeight()];
                            base.getPixels(intArray, 0, base.getWidth(), 0, 0, base.getWidth(), base.getHeight());

                            // Each frame is stamped 100 ms after the previous one from a shared
                            // base, independent of when it is actually sent or encoded.
                            message = videoHandler.obtainMessage(MSG_ENCODE_VIDEO, (int)(tmpTimeMs + i * 100 - recordStartTimeMs), -1, intArray);
                            videoHandler.sendMessage(message);
                            try
                            {
                                // A 30 ms pause between sends spreads the five frames over the
                                // video queue instead of flooding it.
                                Thread.sleep(30);
                            }
                            catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }

                        }
                    }

                    // Nothing else clears the flag startRecord sets when no audio codec runs. It
                    // has to be false before MSG_STOP_VIDEO is handled, otherwise releaseCodecs
                    // would return without tearing down.
                    if (isCoolpadMtkEncoder || audioCodec == null)
                    {
                        audioTrackReady = false;
                    }
                    // Sent to the same videoHandler after the five frames, so the encoder receives
                    // its end of stream only after they are queued.
                    message = videoHandler.obtainMessage(MSG_STOP_VIDEO, (int)(Calendar.getInstance().getTimeInMillis() - recordStartTimeMs), -1);
                    videoHandler.sendMessage(message);
                    break;

                }
                default:
                    break;
            }
        }
    }

    /**
     * One class serves both threads: the audio looper only ever gets MSG_ENCODE_AUDIO, the video
     * looper gets frames and the stop.
     */
    private class EncodeHandler extends Handler{

        public EncodeHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);

            switch (msg.what)
            {
                case MSG_ENCODE_VIDEO: {

                    ByteBuffer[] inputBuffers, outputBuffers;
                    int[] input = (int[])msg.obj;

                    // 4:2:0 needs 1.5 bytes per pixel, e.g. 480*480*3/2 = 345600 bytes, which both
                    // converters fill completely for even sizes.
                    byte[] inputyuv = new byte[videoWidth * videoHeight * 3 / 2];

                    // save the first frame as the poster picture
                    if (pendingKeyFrame){
                        // The first frame of a session is saved as a JPEG at quality 90 in the
                        // Pictures folder; a failed open leaves snapshotPath null and encoding
                        // continues.
                        Bitmap tmp = Bitmap.createBitmap(input, videoWidth, videoHeight, Bitmap.Config.ARGB_8888);
                        File pictureFile = createOutputFile(FORMAT_VIDEO_ENCODE);
                        FileOutputStream fos = null;
                        try {
                            fos = new FileOutputStream(pictureFile);
                            tmp.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                            snapshotPath = pictureFile.toString();
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        } finally {
                            try {
                                if (fos != null){
                                    fos.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Planar and packed-planar formats use the three-plane converter and
                    // semi-planar the interleaved one; any other configured format drops the
                    // frame.
                    if (videoFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar ||
                            videoFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar ||
                            videoFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar){
                        if (videoFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar ||
                                videoFormat.getInteger(MediaFormat.KEY_COLOR_FORMAT) == MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar) {
                            convertRgbToYuv420(input, inputyuv, videoWidth, videoHeight);
                        } else {
                            convertRgbToYuv420Semi(input, inputyuv, videoWidth, videoHeight);
                        }
                    }
                    else
                    {
                        Logger.debug(TAG, "color format not supported");
                        break;
                    }

                    inputBuffers = videoCodec.getInputBuffers();
                    outputBuffers = videoCodec.getOutputBuffers();
                    MediaCodec.BufferInfo mInfo = new MediaCodec.BufferInfo();
                    long compressedBeginTimeMs = -1;
                    // A busy encoder makes this call return a negative index after 10 ms, and the
                    // frame is then dropped rather than retried.
                    int inputBufIndex = videoCodec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                    Logger.debug(TAG, "video:inputBufIndex=" + inputBufIndex);
                    if(inputBufIndex >= 0)
                    {
                        // Milliseconds since start become microseconds plus a constant 132, e.g.
                        // arg1 1500 gives 1500132.
                        long presentTimeStampUs = msg.arg1 * 1000L + 132;
                        Logger.debug(TAG, "vide:the time stamp is " + presentTimeStampUs);
                        final ByteBuffer inputBuffer = inputBuffers[inputBufIndex];
                        inputBuffer.clear();
                        inputBuffer.put(inputyuv);
                        if (pendingKeyFrame)
                        {
                            // The first frame is queued with presentation time 0 and the key-frame
                            // flag instead of its measured time.
                            videoCodec.queueInputBuffer(inputBufIndex, 0, inputyuv.length, 0, MediaCodec.BUFFER_FLAG_KEY_FRAME);
                        }
                        else
                        {
                            videoCodec.queueInputBuffer(inputBufIndex, 0, inputyuv.length, presentTimeStampUs, 0);
                        }
                        compressedBeginTimeMs = Calendar.getInstance().getTimeInMillis();

                    }
                    else
                    {
                        Logger.debug(TAG, "video:frame drop due to input buffer not available");
                    }

                    // Only one output buffer is taken per frame message, so encoded output trails
                    // input and leftovers are drained by the stop handler.
                    int encodeStatus = videoCodec.dequeueOutputBuffer(mInfo, DEQUEUE_TIMEOUT_US);
                    long compressedFinishedTimeMs = Calendar.getInstance().getTimeInMillis();
                    Logger.debug(TAG, "video:time consumed for frame encoding is " + (compressedFinishedTimeMs - compressedBeginTimeMs));
                    if (encodeStatus == MediaCodec.INFO_TRY_AGAIN_LATER){
                        Logger.debug(TAG, "video:frame drop due to encode time out");
                    }
                    else if (encodeStatus == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED){
                        videoCodec.getOutputBuffers();
                        Logger.debug(TAG, "video:encoder output buffers changed");
                    }
                    else if (encodeStatus == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED){
                        // should only happen once at the start !!!
                        final MediaFormat outputFormat = videoCodec.getOutputFormat();
                        Logger.debug(TAG, "video:encoder output format changed: " + outputFormat);
                        // prepare the mMediaMuxer;
                        MediaMuxer tmpMuxer = null;
                        // Both encode threads lock the same muxer object, so addTrack, start and
                        // writeSampleData from the two threads never interleave; start happens on
                        // whichever thread adds the second track.
                        synchronized (muxer){
                            tmpMuxer = muxer;
                            if (tmpMuxer != null){
                                videoTrackIndex = muxer.addTrack(outputFormat);
                                videoTrackReady = true;
                                if (audioTrackReady){
                                    Logger.debug(TAG, "start mMediaMuxer from video format received");
                                    muxerStarted = true;
                                    tmpMuxer.start();
                                }
                            }
                        }
                    }
                    else if (encodeStatus < 0){
                        Logger.debug(TAG, "video:encode unhandle error");
                    }
                    else
                    {
                        Logger.debug(TAG, "video:output buffer id is " + encodeStatus);
                        // Indexes the output array fetched at the top of this message.
                        ByteBuffer buffer = outputBuffers[encodeStatus];
                        if (buffer == null)
                        {
                            Logger.debug(TAG,"video:output buffer is null");
                            break;
                        }

                        buffer.position(mInfo.offset);
                        buffer.limit(mInfo.offset + mInfo.size);

                        Logger.debug(TAG, "video:the size of compressed frame is " + mInfo.size);
                        // Zero-size buffers and every buffer before the muxer starts are released
                        // without being written.
                        if (muxer != null && mInfo.size > 0) {

                            synchronized (muxer){
                                if (muxerStarted){
                                    Logger.debug(TAG, "video writeSampleData");
                                    muxer.writeSampleData(videoTrackIndex, buffer, mInfo);
                                }
                            }

                        }

                        if ((mInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                        {
                            Logger.debug(TAG,"video:BUFFER_FLAG_CODEC_CONFIG");
                            // ignore the config frame
                        }

                        videoCodec.releaseOutputBuffer(encodeStatus, false);
                    }

                    // Cleared after the first message whether or not its frame reached the
                    // encoder.
                    if (pendingKeyFrame){
                        pendingKeyFrame = false;
                    }

                    break;
                }

                // encode the audio
                case MSG_ENCODE_AUDIO: {
                    // encode task
                    ByteBuffer[] inputBuffers = audioCodec.getInputBuffers();
                    ByteBuffer[] outputBuffers = audioCodec.getOutputBuffers();
                    int inputIndex, outputIndex;
                    long tmpTimeMs, timer;

                    int minbuffer;
                    short[] tempBuffer;
                    AudioRecord audioRecord;
                    // The platform minimum for 44100 Hz mono 16-bit capture, in bytes; the
                    // recorder below gets twice this.
                    minbuffer = AudioRecord.getMinBufferSize(AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
                    Logger.debug(TAG, "audio:the min buffer of audio record is " + minbuffer);
                    Logger.debug(TAG, String.format("the input buffer cap is %d and output buffer cap is %d", inputBuffers[0].capacity(), outputBuffers[0].capacity()));
                    audioRecord = null;
                    tempBuffer = new short[BUFFER_SIZE * 2];
                    try {
                        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, AUDIO_SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minbuffer * 2);
                        audioRecord.startRecording();

                        while (recording) {
                            tmpTimeMs = Calendar.getInstance().getTimeInMillis();

                            // read counts 16-bit samples, not bytes, and returns at most 1024 per
                            // call.
                            int count1 = audioRecord.read(tempBuffer, 0, tempBuffer.length);
                            timer = Calendar.getInstance().getTimeInMillis();
                            Logger.debug(TAG, "time consumed for record audio data is " + (timer - tmpTimeMs) + " and count is " + count1);
                            if (count1 > 0 ) {
                                // Each read gets at most one input buffer, waiting up to 10 ms;
                                // when none is free that chunk of audio is discarded.
                                inputIndex = audioCodec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                                if (inputIndex != MediaCodec.INFO_TRY_AGAIN_LATER) {
                                    final ByteBuffer buffer = inputBuffers[inputIndex];
                                    byte [] tmpByte = new byte[2 * count1];

                                    // Samples are split little-endian, low byte first, e.g. 0x1234
                                    // becomes 0x34 then 0x12, so count samples take 2*count bytes.
                                    for(int i = 0; i < count1; i++)
                                    {
                                        tmpByte[2 * i] = (byte)(tempBuffer[i] & 0xff);
                                        tmpByte[2 * i + 1] = (byte)((tempBuffer[i] & 0xff00) >> 8);
                                    }

                                    Logger.debug(TAG, "audio:queued " + tmpByte.length + " bytes of input data. index is " + inputIndex);

                                    buffer.clear();
                                    Logger.debug(TAG, "the inputBuffer capability is " + buffer.capacity());
                                    buffer.put(tmpByte);
                                    // Audio is stamped with wall-clock time at queueing, in
                                    // microseconds since recordStartTimeMs, on the same base as
                                    // the video frames.
                                    long presentTime = 1000 * (Calendar.getInstance().getTimeInMillis() - recordStartTimeMs) ;
                                    Logger.debug(TAG, "audio:present time is " + presentTime);
                                    audioCodec.queueInputBuffer(inputIndex, 0, tmpByte.length, presentTime, 0);
                                }
                                else
                                {
                                    Logger.debug(TAG,"audio:audio input bytebuffer not available");
                                }
                            }

                            // handle the encoded output
                            MediaCodec.BufferInfo bufferInfo1 = new MediaCodec.BufferInfo();
                            long begintimer = Calendar.getInstance().getTimeInMillis();
                            // One output buffer is handled per read, interleaving capture and
                            // draining on this single thread.
                            outputIndex = audioCodec.dequeueOutputBuffer(bufferInfo1, DEQUEUE_TIMEOUT_US);
                            long endtimer = Calendar.getInstance().getTimeInMillis();
                            Logger.debug(TAG, "audio:time consumed for audio encode is " + (endtimer - begintimer));
                            Logger.debug(TAG, "audio:the output bytearray index is " + outputIndex);
                            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                Logger.debug(TAG,"audio: output array not available");
                            } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                MediaFormat outputFormat = audioCodec.getOutputFormat();
                                Logger.debug(TAG, "audio encoder output format changed: " + outputFormat);
                                MediaMuxer tmpMuxer = null;
                                // Same handshake as the video side: the audio track is added and
                                // the muxer starts here if video was added first.
                                synchronized (muxer){
                                    tmpMuxer = muxer;
                                    if (tmpMuxer != null){
                                        audioTrackIndex = muxer.addTrack(outputFormat);
                                        audioTrackReady = true;
                                        if (videoTrackReady){
                                            Logger.debug(TAG, "start MediaMuxer from audio format change");
                                            muxerStarted = true;
                                            tmpMuxer.start();
                                        }

                                    }
                                }
                            } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                // Unlike the video handler, this keeps the refreshed array so
                                // later indexes point into current buffers.
                                outputBuffers = audioCodec.getOutputBuffers();
                                Logger.debug(TAG, "audio:the output buffer changed");
                            } else if (outputIndex >= 0){
                                ByteBuffer buffer = outputBuffers[outputIndex];
                                buffer.position(bufferInfo1.offset);
                                buffer.limit(bufferInfo1.offset + bufferInfo1.size);

                                Logger.debug(TAG, "audio:the offset is " + bufferInfo1.offset +"the size of compressed audio is " + bufferInfo1.size);
                                // Output before the muxer starts is released unwritten, as on the
                                // video side.
                                if (muxer != null && bufferInfo1.size > 0)
                                {
                                    synchronized (muxer){
                                        if (muxerStarted){
                                            Logger.debug(TAG, "audio writeSampleData");
                                            muxer.writeSampleData(audioTrackIndex, buffer, bufferInfo1);
                                            Logger.debug(TAG, "after audio writeSampleData");
                                        }
                                    }
                                }

                                if ((bufferInfo1.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0)
                                {
                                    Logger.debug(TAG,"audio:BUFFER_FLAG_CODEC_CONFIG");
                                    // ignore the config frame
                                }
                                audioCodec.releaseOutputBuffer(outputIndex, false);
                            }
                        }

                        // Reached once recording turns false; each pass offers an end-of-stream
                        // input when a buffer is free and drains one output, until an output
                        // carries the end-of-stream flag.
                        boolean tailed = false;
                        while(!tailed)
                        {
                            int index = audioCodec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                            if (index != MediaCodec.INFO_TRY_AGAIN_LATER)
                            {
                                // The end-of-stream input is stamped with the current elapsed time
                                // in microseconds.
                                long presentTimeStampUs = 1000 * (Calendar.getInstance().getTimeInMillis() - recordStartTimeMs);
                                Logger.debug(TAG, "send end of the audio");
                                audioCodec.queueInputBuffer(index, 0, 0, presentTimeStampUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            }
                            else
                            {
                                Logger.debug(TAG, "audio:end intput queue not available");
                            }

                            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                            int status = audioCodec.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US);
                            if (status >= 0){

                                ByteBuffer buffer = outputBuffers[status];
                                buffer.position(info.offset);
                                buffer.limit(info.offset + info.size);

                                Logger.debug(TAG, "audio:the size of compressed audio is " + info.size);
                                if (muxer != null && info.size > 0)
                                {
                                    // write the media muxer raw data
                                    synchronized (muxer){
                                        if (muxerStarted){
                                            Logger.debug(TAG, "audio writeSampleData");
                                            muxer.writeSampleData(audioTrackIndex, buffer, info);
                                            Logger.debug(TAG, "after audio writeSampleData");
                                        }
                                    }
                                }

                                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                                {
                                    Logger.debug(TAG,"receive the end of the audio");
                                    tailed = true;
                                    // Clearing the flag tells releaseCodecs that audio no longer
                                    // holds up teardown.
                                    audioTrackReady = false;
                                }
                                audioCodec.releaseOutputBuffer(status, false);
                            }
                        }
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        Logger.debug("Audio", "Error reading voice audio "+e);
                    } finally {
                        // The recorder is stopped and released on normal exit and after any
                        // exception in the loops above.
                        if (audioRecord != null) {
                            audioRecord.stop();
                            audioRecord.release();
                        }
                    }

                    // This is also reached after an exception in the loop. While recording is
                    // still on, teardown is left to the video thread's end of stream.
                    if (!recording){
                        releaseCodecs();
                    }
                    break;
                }

                case MSG_STOP_VIDEO:
                {
                    Logger.debug(TAG, "videostop:handle msg MSG_STOP_VIDEO_ENCODE");
                    videoCodec.getInputBuffers();
                    ByteBuffer[] outputBuffers = videoCodec.getOutputBuffers();
                    // The video end of stream is a zero-length input with the end-of-stream flag;
                    // when no buffer is free now, the loop below keeps trying.
                    int inputBufIndex = videoCodec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                    if (inputBufIndex >= 0)
                    {
                        // arg1 here is the elapsed time when the end handler queued the stop,
                        // giving the same microseconds-plus-132 form as frames.
                        long presentTimeStampUs = msg.arg1 * 1000L + 132;

                        videoCodec.queueInputBuffer(inputBufIndex, 0, 0, presentTimeStampUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        Logger.debug(TAG, "videostop:sent input EOS (with zero-length frame)");
                    }

                    boolean tailed = false;
                    // Drains every remaining encoded frame, including those left behind by the
                    // one-output-per-frame handling, until the end-of-stream output appears.
                    while (!tailed)
                    {
                        // The end of stream is offered again on each pass until an input buffer
                        // is free.
                        if (inputBufIndex < 0)
                        {
                            inputBufIndex = videoCodec.dequeueInputBuffer(DEQUEUE_TIMEOUT_US);
                            if (inputBufIndex >= 0)
                            {
                                videoCodec.queueInputBuffer(inputBufIndex, 0, 0, msg.arg1 * 1000L + 132, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                            }
                        }
                        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                        // Format-change and buffer-change statuses are not handled here; only real
                        // output buffers are written.
                        int status = videoCodec.dequeueOutputBuffer(info, DEQUEUE_TIMEOUT_US);
                        if (status >= 0)
                        {
                            ByteBuffer buffer = outputBuffers[status];
                            if (buffer == null)
                            {
                                Logger.debug(TAG, "videostop:output buffer is null");
                                return;
                            }

                            buffer.position(info.offset);
                            buffer.limit(info.offset + info.size);

                            if (muxer != null && info.size > 0){

                                synchronized (muxer){
                                    if (muxerStarted){
                                        Logger.debug(TAG, "video writeSampleData");
                                        muxer.writeSampleData(videoTrackIndex, buffer, info);
                                    }
                                }

                            }
                            Logger.debug(TAG, "videostop:stop record with output buffer size " + info.size);

                            // close the muxer at last !!!
                            if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0)
                            {
                                Logger.debug(TAG,"videostop:videostop:receive the end of stream");
                                tailed = true;
                                // Clearing the flag lets releaseCodecs tear down once audio has
                                // finished too.
                                videoTrackReady = false;
                            }

                            videoCodec.releaseOutputBuffer(status, false);
                        }
                    }
                    // If the audio thread has not yet drained its end of stream, this call returns
                    // early and the audio thread's own call finishes teardown.
                    releaseCodecs();
                    break;
                }
                default:
                    break;

            }

        }
    }

}
