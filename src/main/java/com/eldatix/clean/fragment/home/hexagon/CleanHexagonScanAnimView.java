/*
 * Draws an animated hexagon scanner with four layers. A filled core hexagon has particles clipped
 * to it, a fading pulse ring surrounds it, an outer ring has a rotating gradient border, and two
 * dots orbit opposite each other. One ValueAnimator drives fadePaint's alpha and the pulse ring,
 * and a second one turns the gradients and dots. onDraw reads the state field to decide what to
 * show. Callers switch modes with startScanAnim, startDefualtAnim, startFinishAnim, cancel and
 * startNot, while puase and restart act only in the finish state.
 */
package com.eldatix.clean.fragment.home.hexagon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.support.v4.graphics.ColorUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.clean.util.DisplayUtil;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

public class CleanHexagonScanAnimView extends View {

    private final String logTag = "CleanHexagonScan";

    private final int defaultSize = DisplayUtil.dip2px(getContext(), 48.0f);
    HexagonShape pulseRing, coreHexagon, backgroundHexagon, fadeRing, borderRing; //光圈   核心    背景    光圈    边框
    CircleOuter orbitFirst, orbitSecond;
    Paint fadePaint = new Paint();
    Paint corePaint = new Paint();
    Paint innerBorderPaint = new Paint();
    Paint fadeRingPaint = new Paint();
    Paint outerBorderPaint = new Paint();

    List<HexagonParticle> particles = new ArrayList<>();
    Paint scanPaint = new Paint();

    Paint dotPaint = new Paint();
    Paint dotFadePaint = new Paint();


    private int centerX, centerY;

    private int outerDegree, innerDegree;
    int[] outerColors = new int[]{};//外部圈
    int[] innerColors;  //  内部圈
    private final float maxAlpha = 15.3f;

    private int state = STATE_DEFAULT;
    private static final int STATE_DEFAULT = 0;
    private static final int STATE_SCANNING = 1;
    private static final int STATE_FINISH = 2;
    private static final int  STATE_STOPPED = 4;
    boolean useSecondColor = false;

    public CleanHexagonScanAnimView(Context context) {
        super(context);
        readAttributes(null, 0);
    }

    public CleanHexagonScanAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);

        readAttributes(attrs, 0);
    }

    public CleanHexagonScanAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs, defStyleAttr);
    }

    /**
     * Field initializers run before any constructor body, so these defaults are already set when
     * readAttributes runs. RED and BLUE are kept if no styled value is given.
     */
    private int primaryColor = Color.RED;
    private int secondaryColor = Color.BLUE; //蓝色
    private int topPadding;
    private float borderWidth;

    private int hexagonRadius = 0;  //半径

    private void readAttributes(AttributeSet attrs, int defStyle) {
        final TypedArray array = getContext().obtainStyledAttributes(
                attrs, R.styleable.CleanHexagonScanAnimView, defStyle, 0);

        primaryColor = array.getColor(R.styleable.CleanHexagonScanAnimView_hexagon_primary, primaryColor);

        secondaryColor = array.getColor(R.styleable.CleanHexagonScanAnimView_hexagon_secondary, secondaryColor);

        topPadding = array.getDimensionPixelSize(R.styleable.CleanHexagonScanAnimView_hexagon_padding_top, 0);

        borderWidth = array.getDimension(R.styleable.CleanHexagonScanAnimView_hexagon_borderWidth, 0f);


        Log.d(logTag,"screenWidth = "+ DisplayUtil.getScreenWidth(getContext()));
        // The core size is fixed at 71 dp here instead of coming from the view size. It must be
        // set before setPaintColor, because the border shader uses it as the half-length of the
        // gradient line.
        hexagonRadius = DisplayUtil.dp2px(getContext(),71);

        Log.d(logTag,"minHexagonRaduis = "+hexagonRadius);
        int partiStart = DisplayUtil.dp2px(getContext(),7);


        int maxHexagonRaduis = hexagonRadius ;
        // Outer shapes are a third larger, using integer division, so a 213 px core radius becomes
        // 213 + 71 = 284.
        maxHexagonRaduis +=maxHexagonRaduis/3;

        setPaintColor(primaryColor);

        pulseRing = new HexagonShape(maxHexagonRaduis,partiStart);
        coreHexagon = new HexagonShape(hexagonRadius,partiStart);
        backgroundHexagon = new HexagonShape(hexagonRadius,partiStart);
        fadeRing = new HexagonShape(maxHexagonRaduis,partiStart);
        borderRing = new HexagonShape(maxHexagonRaduis,partiStart);


        array.recycle();
        Paint linePaint = scanPaint;
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(5);
        linePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        linePaint.setAntiAlias(true);

        // This guard creates the four particles only once. Each gets a different flipX/flipY pair,
        // which onDraw turns into one mirrored copy per quadrant.
        if(particles.size()==0){
            //创建四个
            int partiWidth = DisplayUtil.dp2px(getContext(),3.0f);
            int partiHeight = DisplayUtil.dp2px(getContext(),20);
            HexagonParticle particle = new HexagonParticle(hexagonRadius,partiHeight,partiWidth);
            particle.flipY = true;
            particle.flipX = true;
            particles.add(particle);
            particle = new HexagonParticle(hexagonRadius,partiHeight,partiWidth);
            particle.flipY = true;
            particle.flipX = false;
            particles.add(particle);
            particle = new HexagonParticle(hexagonRadius,partiHeight,partiWidth);
            particle.flipY = false;
            particle.flipX = false;
            particles.add(particle);
            particle = new HexagonParticle(hexagonRadius,partiHeight,partiWidth);
            particle.flipY = false;
            particle.flipX = true;
            particles.add(particle);
        }

        orbitFirst = new CircleOuter(maxHexagonRaduis);
        orbitFirst.outerRadius= DisplayUtil.dip2px(getContext(),10.0f);
        orbitFirst.innerRadius= DisplayUtil.dip2px(getContext(),4.0f);
        // 60 and 240 put the two dots half a turn apart. onDraw recomputes both of them every
        // frame from outerDegree.
        orbitFirst.setDegree(60);
        orbitSecond = new CircleOuter(maxHexagonRaduis);
        orbitSecond.outerRadius= DisplayUtil.dip2px(getContext(),10.0f);
        orbitSecond.innerRadius=DisplayUtil.dip2px(getContext(),4.0f);
        orbitSecond.setDegree(60+180);




    }

    private void setPaintColor(int baseColor) {
        // Alpha values run from 0 to 255. The base colour at 75 and white at 200 alternate along
        // the five-stop inner gradient, and the stops are evenly spaced because positions is null.
        int lighterBaseColor =  ColorUtils.setAlphaComponent(baseColor,75);
        int transWhite = ColorUtils.setAlphaComponent(Color.WHITE,200);
        innerColors = new int[]{ lighterBaseColor, transWhite , lighterBaseColor,transWhite , transWhite};
        lighterBaseColor = ColorUtils.setAlphaComponent(baseColor,25);
        // The outer gradient is faint (25) at both ends and strong (220) in the middle.
        outerColors = new int[]{ lighterBaseColor,  ColorUtils.setAlphaComponent(baseColor,220) , lighterBaseColor};
        Paint transPulse = fadePaint;
        transPulse.setColor(baseColor);
        transPulse.setStrokeWidth(5);
        // setAlpha must come after setColor, because setColor replaces the alpha with the colour's
        // own. The pulse starts at 15, the same value the alpha animation begins from.
        transPulse.setAlpha(15);
        transPulse.setAntiAlias(true);
        Paint focus = corePaint;
        focus.setColor(baseColor);
        focus.setStrokeWidth(5);
        focus.setAlpha(255);
        focus.setAntiAlias(true);

        Paint fadeFocus = fadeRingPaint;
        fadeFocus.setColor(baseColor);
        fadeFocus.setStrokeWidth(5);
        fadeFocus.setAlpha(15);
        fadeFocus.setAntiAlias(true);


        float borderWidth = DisplayUtil.dp2px(getContext(),2.5f);
        Paint innerBorder = innerBorderPaint;
        innerBorder.setStrokeWidth(borderWidth);
        innerBorder.setStyle(Paint.Style.STROKE);
        innerBorder.setAlpha(255);
        innerBorder.setAntiAlias(true);
        innerBorder.setShader(getCenterBorderShader());
        Paint outerBorder = outerBorderPaint;
        outerBorder.setStrokeWidth(borderWidth);
        outerBorder.setStyle(Paint.Style.STROKE);
        outerBorder.setAlpha(255);
        outerBorder.setAntiAlias(true);
        // Both border paints get the centre-style shader here. outerBorderPaint only gets
        // getOuterBorderShader in onSizeChanged or on the next rotation frame.
        outerBorder.setShader(getCenterBorderShader());

        dotPaint.setColor(baseColor);
        dotPaint.setAlpha(255);
        dotPaint.setAntiAlias(true);

        dotFadePaint.setColor(baseColor);
        dotFadePaint.setAlpha(51);
        dotFadePaint.setAntiAlias(true);
    }

    public Shader getCenterBorderShader() {
        double radians = Math.toRadians(innerDegree);
        //    x1=cos(角度)*半径
        float x1 = (float) (Math.cos(radians)*hexagonRadius);
        double radians2 = Math.toRadians(innerDegree);
        float y1 = (float) (Math.sin(radians2)*hexagonRadius);
        // The endpoints swap sin and cos compared with the outer shader. At innerDegree 0 this
        // line runs vertically from (0, −r) to (0, r), while the outer one at 0 runs horizontally
        // from (−r, 0) to (r, 0). A LinearGradient is fixed once it is built, so each angle change
        // needs a new one.
        Shader shader = new LinearGradient( -y1, -x1, y1, x1, innerColors, null, Shader.TileMode.CLAMP);
        return shader;
    }

    public Shader getOuterBorderShader() {


        double radians2 = Math.toRadians(outerDegree);
        float y1 = (float) (Math.sin(radians2)*hexagonRadius);
        double radians = Math.toRadians(outerDegree);
        //    x1=cos(角度)*半径
        float x1 = (float) (Math.cos(radians)*hexagonRadius);
        Shader shader = new LinearGradient( -x1, -y1, x1, y1, outerColors, null, Shader.TileMode.CLAMP);
        return shader;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        centerX = w / 2;
        // onDraw translates to this point, so every shape is drawn around (0, 0). topPadding
        // shifts the whole drawing down.
        centerY = h / 2 + topPadding;
        innerBorderPaint.setShader(getCenterBorderShader());
        outerBorderPaint.setShader(getOuterBorderShader());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // In the STOPPED state nothing is drawn at all, which leaves the view blank after startNot
        // invalidates it.
        if(state == STATE_STOPPED){
            return;
        }
        canvas.translate(centerX, centerY);

        if(state ==STATE_SCANNING){
            // The pulse ring is drawn only while scanning, and alphaAnimator drives its paint
            // alpha and the ring itself.
            pulseRing.draw(canvas, fadePaint);
        }

        fadeRing.draw(canvas, fadeRingPaint);
        borderRing.draw(canvas, outerBorderPaint);

        // setDegree must run before draw so that the centre matches this frame's angle. For
        // example, an outerDegree of 100 gives 190, which is a 10° offset inside the sector and a
        // 180° canvas rotation.
        orbitFirst.setDegree(outerDegree+90);
        orbitFirst.draw(canvas, outerDegree+90, dotFadePaint, dotPaint);
        orbitSecond.setDegree(outerDegree+180+90);
        orbitSecond.draw(canvas, outerDegree+180+90, dotFadePaint, dotPaint);

        int saved;
        // This offscreen layer covers the area from the view origin to twice the centre point. The
        // core hexagon is drawn into it first. scanPaint's SRC_ATOP mode then shows particles only
        // where the hexagon already has pixels, before restoreToCount composites the layer back.
        saved = canvas.saveLayer(-centerX, -centerY, centerX, centerY, null, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        coreHexagon.draw(canvas, corePaint);
        if(state ==STATE_SCANNING) {  //只有在扫描中才会进行动画
            for (HexagonParticle particle : particles) {

                Paint linePaint = scanPaint;
                linePaint.setAlpha(particle.alpha);
                // flipX and flipY choose the sign of each offset, so the four particles sit
                // mirrored in the four quadrants around the centre.
                canvas.drawCircle(particle.flipX ? particle.offsetX : -particle.offsetX,
                        particle.flipY ? particle.offsetY : -particle.offsetY, particle.radius, linePaint);
                // Each frame drawn while scanning moves a particle forward once, so particle speed
                // follows the redraw rate.
                particle.nextInhaleFrame();
            }
        }
        canvas.restoreToCount(saved);

    }

    ValueAnimator alphaAnimator;

    private void startAlphaAnimation() {
        if (alphaAnimator != null) {
            alphaAnimator.cancel();
        }
        // Counts down from 15.3 to 0 each second and then restarts. The value sets fadePaint's
        // alpha (truncated, so 15 down to 0) and is passed with maxAlpha to the pulse ring.
        alphaAnimator = ValueAnimator.ofFloat(maxAlpha, 0f);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float raduis = (float) animation.getAnimatedValue();

                fadePaint.setAlpha((int) raduis);
                pulseRing.alphaToRaduis(maxAlpha,   raduis);
                // This listener drives redraws while the alpha animation runs, and the rotation
                // listener then holds back its own postInvalidate.
                postInvalidate();
            }
        });
        alphaAnimator.setRepeatMode(ValueAnimator.RESTART);
        alphaAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnimator.setDuration(1000);
        alphaAnimator.setInterpolator(new LinearInterpolator());
        alphaAnimator.start();
    }

    ValueAnimator rotateAnimator;

    private void startRotateAnimation() {
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        // Runs linearly from 0 to 359 in 3 s and restarts, which is one full turn every 3 s, about
        // 120° per second.
        rotateAnimator = ValueAnimator.ofInt(0, 359);
        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int degrees = (int) animation.getAnimatedValue();
                outerDegree = degrees;
                if(state ==STATE_SCANNING) {  //扫描完成=》只更新外圈不再更新内圈,内圈停留扫描完成一角
                    innerDegree = degrees;
                    innerBorderPaint.setShader(getCenterBorderShader());
                }
                outerBorderPaint.setShader(getOuterBorderShader());

                if(alphaAnimator ==null || !alphaAnimator.isRunning()) {  //扫描动画不会重绘
                    postInvalidate();
                }
            }
        });
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setDuration(3000);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.start();
    }

    /**
     * Both helpers cancel any earlier animator before creating a new one, so repeated calls
     * restart from the start values instead of stacking listeners.
     */
    public void startScanAnim() {
        state =STATE_SCANNING;
        startAlphaAnimation();
        startRotateAnimation();
    }
    public void startDefualtAnim() {
        state =STATE_DEFAULT;
        postInvalidate();
        // alphaAnimator is left alone here. The rotation restarts from 0 and redraws whenever no
        // alpha animation is running.
        startRotateAnimation();
    }
    public void startFinishAnim() {
        if(alphaAnimator!=null) {
            alphaAnimator.cancel();
        }
        // When coming from scanning, the running rotation is kept so the outer ring goes on
        // without jumping back to 0. Setting FINISH afterwards freezes innerDegree at its last
        // scanning value.
        if(state !=STATE_SCANNING) {  //完成可能包括STATE_DEFAULT 与STATE_FINISH 两个 ，这里进行屏蔽多次STATE_FINISH 重复点击 前提不是完成扫描
            startRotateAnimation();
        }
        state =STATE_FINISH;

    }

    public void cancel() {
        // Stops both animators without invalidating, so the last drawn frame stays on screen until
        // something else redraws.
        state =STATE_DEFAULT;
        if(alphaAnimator!=null) {
            alphaAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
    }

    public void puase() {
        if(state==STATE_STOPPED) {
            return ;
        }
        // Only the finish state pauses, by cancelling the rotation. In the scanning or default
        // state this call does nothing.
        if(state==STATE_FINISH) {
            if (rotateAnimator != null) {
                rotateAnimator.cancel();
            }
        }
    }

    public void restart() {
        if(state==STATE_STOPPED) {
            return ;
        }
        if(state==STATE_FINISH) {
            // start() begins again from 0°, not from where the pause stopped.
            if(rotateAnimator != null &&!rotateAnimator.isRunning()) {
                rotateAnimator.start();
            }
        }
    }

    public void startNot(){
        // STOPPED makes onDraw return at once, and puase and restart ignore calls until another
        // start method changes the state.
        state =STATE_STOPPED;
        if(alphaAnimator!=null) {
            alphaAnimator.cancel();
        }
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
        }
        postInvalidate();

    }

    public void setIsUseSecondColor(boolean isUseSecondColor) {
        useSecondColor = isUseSecondColor;
        if(isUseSecondColor){
            // Rebuilds every paint for the chosen colour. This resets fadePaint's alpha to 15 and
            // puts the centre-style shader back on both borders until the next rotation frame or
            // size change. No invalidate is posted here.
            setPaintColor(secondaryColor);
        }else{
            setPaintColor(primaryColor);

        }

    }
}
