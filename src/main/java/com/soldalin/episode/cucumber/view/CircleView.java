/*
 * View that fills a circle of the current color, centred in its bounds, with a radius of half its
 * width.
 */
package com.soldalin.episode.cucumber.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {
    public Paint paint;
    public int color = Color.parseColor("#B6C6FE");

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        //创建一个画笔
        paint = new Paint();
        //设置画笔颜色
        paint.setColor(color);
        //设置画笔风格
        paint.setStyle(Paint.Style.FILL);
        // The radius comes from width alone, so a view shorter than it is wide clips the circle at
        // top and bottom.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);

    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }
}
