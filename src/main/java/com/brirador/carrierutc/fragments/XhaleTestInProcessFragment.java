/*
 * Measures how long the user blows into the microphone, then hands the result to the result
 * screen. The recorder's callback turns each audio buffer into a decibel value and posts it to the
 * main thread. There calculateFrequency smooths the value, captures a baseline and tracks the
 * rising blow strength until it falls back or returns to baseline. A separate 100 ms timer
 * accumulates totalTimeTaken, and that figure is what is shown and rated by getQuality. onResume
 * clears all measurement state and starts the timer and recorder, onPause stops both, and onStart
 * and onStop pair the wake lock.
 */
package com.brirador.carrierutc.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.brirador.carrierutc.R;
import com.brirador.carrierutc.activity.HomeActivity;
import com.brirador.carrierutc.audioRecordFrequency.calculators.AudioCalculator;
import com.brirador.carrierutc.audioRecordFrequency.core.Callback;
import com.brirador.carrierutc.audioRecordFrequency.core.Recorder;
import com.brirador.carrierutc.utils.AppLogger;
import com.brirador.carrierutc.utils.MySingleton;

import java.util.Locale;

public class XhaleTestInProcessFragment extends Fragment implements View.OnClickListener {
    /**
     * Tick length in milliseconds for timerRunnable; each tick adds this to totalTimeTaken.
     */
    private static final int POLL_INTERVAL = 100;
    private static final String TAG = "XhaleTestInProcessFrag";
    private Recorder recorder;
    private AudioCalculator audioCalculator;
    private Handler handler;
    private Handler handlerTimeCalculator;
    /**
     * Created in init and held only between onStart and onStop.
     */
    private PowerManager.WakeLock mWakeLock;
    private AlertDialog alertDialog;
    /**
     * Elapsed milliseconds, grown by timerRunnable and zeroed by resetValue.
     */
    private float totalTimeTaken = 0;
    private TextView tvTitle;
    private ImageView ivLeftAction,ivRightAction;


    //This function is to calculate the Time took to blow the air
    private Runnable timerRunnable = new Runnable(){

        @Override
        public void run() {
            // Each tick adds 100 ms and schedules the next one, so the chain runs until onPause
            // removes it; onResume starts it again. It counts from view creation or the last
            // resume, not from the start of the blow. For example, 45 ticks give 4500 ms.
            totalTimeTaken = totalTimeTaken+POLL_INTERVAL;
            handlerTimeCalculator.postDelayed(timerRunnable, POLL_INTERVAL);
            AppLogger.logD(TAG,"Second is " + totalTimeTaken);

        }
    };

    public static XhaleTestInProcessFragment newInstance() {
        Bundle args = new Bundle();
        XhaleTestInProcessFragment fragment = new XhaleTestInProcessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_in_process, container, false);
        init(view);
        // The null check stops a recreated view from adding a second tick chain. onResume also
        // removes pending ticks before reposting, so only one chain runs at a time.
        if(handlerTimeCalculator == null){
            handlerTimeCalculator = new Handler();
            handlerTimeCalculator.postDelayed(timerRunnable, POLL_INTERVAL); //Start it First time
        }


        return  view;
    }

    @SuppressLint("InvalidWakeLockTag")
    public void init(View view){

        tvTitle = view.findViewById(R.id.tvTitle);
        tvTitle.setText("Xhale");
        ivLeftAction = view.findViewById(R.id.ivLeftAction);
        ivLeftAction.setOnClickListener(this);
        ivRightAction = view.findViewById(R.id.ivRightAction);
        ivRightAction.setImageResource(R.drawable.ic_info_outline_white_24dp);
        ivRightAction.setVisibility(View.INVISIBLE);
        //Keeps the CPU running while recording
        PowerManager powerManager = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        mWakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "NoiseAlert");


        ImageView testImage = view.findViewById(R.id.test_image);
        Glide.with(this).load(R.raw.gif_xhale_400x400).into(testImage);

        // The recorder delivers buffers to callback; it is started in onResume, not here.
        recorder = new Recorder(callback);
        audioCalculator = new AudioCalculator();

        // Bound to the main looper, so the measurement and any fragment swap it triggers run on
        // the main thread, whatever thread delivers the buffers.
        handler = new Handler(Looper.getMainLooper());
    }

    private Callback callback = new Callback() {

        @Override
        public void onBufferAvailable(byte[] buffer) {
            audioCalculator.setBytes(buffer);
            audioCalculator.getAmplitude();
            // Only the decibel value is carried forward to calculateFrequency.
            final double amplitude = audioCalculator.getDecibel();

            audioCalculator.getFrequency();

            handler.post(new Runnable() {
                @Override public void run() {
                    calculateFrequency(amplitude);
                }
            });
        }
    };


    /**
     * Set once the baseline has been captured for the current measurement.
     */
    private boolean firstValue = false;
    /**
     * Set by the first reading clearly above baseline, so a quiet reading before the blow cannot
     * end the test.
     */
    private boolean isAnimationComplete = false;
    private double lowPassResults = 0, currentConditions = 0;
    /**
     * Counts samples in which the strength held or rose.
     */
    private float levelTimerCallbackCount = 0;
    private int blowValue = 0;

    private float peakValueAchieved = 0;

    private void calculateFrequency(double amplitudeEMA){
        /*** START: SETTING LOW PASS FILTER TO REMOVE LOW VALUES **/
        double lfs = 50;
        // The reading is mapped to 50^(dB*0.05) and rounded to two decimals through a US-locale
        // string, so the decimal point parses on any device locale. A reading of 0 gives 1.00, and
        // a reading of 20 gives 50.00.
        double lowPassFilter = Double.parseDouble(String.format(Locale.US, "%.2f", Math.pow(lfs, amplitudeEMA * .05)));
        // Exponential moving average with weight 0.05 on the new value. Starting from 0 with two
        // readings of 0, it moves to 0.05 and then to 0.0975.
        lowPassResults = (lowPassFilter * 0.05) + (lowPassResults * (1.0 - 0.05));

        Log.d(TAG, "Check 1 lowPassResults " + (lowPassResults));

        // The first smoothed value above 0.095 becomes the baseline, once per measurement; in the
        // trace above that is 0.0975.
        if(!firstValue && lowPassResults > 0.095){
            currentConditions = lowPassResults;
            firstValue = true;
        }

        Log.d(TAG, "Check 1 (lowPassResults - currentConditions) "+(lowPassResults - currentConditions));
        // Only smoothed values strictly between 0.3855 and 0.95 are evaluated; all others are just
        // logged.
        if(lowPassResults < 0.9500 && lowPassResults > .385500){
            // Distance above baseline, times 10, truncated toward zero. A smoothed value of 0.5
            // with a baseline of 0.0975 gives 4.
            blowValue = (int) ((lowPassResults - currentConditions) * (10));
            Log.d(TAG, "blowValue "+blowValue);

            // blowValue is an int, so this holds when the distance above baseline is under 0.1
            // (giving 0) or negative. It ends the test only after a stronger reading has set
            // isAnimationComplete.
            if(blowValue <= .010){
                if(isAnimationComplete){
                    // At 0.03 s per counted sample, 50 samples give "1.50". The string is logged
                    // and passed on, but showResult displays totalTimeTaken instead.
                    String timeInSec = String.format("%.2f", (float) (levelTimerCallbackCount * 0.03));
                    Log.d(TAG, "TRANSMITTER 1  blowValue <= 0.010 " +timeInSec);

                    recorder.stop();

                    showResult(timeInSec);
                }
            }else{
                isAnimationComplete = true;
                Log.d(TAG, "peakValueAchieved " + peakValueAchieved);

                // While strength holds or rises, the peak follows it and the count grows. The
                // first lower value, such as 3 after a peak of 4, stops the recorder and shows the
                // result.
                if(peakValueAchieved <= blowValue){
                    peakValueAchieved = blowValue;
                    levelTimerCallbackCount = levelTimerCallbackCount+1;
                }else if(peakValueAchieved > blowValue){

                    String timeInSec = String.format("%.2f", (float) (levelTimerCallbackCount * 0.03));

                    Log.d(TAG, "TRANSMITTER 1 peakValueAchieved >  blowValue" + timeInSec);
                    recorder.stop();

                    showResult(timeInSec);
                }
            }
        }else{
            Log.d(TAG, "BAHAR ");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a fresh measurement with the baseline, peak and time cleared, and
        // restarts the timer that onPause removed.
        resetValue();
        handlerTimeCalculator.removeCallbacks(timerRunnable);
        handlerTimeCalculator.postDelayed(timerRunnable, POLL_INTERVAL);
        recorder.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        handlerTimeCalculator.removeCallbacks(timerRunnable);
        recorder.stop();
    }

    @Override
    public void onStart() {
        super.onStart();
        MySingleton.getInstance().trackScreenView("XhaleTestInProcessFragment");

        // The isHeld checks keep acquire and release paired across repeated onStart and onStop
        // calls.
        if (!mWakeLock.isHeld()) {
            mWakeLock.acquire();
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if(mWakeLock.isHeld()){
            mWakeLock.release();
        }
    }

    /**
     * Swaps this screen for the result screen. The time shown is totalTimeTaken/1000, so 4500 ms
     * becomes "4.5".
     */
    private void showResult(String timeInSec){
        ((HomeActivity)getContext()).popFragment();
        ((HomeActivity)getContext()).pushFragment(XhaleTestResultFragment.newInstance(totalTimeTaken/1000 + "", getQuality()));
        AppLogger.logD(TAG, "Total Second is " + totalTimeTaken);
        // The reset must come after the result arguments are built, because it zeroes
        // totalTimeTaken.
        resetValue();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivLeftAction:
                ((HomeActivity)getContext()).popFragment();
                break;
        }
    }

    //Rates the blow duration (in milliseconds)
    private String getQuality(){
        // At the boundaries, 4000 ms is "Not Good", 4100 is "Average", 8000 is still "Average" and
        // 8100 is "Good". The result screen picks its colour from these exact strings.
        if(totalTimeTaken <= 4000){
            return "Not Good";
        }else if(totalTimeTaken > 4000 && totalTimeTaken <= 8000){
            return "Average";
        }else if(totalTimeTaken > 8000){
            return "Good";
        }
        return "";
    }

    /**
     * Called from onResume and showResult. Clearing firstValue makes the next sample above 0.095
     * the new baseline.
     */
    private void resetValue(){
        firstValue = false;
        isAnimationComplete = false;
        lowPassResults = 0;
        currentConditions = 0;
        levelTimerCallbackCount = 0;
        blowValue = 0;
        peakValueAchieved = 0;
        totalTimeTaken = 0;
    }
}
