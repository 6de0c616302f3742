package com.LorriLor.VideoSlideshow.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.makemyvideo.videoshowsliding.editvideo.R;

/**
 * A Custom View to use a GradientEffect.
 */
@SuppressLint("AppCompatCustomView")
public class GradientTextView extends TextView {
    public boolean useSolidColor = false;
    public int gradientDirection = 0;
    public int startColor = 0;
    public int endColor = 0;
    public String textContent = "";

    public GradientTextView(Context context) {
        super(context);
        startColor = ContextCompat.getColor(context, R.color.color_start_gradient);
        endColor = ContextCompat.getColor(context, R.color.color_end_gradient);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        // Any direction other than 0 means top to bottom.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.GradientTextView, 0, 0);
        // check for direction and colour inputs
        gradientDirection = typedArray.getInteger(R.styleable.GradientTextView_gradientDirection, 0);
        startColor = typedArray.getColor(R.styleable.GradientTextView_gradientColorStart, ContextCompat.getColor(context, R.color.color_start_gradient));
        endColor = typedArray.getColor(R.styleable.GradientTextView_gradientColorEnd, ContextCompat.getColor(context, R.color.color_end_gradient));
        typedArray.recycle();
        // Snapshot of the text at construction; later setText calls do not update it.
        textContent = this.getText().toString();

        // check for gradient direction and set
        setGradientStyle((gradientDirection == 0) ? GradientStyle.LEFT_TO_RIGHT : GradientStyle.TOP_TO_BOTTOM);
    }

    //set gradient style
    private void setGradientStyle(GradientStyle gradientStyle) {
        // Shaders are sized from the measured size, so before the first measure the gradient has
        // zero length; onLayout reapplies it once bounds change. NONE changes nothing and keeps
        // any current shader.
        if (gradientStyle == GradientStyle.LEFT_TO_RIGHT)
            applyLeftToRightGradient();
        else if (gradientStyle == GradientStyle.TOP_TO_BOTTOM)
            applyTopToBottomGradient();
    }


    /**
     * Sets solidColor or GradientStyle.
     * @param isSetSolidColor true if needed to set textColor
     * @param gradientStyle uses when isSetSolidColor is false
     */
    public void applyStyle(boolean isSetSolidColor, GradientStyle gradientStyle) {
        // Solid mode returns before touching the shader; setSolidColor clears it itself. The flag
        // also stops onLayout from reinstalling a gradient.
        useSolidColor = isSetSolidColor;
        if (isSetSolidColor) {
            return;
        }
        setGradientStyle(gradientStyle);
    }

    //left to right gradient
    public final void applyLeftToRightGradient() {

        // get measured width and height
        float shaderWidth = getMeasuredWidth();
        // The gradient runs diagonally from corner to corner. For a 200x50 view it goes from (0,0)
        // to (200,50).
        float shaderHeight = getMeasuredHeight();

        // calculate and set shader
        Shader shader = new LinearGradient(0, 0, shaderWidth, shaderHeight,
                startColor, endColor, Shader.TileMode.CLAMP);
        getPaint().setShader(shader);

    }

    //top to bottom gradient
    public final void applyTopToBottomGradient() {

        // get measured width and height
        float shaderWidth = this.getMeasuredWidth();
        float shaderHeight = this.getMeasuredHeight();

        // calculate and set shader
        Shader shader = new LinearGradient(shaderWidth / 2f, 0, shaderWidth / 2f, shaderHeight / 2f,
                startColor, endColor, Shader.TileMode.CLAMP);
        Matrix matrix = new Matrix();
        // Rotating 180 degrees about the centre flips the vertical gradient. For height 40,
        // startColor sits at y=40, endColor at y=20, and the top half is clamped to endColor.
        matrix.preRotate(180f, shaderWidth / 2f, shaderHeight / 2f);
        shader.setLocalMatrix(matrix);

        this.getPaint().setShader(shader);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rebuilt only when bounds change. The direction comes from gradientDirection, so a style
        // passed to applyStyle is replaced by it on the next changed layout.
        if (changed && !useSolidColor) {
            setGradientStyle((gradientDirection == 0) ? GradientStyle.LEFT_TO_RIGHT : GradientStyle.TOP_TO_BOTTOM);
        }
    }

    /**
     * Sets the colour solid.
     *
     * @param color solid colour
     */
    public void setSolidColor(int color) {
        // The flag is set first so a later layout does not restore a gradient. The shader is
        // cleared so the plain text colour shows.
        applyStyle(true, GradientStyle.NONE);
        getPaint().setShader(null);
        setTextColor(color);
    }

    /**
     * Gradient type to apply to the text view
     */
    public enum GradientStyle {
        LEFT_TO_RIGHT,
        TOP_TO_BOTTOM,
        NONE
    }
}
