/*
 * Draws a vertical index of A to Z and # and reports which entry the finger is over. The content
 * height is split into equal slots, one per letter, both when drawing and when mapping a touch Y
 * to a letter, so the two stay aligned; the touched letter becomes currentLetter and is drawn with
 * the selected paint. Colours and text size come from styled attributes before the paints are
 * built, and a registered listener hears of every down and move event and, 300 ms after release,
 * of the touch ending.
 */
package com.ralnelin.mmdplay.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralnelin.mmdplay.R;
import com.ralnelin.mmdplay.utils.DensityUtil;

public class LetterSideBar extends View {

    /**
     * onLetterChanged fires on each down and move event, even when the letter is unchanged;
     * onTouchUp fires once per release after a delay.
     */
    public interface LetterTouchListener {

        void onTouchUp();

        void onLetterChanged(String letter);
    }

    /**
     * Array order is the top-to-bottom slot order, and its length sets how many slots the height
     * is split into.
     */
    public static String[] letters = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private Paint selectedPaint;
    private Paint textPaint;
    private int normalColor = Color.BLACK;
    private int selectedColor = Color.RED;
    /**
     * Default of 6 dp, set before the constructor body runs; readAttributes may replace it.
     */
    private int textSize = DensityUtil.dpToPx(getContext(), 6.0F);
    private LetterTouchListener letterTouchListener;
    private String currentLetter = "";

    public void setLetterTouchListener(LetterTouchListener listener) {
        this.letterTouchListener = listener;
    }

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        // Attributes must be read before initPaints, since the paints copy colour and size once
        // when built.
        initPaints();
    }

    private void initPaints() {
        // The normal letter paint takes normalColor and the selected paint takes selectedColor.
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(normalColor);

        selectedPaint = new Paint();
        selectedPaint.setAntiAlias(true);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(selectedColor);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.LetterSideBar);
        // Entries are read by position 0, 1 and 2 of the LetterSideBar styleable array as normal
        // colour, selected colour and text size; absent ones keep the field defaults.
        normalColor = array.getColor(0, normalColor);
        selectedColor = array.getColor(1, selectedColor);
        textSize = array.getDimensionPixelSize(2, textSize);
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width fits one letter A plus horizontal padding whatever the width spec; height takes
        // the spec size in any mode.
        int width = (int) textPaint.measureText("A") + getPaddingLeft() + getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        int itemHeight = contentHeight / letters.length;
        for (int i = 0; i < letters.length; i++) {
            String letter = letters[i];
            Rect bounds = new Rect();
            textPaint.getTextBounds(letter, 0, letter.length(), bounds);
            int tx = getWidth() / 2 - bounds.width() / 2;
            Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
            // Centres letter i in its slot: half the font's top-to-bottom height minus its bottom
            // gives the baseline offset for a centred line, then the slot middle is added; e.g.
            // 270 px of content gives 10 px slots, so slot 3 is centred at 35.
            int ty = (fm.bottom - fm.top) / 2 -fm.bottom + itemHeight / 2 + itemHeight * i;
            if (!currentLetter.equals(letter)) {
                canvas.drawText(letter, tx, ty, textPaint);
            } else {
                canvas.drawText(letter, tx, ty, selectedPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
                int itemHeight = contentHeight / letters.length;
                // Y is divided by the slot height and clamped, so drags above or below the bar
                // pick A or #; e.g. y 57 with 10 px slots gives index 5, F.
                int index = (int) event.getY() / itemHeight;
                if (index < 0) {
                    index = 0;
                }
                if (index > letters.length - 1) {
                    index = letters.length - 1;
                }
                String letter = letters[index];
                // Only a change of letter redraws the bar.
                if (!currentLetter.equals(letter)) {
                    currentLetter = letter;
                    invalidate();
                }
                if (null != letterTouchListener) {
                    letterTouchListener.onLetterChanged(currentLetter);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (null != letterTouchListener) {
                    // The up callback is posted 300 ms later on the view's message queue rather
                    // than called at once.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            letterTouchListener.onTouchUp();
                        }
                    }, 300);
                }
                break;
        }
        // Returning true for every action keeps the view receiving the gesture's later move and up
        // events.
        return true;
    }
}
