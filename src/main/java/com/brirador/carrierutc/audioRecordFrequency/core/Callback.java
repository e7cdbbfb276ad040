package com.brirador.carrierutc.audioRecordFrequency.core;

public interface Callback {

    /** One buffer of 16-bit little-endian PCM read from the microphone, on the recording thread. */
    void onBufferAvailable(byte[] buffer);
}
