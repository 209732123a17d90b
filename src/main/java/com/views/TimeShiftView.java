/*
 * Draws a time-shift bar for a programme guide list and handles remote keys on it. Each draw
 * checks whether the current position counts as live or as playback. It fills the left half with a
 * gradient and draws a centre marker; for playback it also prints a clock time derived from the
 * programme's timestamps and progressMs. Left/right keys ask LiveAct for a new position. Enter
 * either sends a handler message for live, or starts playback through LiveAct when PlayBackManager
 * holds data for the entry.
 */
package com.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.vallarex.live.EpgObj;
import com.vallarex.live.PlayBackData;
import com.rendara.utils.Utils;
import com.luckyhk.tv.R;
import com.renbevia.live.LiveAct;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.focus.ChanAdapter;

import app.epg.ForeshowLoader;
import foreshow.ForeshowTask;

import listener.LiveProgChangeListener;

import playback.PlayBackManager;

import app.dns.FocusEffects;

public class TimeShiftView extends View implements View.OnKeyListener {

    public final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm:ss");
    public int curPosition;

    public float progressMs;//点播视频的播放进度
    public Paint progressPaint;
    public Paint textPaint;

    public Long duration;//回看视频总时间
    public ChanAdapter epgData;

    /**
     * Recomputed on every onDraw. onKey reads the value left by the last draw to choose between
     * going live and starting playback.
     */
    public boolean atLive = true;

    public OnProgChangeListener progChangeListener;
    /**
     * liveAct and epgData are public fields set by callers. onKey and onDraw dereference them
     * without checks, so both must be assigned before the view is drawn or receives keys.
     */
    public LiveAct liveAct;


    public TimeShiftView(Context context) {
        super(context);
        initPaints();
    }

    private void initPaints() {
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(2);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setStrokeWidth(2);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(FocusEffects.scaleSize(27));
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
    }

    public Long getDuration() {
        return duration;
    }

    public float getProgMs() {
        return progressMs;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;

        // curPosition must be a valid index into this list, or get throws.
        ArrayList<EpgObj> epgList = (ArrayList<EpgObj>) (ArrayList) epgData.getData();
        EpgObj curObj = epgList.get(curPosition);
        curObj.toString();

        // With 10 entries, positions 0, 8 and 9 count as live and positions 1 to 7 as playback.
        if (curPosition >= epgList.size() - 2 || curPosition == 0) {
            atLive = true;
        } else {
            atLive = false;
        }

        Paint progressPaint = this.progressPaint;
        Paint textPaint = this.textPaint;
        long showTime = 0;
        if (atLive) {
            // Both branches fill the left half with the gradient shader set in onLayout. They then
            // draw a vertical centre line and a small triangle whose points lie up to 10 pixels
            // below the bottom edge.
            canvas.drawRect(0, 0, centerX, getHeight(), progressPaint);
            canvas.drawLine(centerX, 0, centerX, getHeight(), textPaint);

            Path path = new Path();
            path.moveTo(centerX, getHeight());
            path.lineTo(centerX - 5, getHeight() + 10);
            path.lineTo(centerX + 5, getHeight() + 10);
            path.close();
            canvas.drawPath(path, textPaint);
        } else {
            canvas.drawRect(0, 0, centerX, getHeight(), progressPaint);
            canvas.drawLine(centerX, 0, centerX, getHeight(), textPaint);

            Path path = new Path();
            path.moveTo(centerX, getHeight());
            path.lineTo(centerX - 5, getHeight() + 10);
            path.lineTo(centerX + 5, getHeight() + 10);
            path.close();
            canvas.drawPath(path, textPaint);

            if (curPosition == epgList.size() - 1) {
                return;
            }

            // Timestamps are in seconds, since they are multiplied by 1000 for Date. Example: play
            // 1000, end 4600 and progressMs 0.25 give showTime 900, so the label formats second
            // 1900 as HH:mm:ss in the default time zone.
            showTime = (long) ((curObj.getEndTimestamp() - curObj.getPlayTimestamp()) * progressMs);
            String text = timeFormat.format(new Date((curObj.getPlayTimestamp() + showTime) * 1000L)); // 处理成ms
            // Centered on the marker horizontally, with its baseline 10 pixels above the view's
            // top edge.
            canvas.drawText(text, centerX - textPaint.measureText(text) / 2, -10f, textPaint);
        }
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Key-up events are consumed here, so only key-down events reach the logic below.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return true;
        }

        // Any key-down first clears pending message 16 on the activity handler. Enter may then
        // post it again for the live case.
        Utils.removeMsg(liveAct.getMhandle(), 16);

        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if (progChangeListener != null) {
                    int half = getWidth() / 2;
                    // locateTimeItem returns the new position. The casts require the listener to be
                    // a LiveProgChangeListener whose host is a LiveAct.
                    this.curPosition = LiveAct.locateTimeItem(
                            (LiveAct) ((LiveProgChangeListener) progChangeListener).host, half, 2);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                if (progChangeListener != null) {
                    int half = getWidth() / 2;
                    this.curPosition = LiveAct.locateTimeItem(
                            (LiveAct) ((LiveProgChangeListener) progChangeListener).host, half, 3);
                }
                break;
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                ArrayList<EpgObj> epgList = (ArrayList<EpgObj>) (ArrayList) epgData.getData();
                if (atLive) {//直播
                    Utils.sendMsg(liveAct.getMhandle(), 16);
                } else {//点播
                    EpgObj epgObj = epgList.get(curPosition);
                    epgObj.toString();

                    PlayBackData playBackData = PlayBackManager.getInstance().getPlayBackData(epgObj.getForeId());

                    if (playBackData != null) {
                        liveAct.clickCurrentUrl = playBackData.getUrl();
                        epgData.playPosition = curPosition;
                        liveAct.startPlayBackVideo(epgObj, progressMs);
                    } else {
                        liveAct.showToast(getContext().getString(R.string.live_no_review_data_try_again));
                        ForeshowLoader loader = ForeshowLoader.Holder.INSTANCE;
                        // When no playback data is found, the user sees a toast and a ForeshowTask
                        // is scheduled on the computation scheduler. The resulting subscription is
                        // kept in the loader's pendingTask.
                        loader.pendingTask = io.reactivex.Observable.create(new ForeshowTask(0)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).subscribe();
                    }
                }
                break;
        }

        invalidate();
        Utils.removeMsg(liveAct.getMhandle(), 0);
        // Returns false after handling, so the key event still reaches other listeners.
        return false;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The gradient is rebuilt on every layout to span the measured width. Every
        // constructor creates the paints used here and in onDraw.
        LinearGradient gradient = new LinearGradient(0, 0, getMeasuredWidth(), 0,
                getResources().getColor(R.color.color_23d1fe), getResources().getColor(R.color.color_ff328aff),
                Shader.TileMode.CLAMP);
        progressPaint.setShader(gradient);
    }

    public void setCurPosition(int i) {
        this.curPosition = i;
    }

    public void setDuration(Long aLong) {
        this.duration = aLong;
    }

    public void setOnProgChange(OnProgChangeListener progChangeListener) {
        this.progChangeListener = progChangeListener;
    }

    public TimeShiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public TimeShiftView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public interface OnProgChangeListener {
    }
}
