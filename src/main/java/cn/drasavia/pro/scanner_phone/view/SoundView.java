/*
 * Draws an animated horizontal wave as a chain of quadratic curves that bulge alternately below
 * and above the vertical centre. start posts a runnable on the app handler that advances a phase
 * counter and redraws about every 16 ms, reposting itself each time, and stop removes it. setVoice
 * raises the amplitude, and the runnable then lets it decay by 0.01 per frame until it is no
 * longer above 0.1.
 */
package cn.drasavia.pro.scanner_phone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.drasavia.pro.scanner_phone.base.JlbApp;

public class SoundView extends View {

    private Paint paint = new Paint();
    private Path path = new Path();
    private int progress = 0;
    private float targetHeight = 1;
    private float waveHeight = 0.1f;

    private float waveWidth = 5f;
    private int waveColor = Color.parseColor("#4F87FB");
    private float waveOffsetX = 0;
    private float waveAmount = 2;
    public SoundView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // With waveAmount 2 each segment spans half the width. The loop draws waveAmount*2
        // segments starting one full width to the left, from -W to W, so the wave can scroll right
        // without leaving a gap.
        float w = getWidth() / waveAmount;

        path.reset();
        paint.setColor(waveColor);
        paint.setStrokeWidth(waveWidth);

        for (int i = 0; i < waveAmount * 2; i++) {
            float startX = -getWidth() + w * i + waveOffsetX * w;
            float controllerX = -getWidth() + w * (i + 0.5f) + waveOffsetX * w;
            float endX = -getWidth() + w * (i + 1f) + waveOffsetX * w;
            float controllerY;
            if (i % 2 == 0) {
                controllerY = getHeight() / 2f + getHeight() / 2f * waveHeight;
            } else {
                controllerY = getHeight() / 2f - getHeight() / 2f * waveHeight;
            }
            // The x shift is W*progress/40 when waveAmount is 2. Progress wraps at 40, so the wave
            // moves W/40 per frame and jumps back after 39W/40.
            path.moveTo(getWidth() * progress / (waveAmount * 20) + startX, getHeight() / 2f);
            path.quadTo(getWidth() * progress / (waveAmount * 20) + controllerX, controllerY,
                    getWidth() * progress / (waveAmount * 20) + endX, getHeight() / 2f);
        }
        canvas.drawPath(path, paint);
    }

    public void start() {
        JlbApp.mApp.mHandler.post(runnable);
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            progress++;
            if (progress >= waveAmount * 20) {
                progress = 0;
            }
            if (waveHeight > 0.1f) {
                waveHeight = waveHeight - 0.01f;
            }
            invalidate();
            JlbApp.mApp.mHandler.postDelayed(runnable, 16);
        }
    };

    public void stop() {
        JlbApp.mApp.mHandler.removeCallbacks(runnable);
    }


    public void setVoice(int vol) {
        // Volumes below 5 leave the amplitude as it is. Volumes from 5 to 14 map to vol/15 (9
        // gives 0.6), and 15 or more gives the full amplitude of 1.
        if (vol < 5) {
            return;
        }
        this.setWaveHeight(vol < 15 ? vol / 15f : 1);
    }

    private void setWaveHeight(float waveHeight) {
        this.waveHeight = waveHeight;
    }
}
