/*
 * Start and stop are synchronized and keyed on the thread field. start does nothing while a thread
 * exists and stop does nothing without one, so the two can be paired again and again. The volatile
 * recording flag is the only signal from stop to the read loop.
 */
package com.brirador.carrierutc.audioRecordFrequency.core;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.util.Arrays;

/**
 * Records from the microphone (44100 Hz, mono, 16-bit PCM) on a background thread and hands each
 * buffer read to the callback.
 */
public class Recorder {

    private static final String TAG = "Recorder";
    private static final int SAMPLE_RATE = 44100;
    private static final int CHANNEL = AudioFormat.CHANNEL_IN_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private final Callback callback;
    private AudioRecord audioRecord;
    private Thread thread;
    private volatile boolean recording;

    public Recorder(Callback callback) {
        this.callback = callback;
    }

    public synchronized void start() {
        if (thread != null) {
            return;
        }
        // getMinBufferSize returns a negative error code when the format is not supported, hence
        // the 4096-byte fallback. At 44100 Hz mono 16-bit that buffer holds 2048 samples, about 46
        // ms of sound.
        int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (bufferSize <= 0) {
            bufferSize = 4096;
        }
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                CHANNEL, ENCODING, bufferSize);
        // When the microphone cannot be opened, the recorder is released and thread stays null, so
        // a later start can try again.
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            Log.e(TAG, "Microphone not available");
            record.release();
            return;
        }
        record.startRecording();
        audioRecord = record;
        recording = true;
        final byte[] buffer = new byte[bufferSize];
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (recording) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0 && recording) {
                        // The buffer is reused for every read, so the callback gets its own copy
                        // cut down to the bytes actually read.
                        callback.onBufferAvailable(Arrays.copyOf(buffer, read));
                    } else if (read < 0) {
                        break;
                    }
                }
            }
        }, TAG);
        thread.start();
    }

    /** Ends the recording thread and releases the recorder; start records again afterwards. */
    public synchronized void stop() {
        if (thread == null) {
            return;
        }
        // The flag is cleared first so the loop stops delivering, and release waits for join so
        // the thread never reads from a released recorder.
        recording = false;
        audioRecord.stop();
        try {
            thread.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        audioRecord.release();
        audioRecord = null;
        thread = null;
    }
}
