/*
 * RelativeLayout that draws a drop shadow around its children. init reads colour, radius, offsets
 * and sides from XML attributes and sets up a transparent paint with a shadow layer. onLayout then
 * insets a rectangle on the chosen sides and pads the children by the same amounts. onDraw paints
 * that rectangle, so only its shadow shows in the padding.
 */
package com.lb.nearshop.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.lb.nearshop.R;

public class ShadowLayout extends RelativeLayout {
    /**
     * Each side flag occupies its own hex digit, so the flags combine with bitwise OR, and ALL
     * sets all four.
     */
    public final static int LEFT = 0x1;
    public final static int TOP = 0x10;
    public final static int RIGHT = 0x100;
    public final static int BOTTOM = 0x1000;
    public final static int ALL = 0x1111;

    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF mRectF = new RectF();

    private int mShadowColor = 0;
    private float mShadowRadius = 0;
    private float mShadowDx = 0;
    private float mShadowDy = 0;
    private int mShadowSide = ALL;

    public ShadowLayout(Context context) {
        this(context, null);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The inset on each chosen side is the shadow radius plus 5 dp; for example, at density 2
        // with a 4 px radius that is 4 + 10.5 = 14.5, giving 14 px of padding after truncation.
        float shadowRadius = mShadowRadius + dip2px(5);

        float rectLeft = 0;
        float rectTop = 0;
        float rectRight = getWidth();
        float rectBottom = getHeight();

        int paddingLeft = 0;
        int paddingTop = 0;
        int paddingRight = 0;
        int paddingBottom = 0;

        // A side that is not flagged keeps the rectangle at the view edge and gets no padding.
        if ((mShadowSide & LEFT) == LEFT) {
            rectLeft = shadowRadius;
            paddingLeft = (int) shadowRadius;
        }
        if ((mShadowSide & TOP) == TOP) {
            rectTop = shadowRadius;
            paddingTop = (int) shadowRadius;
        }
        if ((mShadowSide & RIGHT) == RIGHT) {
            rectRight = getWidth() - shadowRadius;
            paddingRight = (int) shadowRadius;
        }
        if ((mShadowSide & BOTTOM) == BOTTOM) {
            rectBottom = getHeight() - shadowRadius;
            paddingBottom = (int) shadowRadius;
        }

        // Offsets shrink the rectangle and grow the padding on the bottom and right only, by the
        // offset amount, leaving room for the shifted shadow.
        if (mShadowDy != 0) {
            rectBottom -= mShadowDy;
            paddingBottom += (int) mShadowDy;
        }
        if (mShadowDx != 0) {
            rectRight -= mShadowDx;
            paddingRight += (int) mShadowDx;
        }

        mRectF.left = rectLeft;
        mRectF.top = rectTop;
        mRectF.right = rectRight;
        mRectF.bottom = rectBottom;

        // Padding is rewritten on every layout, which overrides any padding set in XML or in code.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint is transparent, so only the shadow layer around the rectangle becomes visible.
        canvas.drawRect(mRectF, mPaint);
    }

    /**
     * 属性初始化
     *
     * @param attrs
     */
    private void init(AttributeSet attrs) {
        // A software layer is needed for Paint.setShadowLayer on shapes under hardware
        // acceleration, and setWillNotDraw(false) makes this ViewGroup call onDraw.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setWillNotDraw(false);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ShadowLayout);
        if (typedArray != null) {
            // Indices into R.styleable.ShadowLayout: color, dx, dy, radius, side
            mShadowColor = typedArray.getColor(R.styleable.ShadowLayout_shadowColor,
                    ContextCompat.getColor(getContext(), android.R.color.black));
            mShadowRadius = typedArray.getDimension(R.styleable.ShadowLayout_shadowRadius, dip2px(0));
            mShadowDx = typedArray.getDimension(R.styleable.ShadowLayout_shadowDx, dip2px(0));
            mShadowDy = typedArray.getDimension(R.styleable.ShadowLayout_shadowDy, dip2px(0));
            mShadowSide = typedArray.getInt(R.styleable.ShadowLayout_shadowSide, ALL);
            typedArray.recycle();
        }

        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.TRANSPARENT);
        mPaint.setShadowLayer(mShadowRadius, mShadowDx, mShadowDy, mShadowColor);
    }

    private float dip2px(float dip) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adds 0.5 as a rounding offset but returns a float, so dip2px(0) is 0.5, which becomes
        // the radius and offsets when their attributes are absent.
        return dip * scale + 0.5f;
    }
}
