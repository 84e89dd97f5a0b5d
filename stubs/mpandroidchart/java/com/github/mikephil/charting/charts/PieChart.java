// A small replacement of MPAndroidChart, which no registry serves: only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * A pie chart drawn on a Canvas: one slice per entry, sized by its share of the total, with the
 * value (or its percentage) and the entry label written on the slice.
 */
public class PieChart extends View {

    private PieData data;
    /**
     * The description is never drawn in this stub, unlike MPAndroidChart, which writes its text in
     * a corner of the chart when it is enabled.
     */
    private Description description = new Description();

    private boolean usePercentValues = false;
    private float offsetLeft, offsetTop, offsetRight, offsetBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private float holeRadiusPercent = 50f;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float transparentCircleRadiusPercent = 55f;
    private boolean drawCenterText = true;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTapEnabled = true;

    /**
     * Share of each slice's sweep drawn so far; animateY runs it from 0 to 1.
     */
    private float phaseY = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint holePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint noDataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF circleBox = new RectF();
    private final DecimalFormat plainFormat = new DecimalFormat("###,###,##0.0");

    public PieChart(Context context) {
        super(context);
        init();
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        slicePaint.setStyle(Paint.Style.FILL);
        holePaint.setStyle(Paint.Style.FILL);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextSize(dp(13f));
        noDataPaint.setTextAlign(Paint.Align.CENTER);
        noDataPaint.setColor(Color.rgb(247, 189, 51));
        noDataPaint.setTextSize(dp(12f));
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(PieData data) {
        this.data = data;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    /**
     * When on, slices show their share of the total in percent instead of their value.
     */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /**
     * Extra space around the pie, in dp.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /**
     * Kept for the library's fling rotation, which this chart does not do.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = coef;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    /**
     * Hole radius in percent of the pie radius.
     */
    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /**
     * Radius of the see-through ring around the hole, in percent of the pie radius.
     */
    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadiusPercent = percent;
    }

    /**
     * The library writes a centre text in the hole; this app never sets one.
     */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /**
     * Where the first slice starts, in degrees clockwise from the 3 o'clock position.
     */
    public void setRotationAngle(float angle) {
        // A negative angle stays negative here, so -90 stays -90. MPAndroidChart first adds 360
        // until the angle is not negative, so it would store 270.
        rotationAngle = angle % 360f;
        invalidate();
    }

    /**
     * Kept for the library's touch rotation, which this chart does not do.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /**
     * Kept for the library's tap highlight, which this chart does not do.
     */
    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * Clears (null) or sets highlighted slices; this chart draws no highlight, so it only redraws.
     */
    public void highlightValues(Highlight[] highs) {
        invalidate();
    }

    /**
     * Grows every slice from nothing to its full sweep over the given time.
     */
    public void animateY(int durationMillis, Easing.EasingOption easing) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(Easing.getEasingFunctionFromOption(easing));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phaseY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) dp(50f);
        setMeasuredDimension(Math.max(getSuggestedMinimumWidth(), resolveSize(size, widthMeasureSpec)),
                Math.max(getSuggestedMinimumHeight(), resolveSize(size, heightMeasureSpec)));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (data == null || data.getDataSet() == null || data.getDataSet().getEntries().isEmpty()) {
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, noDataPaint);
            return;
        }

        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float total = data.getYValueSum();

        // The area left for the pie after padding and the extra offsets.
        float left = getPaddingLeft() + dp(offsetLeft);
        float top = getPaddingTop() + dp(offsetTop);
        float right = getWidth() - getPaddingRight() - dp(offsetRight);
        float bottom = getHeight() - getPaddingBottom() - dp(offsetBottom);
        float cx = (left + right) / 2f;
        float cy = (top + bottom) / 2f;
        float radius = Math.min(right - left, bottom - top) / 2f - dp(set.getSelectionShift());
        if (radius <= 0) {
            return;
        }
        circleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Slices: each sweep is its share of 360 degrees times the animation phase; the slice
        // space is cut out of both edges as an angle at the rim.
        float spaceAngle = total > 0 ? (float) Math.toDegrees(dp(set.getSliceSpace()) / radius) : 0f;
        float angle = rotationAngle;
        float[] mids = new float[entries.size()];
        float[] sweeps = new float[entries.size()];
        for (int i = 0; i < entries.size(); i++) {
            float sweep = total > 0 ? Math.abs(entries.get(i).getValue()) / total * 360f * phaseY : 0f;
            sweeps[i] = sweep;
            mids[i] = angle + sweep / 2f;
            float drawn = sweep - (sweep > spaceAngle * 2 ? spaceAngle : 0f);
            if (drawn > 0f) {
                slicePaint.setColor(set.getColor(i));
                canvas.drawArc(circleBox, angle + (sweep - drawn) / 2f, drawn, true, slicePaint);
            }
            angle += sweep;
        }

        if (drawHole) {
            holePaint.setColor(transparentCircleColor);
            holePaint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadiusPercent / 100f, holePaint);
            holePaint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadiusPercent / 100f, holePaint);
        }

        // Values and entry labels, centred on each slice between the hole (or the centre) and the
        // rim.
        valuePaint.setColor(data.getValueTextColor());
        valuePaint.setTextSize(dp(data.getValueTextSize()));
        float inner = drawHole ? radius * holeRadiusPercent / 100f : 0f;
        float textRadius = drawHole ? inner + (radius - inner) / 2f : radius - radius / 10f * 3.6f;
        float lineHeight = valuePaint.getFontSpacing();
        for (int i = 0; i < entries.size(); i++) {
            if (sweeps[i] <= 0f) {
                continue;
            }
            PieEntry e = entries.get(i);
            double rad = Math.toRadians(mids[i]);
            float x = cx + (float) (textRadius * Math.cos(rad));
            float y = cy + (float) (textRadius * Math.sin(rad));

            float shown = usePercentValues && total > 0 ? Math.abs(e.getValue()) / total * 100f : e.getValue();
            String value = data.getValueFormatter() != null
                    ? data.getValueFormatter().getFormattedValue(shown)
                    : plainFormat.format(shown);
            String label = e.getLabel();

            if (label != null && label.length() > 0) {
                canvas.drawText(value, x, y, valuePaint);
                canvas.drawText(label, x, y + lineHeight, labelPaint);
            } else {
                canvas.drawText(value, x, y + lineHeight / 2f, valuePaint);
            }
        }
    }
}
