// Stand-in for the AAChartCore chart library (not served): a plain View that keeps the chart type,
// categories and values it is given and draws them as simple bars ("column") or a pie ("pie").
package com.rallalio.supervise.AAChartCoreLib.AAChartConfiger;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Keeps copies of the chart type, labels and values given to setChart, and its getters hand out
 * further copies, so callers cannot change what is drawn. onDraw draws a pie with a percentage
 * legend when the type is "pie", and bars scaled to the largest value for any other type. The
 * height defaults to 200 dp unless the parent's measure spec sets or limits it.
 */
public class AAChartView extends View {
    public static final String TYPE_COLUMN = "column";
    public static final String TYPE_PIE = "pie";

    private static final int[] COLORS = {
            0xFFFFBB33, 0xFF4FC3F7, 0xFF81C784, 0xFFE57373, 0xFFBA68C8, 0xFF7986CB, 0xFFA1887F, 0xFF90A4AE
    };

    private String chartType = TYPE_COLUMN;
    private String[] categories = new String[0];
    private double[] values = new double[0];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public AAChartView(Context context) {
        super(context);
    }

    public AAChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * categories[i] labels values[i]; the view redraws with the new data.
     */
    public void setChart(String chartType, String[] categories, double[] values) {
        this.chartType = chartType;
        this.categories = categories.clone();
        this.values = values.clone();
        invalidate();
    }

    public String getChartType() {
        return chartType;
    }

    public String[] getCategories() {
        return categories.clone();
    }

    public double[] getValues() {
        return values.clone();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defaultHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float density = getResources().getDisplayMetrics().density;
        paint.setTextSize(12 * density);
        if (TYPE_PIE.equals(chartType)) {
            drawPie(canvas, density);
        } else {
            drawColumns(canvas, density);
        }
    }

    private void drawColumns(Canvas canvas, float density) {
        int count = values.length;
        if (count == 0) {
            return;
        }
        double max = 0;
        for (double value : values) {
            max = Math.max(max, value);
        }
        float textHeight = paint.getTextSize() + 4 * density;
        float chartTop = getPaddingTop() + textHeight;
        float chartBottom = getHeight() - getPaddingBottom() - textHeight;
        float slot = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) count;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < count; i++) {
            float centre = getPaddingLeft() + slot * (i + 0.5f);
            float top = max > 0 ? (float) (chartBottom - (chartBottom - chartTop) * values[i] / max) : chartBottom;
            paint.setColor(COLORS[0]);
            rect.set(centre - slot * 0.3f, top, centre + slot * 0.3f, chartBottom);
            canvas.drawRect(rect, paint);
            paint.setColor(Color.GRAY);
            canvas.drawText(String.valueOf(values[i]), centre, top - 4 * density, paint);
            if (i < categories.length) {
                canvas.drawText(categories[i], centre, chartBottom + textHeight - 2 * density, paint);
            }
        }
    }

    private void drawPie(Canvas canvas, float density) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        if (sum <= 0) {
            return;
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(height, (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f);
        rect.set(getPaddingLeft(), getPaddingTop() + (height - size) / 2, getPaddingLeft() + size,
                getPaddingTop() + (height + size) / 2);
        float start = -90;
        float lineHeight = paint.getTextSize() + 4 * density;
        float legendLeft = rect.right + 12 * density;
        paint.setTextAlign(Paint.Align.LEFT);
        for (int i = 0; i < values.length; i++) {
            float sweep = (float) (360 * values[i] / sum);
            paint.setColor(COLORS[i % COLORS.length]);
            canvas.drawArc(rect, start, sweep, true, paint);
            start += sweep;
            float y = getPaddingTop() + lineHeight * (i + 1);
            if (y <= getHeight() - getPaddingBottom()) {
                canvas.drawRect(legendLeft, y - paint.getTextSize() * 0.8f, legendLeft + 8 * density, y, paint);
                paint.setColor(Color.GRAY);
                String label = (i < categories.length ? categories[i] : "") + " "
                        + Math.round(values[i] * 1000 / sum) / 10.0 + "%";
                canvas.drawText(label, legendLeft + 12 * density, y, paint);
            }
        }
    }
}
