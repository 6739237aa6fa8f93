/*
 * Draws 26 letters in equal cells down the view's height and maps the y of each touch to the cell
 * under it. onDraw and onTouchEvent both divide the height by 26, so the letter reported is the
 * one drawn at that spot. Each hit goes to the callback set through setOnStrSelectCallBack.
 */
package com.mivalio.kuaidi.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A column of the letters A to Z. Touching or sliding over a letter reports its index and text.
 */
public class SideBar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ISideBarSelectCallBack callBack;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        // The size is 11 scaled pixels, so it follows the user's font scale.
        paint.setTextSize(getResources().getDisplayMetrics().scaledDensity * 11);
    }

    public void setOnStrSelectCallBack(ISideBarSelectCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Centres each glyph in its cell: the baseline is the cell middle minus the mean of
            // ascent and descent. With cell 20, ascent -10 and descent 3, the baseline is cell*i +
            // 10 + 3.5.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // For a height of 520 and a y of 45, index is (int)(45 / 520 * 26) = 2, which is "C". A y
        // past the bottom gives 26 or more and is dropped.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (index >= 0 && index < LETTERS.length && callBack != null) {
            callBack.onSelectStr(index, LETTERS[index]);
        }
        // Returning true for every event keeps MOVE events coming, so sliding reports each letter
        // passed, and the same letter again on each move within its cell.
        return true;
    }

    public interface ISideBarSelectCallBack {
        void onSelectStr(int index, String selectStr);
    }
}
