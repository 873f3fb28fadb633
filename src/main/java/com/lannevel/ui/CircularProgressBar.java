/*
 * Draws a ring-shaped ProgressBar made of a full background circle, a progress arc swept clockwise
 * from the top in proportion to getProgress()/getMax(), and an optional centred title and
 * subtitle. init reads colours, texts and stroke width from the CircularProgressBar styleable.
 * onMeasure fixes the circle bounds that onDraw relies on. The synchronized setters change state
 * and call invalidate to get a redraw. animateProgressTo moves progress from one value to another
 * over 1.5 seconds with an ObjectAnimator and reports start, each integer step and finish to an
 * optional listener.
 */
package com.lannevel.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;

import com.lannevel.R;
import com.lannevel.helper.CfUtility;
import com.lannevel.logging.Logger;

public class CircularProgressBar extends ProgressBar {

    /**
     * Callbacks for animateProgressTo. onAnimationProgress fires only when the integer progress
     * changes, and onAnimationFinish is not called if the animation is cancelled.
     */
    public interface ProgressAnimationListener {
        void onAnimationStart();

        void onAnimationFinish();

        void onAnimationProgress(int progress);
    }

    private static final String TAG = "CircularProgressBar";
    /**
     * Static, so every instance shares it, and each init resets it to 20dp in pixels. onMeasure
     * pads and positions the circle by this value, not by mStrokeWidth.
     */
    private static int STROKE_WIDTH = 20;
    private final RectF mCircleBounds = new RectF();
    private final Paint mProgressColorPaint = new Paint();
    private final Paint mBackgroundColorPaint = new Paint();
    private final Paint mTitlePaint = new Paint();
    private final Paint mSubtitlePaint = new Paint();
    private String mTitle = "";
    private String mSubTitle = "";
    /**
     * Stroke width in pixels for both arcs, taken from styleable index 6 as dp.
     */
    private int mStrokeWidth = STROKE_WIDTH;
    private boolean mHasShadow = true;
    private int mShadowColor = Color.BLACK;
    Context context;

    public CircularProgressBar(Context context) {
        super(context);
        this.context = context;
        init(null, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(attrs, defStyle);
    }

    // sets animation and animates progressbar
    public void animateProgressTo(final int start, final int end, final ProgressAnimationListener listener) {
        // A start of 0 leaves the current progress untouched until the first animator update; a
        // non-zero start is applied at once.
        if (start != 0) {
            setProgress(start);
        }

        final float size = end;


        ObjectAnimator animator = ObjectAnimator.ofFloat(CircularProgressBar.this, "animateProgress", start, size);
        animator.setDuration(1500);
        animator.setInterpolator(new LinearInterpolator());

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator a) {
                if (listener != null) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationRepeat(Animator a) {
            }

            @Override
            public void onAnimationEnd(Animator a) {
                // After the animation, the end value is set explicitly, apart from whatever the
                // last truncated update produced.
                setProgress(end);
                if (listener != null) {
                    listener.onAnimationFinish();
                }
            }

            @Override
            public void onAnimationCancel(Animator a) {
            }
        });

        // Float values are truncated to int. For example, a linear run from 0 to 75 over 1500 ms
        // reaches a new integer about every 20 ms. Frames that repeat the same int are skipped, so
        // setProgress and the listener never see the same value twice in a row.
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animationProgress = ((Float) valueAnimator.getAnimatedValue()).intValue();
                if (animationProgress != getProgress()) {
                    Logger.d(TAG, "" + animationProgress);
                    setProgress(animationProgress);
                    if (listener != null) {
                        listener.onAnimationProgress(animationProgress);
                    }
                }
            }
        });
        animator.start();
    }

    public void init(AttributeSet attrs, int defStyle) {
        // Load attributes
        // Disable Hardware acceleration for this view
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // obtainStyledAttributes accepts the null attrs passed by the one-argument constructor,
        // and in that case every default below applies.
        final TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, defStyle, 0);
        Resources res = getResources();
        /*Check for the shadow variable, set default values if not present*/
        STROKE_WIDTH = (int) CfUtility.convertDpToPixel(20, context);
        // Styleable indices: 0 background color, 1 subtitle, 2 title, 3 title color,
        // 4 has shadow, 5 progress color, 6 stroke width, 7 subtitle color
        mHasShadow = attr.getBoolean(4, true);
        // Colour strings go through Color.parseColor, so "#FF0000" works but an unparseable value
        // throws IllegalArgumentException during construction.
        String colorStr = attr.getString(5);
        if (colorStr == null) {
            mProgressColorPaint.setColor(res.getColor(R.color.colorMoreDark));
        } else {
            mProgressColorPaint.setColor(Color.parseColor(colorStr));
        }
        colorStr = attr.getString(0);
        if (colorStr == null) {
            mBackgroundColorPaint.setColor(res.getColor(R.color.colorPrimaryDark));
        } else {
            mBackgroundColorPaint.setColor(Color.parseColor(colorStr));
        }

        String titleColorStr = attr.getString(3);
        if (titleColorStr == null) {
            mTitlePaint.setColor(res.getColor(R.color.white));
        } else {
            mTitlePaint.setColor(Color.parseColor(titleColorStr));
        }

        String subColorStr = attr.getString(7);
        if (subColorStr == null) {
            mSubtitlePaint.setColor(res.getColor(R.color.white));
        } else {
            mSubtitlePaint.setColor(Color.parseColor(subColorStr));
        }

        String titleStr = attr.getString(2);

        if (titleStr != null) {
            mTitle = titleStr;

        }
        String subTitleStr = attr.getString(1);

        if (subTitleStr != null) {
            mSubTitle = subTitleStr;
        }

        // Read as a plain int of dp with a default of 20, then converted to pixels with
        // convertDpToPixel.
        mStrokeWidth = attr.getInt(6, 20);
        mStrokeWidth = (int) CfUtility.convertDpToPixel(mStrokeWidth, context);

        // recycle() comes after every read; the TypedArray must not be used after this point.
        attr.recycle();
        mProgressColorPaint.setAntiAlias(true);
        mProgressColorPaint.setStyle(Paint.Style.STROKE);
        mProgressColorPaint.setStrokeWidth(mStrokeWidth);
        mBackgroundColorPaint.setAntiAlias(true);
        mBackgroundColorPaint.setStyle(Paint.Style.STROKE);
        mBackgroundColorPaint.setStrokeWidth(mStrokeWidth);

        mTitlePaint.setTextSize(CfUtility.convertDpToPixel(10, context));
        mTitlePaint.setStyle(Paint.Style.FILL);
        mTitlePaint.setAntiAlias(true);
        mTitlePaint.setTypeface(Typeface.create("Roboto-Thin", Typeface.NORMAL));

        mTitlePaint.setShadowLayer(0.1f, 0, 1, 0xff888888);


        mSubtitlePaint.setTextSize(CfUtility.convertDpToPixel(10, context));
        mSubtitlePaint.setStyle(Paint.Style.FILL);
        mSubtitlePaint.setAntiAlias(true);
        mSubtitlePaint.setTypeface(Typeface.create("Roboto-Thin", Typeface.BOLD));
    }

    @Override
    public synchronized void onDraw(Canvas canvas) {
        // The background ring is drawn first so the progress arc paints over it.
        canvas.drawArc(mCircleBounds, 0.0f, 360, false, mBackgroundColorPaint);

        int progress = getProgress();
        // Example: progress 25 of max 100 gives a 90-degree sweep from 270 (top) to 0 (right). A
        // max of 0 gives no arc, which avoids dividing by zero.
        float scale = getMax() > 0 ? (float) progress / getMax() * 360 : 0;

        // The shadow layer is put on the progress paint at draw time, and only while mHasShadow is
        // true.
        if (mHasShadow)
            mProgressColorPaint.setShadowLayer(3.0f, 0, 1, mShadowColor);
        canvas.drawArc(mCircleBounds, 270.0f, scale, false, mProgressColorPaint);  //-90 is the equivalent of 270 degrees


        if (!TextUtils.isEmpty(mTitle)) {
            // Centres the text horizontally as half the view width minus half the measured text
            // width.
            int titleWidth = (int) (getMeasuredWidth() / 2 - mTitlePaint.measureText(mTitle) / 2f);
            int titleHeight = getMeasuredHeight() / 2;

            // |descent + ascent| is the text height used for vertical placement. With no subtitle,
            // the title baseline moves down by half of it so the title sits centred; otherwise the
            // subtitle baseline goes one such height below the title.
            float verticalTitleOffset = Math.abs(mTitlePaint.descent() + mTitlePaint.ascent());

            if (TextUtils.isEmpty(mSubTitle)) {
                titleHeight += verticalTitleOffset / 2f;
            }

            canvas.drawText(mTitle, titleWidth, titleHeight, mTitlePaint);
            int subTitleWidth = (int) (getMeasuredWidth() / 2 - mSubtitlePaint.measureText(mSubTitle) / 2f);

            canvas.drawText(mSubTitle, subTitleWidth, (int) (titleHeight + verticalTitleOffset), mSubtitlePaint);

        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defaultHeight = getSuggestedMinimumHeight();
        int defaultWidth = getSuggestedMinimumWidth();

        // Takes the smaller of the two resolved sizes so the circle stays round, then adds
        // STROKE_WIDTH on each side. Example: size 200 with a 60 px stroke gives a 320x320 view
        // with circle bounds from 60 to 260.
        int size = Math.min(getDefaultSize(defaultHeight, heightMeasureSpec), getDefaultSize(defaultWidth, widthMeasureSpec));
        int w = size + STROKE_WIDTH * 2;
        int h = size + STROKE_WIDTH * 2;
        setMeasuredDimension(w, h);

        //set the bounds for the circle
        mCircleBounds.set(STROKE_WIDTH, STROKE_WIDTH, size + STROKE_WIDTH, size + STROKE_WIDTH);
    }

    public boolean getHasShadow() {
        return mHasShadow;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * These setters are synchronized like onDraw, and each calls invalidate so the change shows on
     * the next draw.
     */
    public synchronized void setHasShadow(boolean hasShadow) {
        this.mHasShadow = hasShadow;
        invalidate();
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        invalidate();
    }

    public synchronized void setShadow(int shadowColor) {
        this.mShadowColor = shadowColor;
        invalidate();
    }

    public synchronized void setSubTitle(String text) {
        this.mSubTitle = text;
        invalidate();
    }

    public synchronized void setSubTitleColor(int subTitleColor) {
        mSubtitlePaint.setColor(subTitleColor);
        invalidate();
    }

    public synchronized void setTitle(String title) {
        this.mTitle = title;
        invalidate();
    }

    public synchronized void setTitleColor(int titleColor) {
        mTitlePaint.setColor(titleColor);
        invalidate();
    }
}
