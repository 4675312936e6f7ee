/*
 * Draws an animated row of rounded vertical bars, like a "now playing" equalizer, with bar heights
 * following |sin(phase + i)| of the padded height. onLayout works out the baseline, fills the bar
 * list and spreads the bars evenly across the inner width. onDraw sets each bar's height, draws
 * it, moves phase on by 0.2 and posts a message so the handler invalidates the view about every 33
 * ms, which keeps the loop going until onDetachedFromWindow drops the pending message.
 */
package com.ff.liu.ui.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.ff.ads.ColorResolver;
import com.lightmp3music.free.music.download.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class VoisePlaying extends View {
    // 线条颜色，初始值为红色
    public int barColor = Color.RED;
    // 绘制线条对象
    public Paint paint;
    // 基准线Y轴位置
    public float baseline;
    // 相邻线条的间距
    public float barSpacing;
    // 每条线条占用的宽度，值为3dp
    public float barWidth;
    // 有多少条线条
    public int barCount;
    // X轴绘制的初始起点位置，每绘制完一条线Y后，值要跟随移动（加上barWidth + barSpacing）
    public float currentX;
    // 用于控制该各条线变化的进度，每执行一遍递增一些。
    public float phase = 0;
    // List集合，存放所有条线对象
    public List<Bar> bars;

    public VoisePlaying(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    /**
     * The stroke width equals barWidth, so each line is drawn as a bar of that width, and the
     * ROUND cap adds half a width at each end, which is why onDraw insets by barWidth / 2.
     */
    public final void initPaint(Context context) {
        // 从资源文件中获取颜色值
        barColor = ColorResolver.getColor(context, R.color.main_2);
        // 绘制3条直线条
        barCount = 3;
        barWidth = this.getResources().getDimension(R.dimen.dp_3);
        paint = new Paint();
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // 画笔宽度
        paint.setStrokeWidth(barWidth);
        paint.setColor(barColor);
        bars = new ArrayList<Bar>();
    }

    @Override
    public void onDetachedFromWindow() {
        // 移除所有回调，防止内存泄露
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        currentX = 0 + getPaddingLeft();
        for (int i = 0; i < bars.size(); i++) {

            // Adding the index offsets each bar's wave, so the bars move out of step, and abs
            // keeps the factor in 0..1; at phase 0, bar 1 gives |sin 1| ≈ 0.84.
            float sin = (float) Math.abs(Math.sin(phase + i));
            // 格式化得到每条线条应该画的高度
            float height = (baseline - getPaddingTop() - barWidth / 2) * sin;
            bars.get(i).setHeight(height);
            // 根据计算出来的高度和起始X轴画笔开始画了
            canvas.drawLine(currentX + barWidth / 2, baseline, currentX + barWidth / 2,
                    baseline - bars.get(i).getHeight(), paint);
            // 画笔起始X轴加上间距和1个条线的宽度
            currentX = currentX + barSpacing + barWidth;
        }
        // 这里是控制动画的进度的
        phase += 0.2f;
        // Wrapping keeps phase small, so float rounding does not build up over a long run. The
        // heights repeat every pi, so taking pi off changes none of them.
        if (phase >= Math.PI) {
            phase -= Math.PI;
        }
        // 延时33毫秒走执行onDraw
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler.sendEmptyMessageDelayed(0, 33);
    }

    /**
     * Built with no Looper, so it posts to the looper of the thread that creates the view, and
     * invalidate() runs there.
     */
    public Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            invalidate();

        }
    };

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The baseline is the inner bottom edge; bars grow upward from it.
        baseline = getHeight() - getPaddingBottom();
        // 随机数对象，下面会用这个变量来生成高度
        Random random = new Random();
        // 清空条线对象
        if (bars != null) {
            bars.clear();
        }
        for (int i = 0; i < barCount; i++) {
            // 0.1 0.2 0.3 0.4 0.5 0.6 0.7 0.8 0.9 1 之间的数乘以view的高度
            // 这样每次创建条线对象都能生成一个随机且比例在0.1到1之间的值
            bars.add(new Bar((float) ((random.nextInt(10) + 1) * 0.1 * (getHeight() - getPaddingBottom() - getPaddingTop()))));
        }
        // 相邻两条线之间的间距：去掉所有线条宽度后的剩余宽度平均分配
        barSpacing = (getWidth() - getPaddingLeft() - getPaddingRight() - barWidth * barCount) / (barCount - 1);
    }

    /**
     * Holds one bar's height; onDraw overwrites it every frame before drawing.
     */
    public class Bar {

        public float height;

        public Bar(float height) {
            super();
            this.height = height;
        }

        public float getHeight() {
            return height;
        }


        public void setHeight(float height) {
            this.height = height;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
