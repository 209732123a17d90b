/*
 * Turns left/minus and right/plus key presses into seeks of growing size, once a player is
 * attached and the bar is enabled. Each press goes through seekBy, which updates seekPosition and
 * the progress and asks the listener for a preview. The listener set here is also kept for seekBy
 * and must be a DetailsPageEx.SeekBarListener.
 */
package com.models.vod.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.models.vod.fragments.DetailsPageEx;
import com.models.vod.views.medias.IjkVideoView;

import listeners.SeekChangeListener;

public class MSeekBar extends AppCompatSeekBar {
    public final int secondSeekEach;
    /**
     * Length in the same units as seekPosition; progress is seekPosition divided by this value and
     * scaled to getMax().
     */
    public long duration;
    public int seekPosition;
    public boolean seeking;
    /**
     * Step size of the next seek; it grows by secondSeekEach per call until it reaches 120000.
     */
    public int accumulatedSeek;
    public SeekChangeListener seekListener;
    public IjkVideoView player;

    public MSeekBar(Context context){
        this(context, null);
    }

    public MSeekBar(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public MSeekBar(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        secondSeekEach = 15000;
    }

    @Override
    public synchronized void setMax(int max){
        super.setMax(max);
    }

    public void setOnSeekBarChangeListener(SeekChangeListener l){
        this.seekListener = l;
        super.setOnSeekBarChangeListener(l);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event){
        boolean handled;
        if(player == null) {
            handled = false;
        } else if (!isEnabled()) {
            handled = false;
        } else {
            // The method returns true for these keys and false for any other key.
            switch(keyCode) {
                case KeyEvent.KEYCODE_DPAD_LEFT:
                case KeyEvent.KEYCODE_MINUS:
                    seekBy(false);
                    return true;
                case KeyEvent.KEYCODE_DPAD_RIGHT:
                case KeyEvent.KEYCODE_PLUS:
                    seekBy(true);
                    return true;
            }
            return false;
        }
        return handled;
    }

    public int getSecondSeekEach(){
        return secondSeekEach;
    }

    /**
     * Moves the seek position by a step that grows on each call, clamped to [0, duration].
     */
    public final synchronized void seekBy(boolean forward){

        this.seeking=true;

        int accumulated = this.accumulatedSeek;

        // Steps run 15000, 30000 and so on; from 105000 one more call reaches 120000, and later
        // calls keep that step.
        if (accumulated < 120000) {
            this.accumulatedSeek += this.secondSeekEach;
        }

        int pos = this.seekPosition;

        int sec = this.accumulatedSeek;

        // A negative stored position is reset to 0 before the step is applied.
        if (pos <= 0) {
            this.seekPosition = 0;
        }

        this.seekPosition += forward ? sec : -sec;

        if (this.seekPosition < 0) {
            this.seekPosition = 0;
        } else if (this.seekPosition > this.duration) {
            this.seekPosition = (int)this.duration;
        }

        // E.g. position 30000 of duration 120000 with max 1000 gives 250; a duration of 0 clamps
        // the position to 0, and 0.0/0 is NaN, which casts to 0.
        int value = (int)((double)this.seekPosition / this.duration * this.getMax());
        getMax();
        setProgress(value);

        SeekChangeListener listener = this.seekListener;

        if (listener != null) {
            int safePos = this.seekPosition;

            // Throws ClassCastException if a listener of any other type was set.
            DetailsPageEx.SeekBarListener seek = (DetailsPageEx.SeekBarListener) listener;
            if (seek.page != null) {
                seek.showSeekPreview(safePos);
            }
        }
    }

}
