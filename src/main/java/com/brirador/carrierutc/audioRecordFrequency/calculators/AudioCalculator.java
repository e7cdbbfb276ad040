package com.brirador.carrierutc.audioRecordFrequency.calculators;

/**
 * Measures one buffer of 16-bit little-endian PCM sampled at 44100 Hz.
 */
public class AudioCalculator {

    private static final int SAMPLE_RATE = 44100;

    private short[] samples = new short[0];

    public void setBytes(byte[] bytes) {
        samples = new short[bytes.length / 2];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8));
        }
    }

    /** The largest absolute sample. */
    public int getAmplitude() {
        int amplitude = 0;
        for (short sample : samples) {
            amplitude = Math.max(amplitude, Math.abs(sample));
        }
        return amplitude;
    }

    /** The amplitude in dBFS: 0 at full scale, negative below (minus infinity for silence). */
    public double getDecibel() {
        return 20 * Math.log10(getAmplitude() / 32767.0);
    }

    /** The frequency in Hz from the number of zero crossings in the buffer. */
    public double getFrequency() {
        if (samples.length == 0) {
            return 0;
        }
        int crossings = 0;
        for (int i = 1; i < samples.length; i++) {
            if ((samples[i - 1] < 0) != (samples[i] < 0)) {
                crossings++;
            }
        }
        double seconds = (double) samples.length / SAMPLE_RATE;
        return crossings / 2.0 / seconds;
    }
}
