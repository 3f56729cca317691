/* Stand-in for the alphabetsindexfastscrollrecycler library's IndexFastScrollRecyclerView: the library cannot be had
 * in this build. A RecyclerView with a plain index bar on the right edge, fed by an adapter that is a SectionIndexer. */
package in.myinnos.alphabetsindexfastscrollrecycler;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.SectionIndexer;

public class IndexFastScrollRecyclerView extends RecyclerView {
    private int indexTextSize = 12;              // sp
    private int indexBarColor = Color.BLACK;
    private int indexBarCornerRadius = 5;        // dp
    private float indexBarTransparentValue = 0.6f;
    private float indexbarMargin = 5;            // dp
    private float indexbarWidth = 20;            // dp
    private int previewPadding = 5;              // dp (no preview is drawn here)
    private int indexBarTextColor = Color.WHITE;
    private boolean indexBarVisible = true;
    private int indexbarHighLateTextColor = Color.BLACK;
    private boolean indexBarHighLateTextVisible = false;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private int currentSection = -1;
    private boolean touchingBar;

    public IndexFastScrollRecyclerView(Context context) {
        this(context, null);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexFastScrollRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setIndexTextSize(int size) { indexTextSize = size; invalidate(); }
    public void setIndexBarColor(String color) { indexBarColor = Color.parseColor(color); invalidate(); }
    public void setIndexBarCornerRadius(int radius) { indexBarCornerRadius = radius; invalidate(); }
    public void setIndexBarTransparentValue(float value) { indexBarTransparentValue = value; invalidate(); }
    public void setIndexbarMargin(float margin) { indexbarMargin = margin; invalidate(); }
    public void setIndexbarWidth(float width) { indexbarWidth = width; invalidate(); }
    public void setPreviewPadding(int padding) { previewPadding = padding; }
    public void setIndexBarTextColor(String color) { indexBarTextColor = Color.parseColor(color); invalidate(); }
    public void setIndexBarVisibility(boolean visible) { indexBarVisible = visible; invalidate(); }
    public void setIndexbarHighLateTextColor(String color) { indexbarHighLateTextColor = Color.parseColor(color); invalidate(); }
    public void setIndexBarHighLateTextVisibility(boolean visible) { indexBarHighLateTextVisible = visible; invalidate(); }

    private Object[] sections() {
        Adapter<?> adapter = getAdapter();
        if (!(adapter instanceof SectionIndexer)) {
            return null;
        }
        Object[] sections = ((SectionIndexer) adapter).getSections();
        return sections == null || sections.length == 0 ? null : sections;
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private void layoutBar() {
        float margin = dp(indexbarMargin);
        bar.set(getWidth() - margin - dp(indexbarWidth), margin, getWidth() - margin, getHeight() - margin);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Object[] sections = sections();
        if (!indexBarVisible || sections == null) {
            return;
        }
        layoutBar();
        barPaint.setColor(indexBarColor);
        barPaint.setAlpha((int) (255 * indexBarTransparentValue));
        float radius = dp(indexBarCornerRadius);
        canvas.drawRoundRect(bar, radius, radius, barPaint);

        float cell = bar.height() / sections.length;
        float scaled = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, indexTextSize,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(Math.min(scaled, cell));
        float baseline = (cell - textPaint.ascent() - textPaint.descent()) / 2;
        for (int i = 0; i < sections.length; i++) {
            boolean highlighted = indexBarHighLateTextVisible && i == currentSection;
            textPaint.setColor(highlighted ? indexbarHighLateTextColor : indexBarTextColor);
            canvas.drawText(String.valueOf(sections[i]), bar.centerX(), bar.top + cell * i + baseline, textPaint);
        }
    }

    private boolean onBar(MotionEvent ev) {
        if (!indexBarVisible || sections() == null) {
            return false;
        }
        layoutBar();
        return bar.contains(ev.getX(), ev.getY());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && onBar(ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (onBar(ev)) {
                    touchingBar = true;
                    scrollToSection(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchingBar) {
                    scrollToSection(ev.getY());
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchingBar) {
                    touchingBar = false;
                    currentSection = -1;
                    invalidate();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void scrollToSection(float y) {
        Object[] sections = sections();
        if (sections == null) {
            return;
        }
        int section = (int) ((y - bar.top) / (bar.height() / sections.length));
        section = Math.max(0, Math.min(sections.length - 1, section));
        if (section == currentSection) {
            return;
        }
        currentSection = section;
        int position = ((SectionIndexer) getAdapter()).getPositionForSection(section);
        if (position >= 0) {
            LayoutManager manager = getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) manager).scrollToPositionWithOffset(position, 0);
            } else {
                scrollToPosition(position);
            }
        }
        invalidate();
    }
}
