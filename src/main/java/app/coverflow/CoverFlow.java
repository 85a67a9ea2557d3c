/*
 * Turns a Gallery into a cover flow. Each child ImageView gets a 3D matrix from a Camera: it is
 * rotated about the Y axis by how far its center lies from the gallery center, shifted in depth,
 * and optionally faded and moved along an arc. Sizes and reflection settings come from XML
 * attributes in the three-argument constructor and are pushed into the adapter in setAdapter,
 * which wraps it in a ReflectionAdapter when reflections are on. The size and reflection setters
 * only affect adapters set afterwards. The rotation and zoom fields are read on every transform.
 */
package app.coverflow;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.SpinnerAdapter;

import vc.android.widget.coverflow.CoverFlowStyleable;

public abstract class CoverFlow extends Gallery {

    /**
     * Horizontal center of the content area between the paddings, set in onSizeChanged. A child
     * whose center equals it gets no rotation.
     */
    private int centerX;

    private float imageHeight;

    private float imageWidth;

    private float reflectionGap;

    private float reflectionRatio;

    private final Camera camera = new Camera();

    /**
     * Cap in degrees, and also the scale of the angle formula: a child one width off center gets
     * the full angle.
     */
    private int maxRotationAngle = 60;

    /**
     * Base camera Z shift added for children within the rotation cap. The total is maxZoom +
     * rotation * maxZoomRatio, so 0 degrees gives -120 and 60 degrees gives -120 + 90 = -30.
     */
    private int maxZoom = -120;

    private int imageSpacing = -15;

    private float maxZoomRatio = 1.5F;

    private boolean withReflection;

    private boolean alphaMode = true;

    private boolean arcMode = false;

    /**
     * Code-created instances skip readAttributes, so image size and reflection settings stay zero
     * or false until their setters run. Static transformations must be enabled for Gallery to call
     * getChildStaticTransformation.
     */
    public CoverFlow(Context context) {

        super(context);
        setStaticTransformationsEnabled(true);
    }

    public CoverFlow(Context context, AttributeSet attrs) {

        this(context, attrs, android.R.attr.galleryStyle);
    }

    public CoverFlow(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);
        this.readAttributes(context, attrs);
        setStaticTransformationsEnabled(true);
    }

    private static int getViewCenter(View view) {

        return view.getLeft() + view.getWidth() / 2;
    }

    private void readAttributes(Context context, AttributeSet attrs) {

        // Missing attributes fall back to 480 by 320 images, no reflection, a ratio of 0.20 and a
        // gap of 4. The TypedArray is recycled in finally even if a lookup throws.
        TypedArray a = context.obtainStyledAttributes(attrs,
                CoverFlowStyleable.CoverFlow);

        try {
            this.imageWidth = a.getDimension(
                    CoverFlowStyleable.CoverFlow_imageWidth, 480);
            this.imageHeight = a.getDimension(
                    CoverFlowStyleable.CoverFlow_imageHeight, 320);
            this.withReflection = a
                    .getBoolean(CoverFlowStyleable.CoverFlow_withReflection,
                            false);
            this.reflectionRatio = a.getFloat(
                    CoverFlowStyleable.CoverFlow_imageReflectionRatio, 0.20F);
            this.reflectionGap = a.getDimension(
                    CoverFlowStyleable.CoverFlow_reflectionGap, 4);
            // No attribute supplies spacing, so the field default of -15 is applied here.
            setSpacing(this.imageSpacing);
        } finally {
            a.recycle();
        }
    }

    /**
     * Pushes the view back by 100. Within the cap it then zooms by the Z formula and applies the
     * arc and alpha options. Then it rotates about Y and writes the result into t. The camera is
     * saved and restored around this so that calls for different children do not build on each
     * other.
     */
    private void applyTransform(ImageView view, Transformation t,
            int rotationAngle) {

        camera.save();

        final Matrix imageMatrix = t.getMatrix();

        // The pivot uses the layout-param width and height rather than the measured size.
        final int imageHeight = view.getLayoutParams().height;

        final int imageWidth = view.getLayoutParams().width;

        final int rotation = Math.abs(rotationAngle);

        camera.translate(0.0f, 0.0f, 100.0f);

        // As the angle of the view gets less, zoom in

        if (rotation <= maxRotationAngle) {
            float zoomAmount = (float) (maxZoom + (rotation * maxZoomRatio));

            camera.translate(0.0f, 0.0f, zoomAmount);

            if (arcMode) {
                // Below 40 degrees the vertical shift is a fixed 155. From 40 on it is 255 - 2.5 *
                // rotation, so 40 gives 155 and 60 gives 105.
                if (rotation < 40) {
                    camera.translate(0.0f, 155.0f, 0);
                } else {
                    camera.translate(0.0f, 255.0f - rotation * 2.5f, 0.0f);
                }
            }

            if (alphaMode) {
                // Alpha goes from 255 at the center down to 105 at 60 degrees.
                view.setAlpha((int) (255 - rotation * 2.5));
            }
        }

        camera.rotateY(rotationAngle);

        camera.getMatrix(imageMatrix);

        // Translating by half the size before and after makes the rotation and zoom pivot on the
        // view center rather than its top-left corner.
        imageMatrix.preTranslate(-(imageWidth / 2.0f), -(imageHeight / 2.0f));

        imageMatrix.postTranslate((imageWidth / 2.0f), (imageHeight / 2.0f));

        camera.restore();
    }

    private int getCenterOfCoverflow() {

        // For example, a width of 800 with paddings of 20 and 40 gives (800 - 60) / 2 + 20 = 390.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2
                + getPaddingLeft();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation t) {

        final int childCenter = getViewCenter(child);

        final int childWidth = child.getWidth();

        int rotationAngle = 0;

        t.clear();

        t.setTransformationType(Transformation.TYPE_MATRIX);

        if (childCenter == centerX) {
            applyTransform((ImageView) child, t, 0);
        } else {
            // The offset in child widths is multiplied by the cap. With width 300 and cap 60, an
            // offset of 150 gives 30 degrees, and an offset of 600 gives 120, which is clamped to
            // 60. The angle is positive for children left of center.
            rotationAngle = (int) (((float) (centerX - childCenter) / childWidth) * maxRotationAngle);
            if (Math.abs(rotationAngle) > maxRotationAngle) {

                if (rotationAngle < 0) {
                    rotationAngle = -maxRotationAngle;
                } else {
                    rotationAngle = maxRotationAngle;
                }
            }
            applyTransform((ImageView) child, t, rotationAngle);
        }

        // Returning true makes Gallery draw the child with t.
        return true;
    }

    public float getImageHeight() {

        return this.imageHeight;
    }

    public float getImageReflectionRatio() {

        return this.reflectionRatio;
    }

    public int getImageSpacing() {

        return imageSpacing;
    }

    public float getImageWidth() {

        return this.imageWidth;
    }

    public int getMaxRotationAngle() {

        return maxRotationAngle;
    }

    public int getMaxZoom() {

        return maxZoom;
    }

    public float getMaxZoomRatio() {

        return maxZoomRatio;
    }

    public float getReflectionGap() {

        return this.reflectionGap;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {

        // centerX is refreshed on every size change, before children are laid out and transformed
        // again.
        centerX = getCenterOfCoverflow();

        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void setAdapter(SpinnerAdapter adapter) {

        // Only CoverFlowAdapter subclasses can receive the image size, so any other adapter is
        // rejected.
        if (!(adapter instanceof CoverFlowAdapter)) {
            throw new IllegalArgumentException(
                    "The adapter should derive from " +
                            CoverFlowAdapter.class.getName());
        }
        CoverFlowAdapter coverFlowAdapter = (CoverFlowAdapter) adapter;
        coverFlowAdapter.setWidth(imageWidth);
        coverFlowAdapter.setHeight(imageHeight);
        if (withReflection) {
            ReflectionAdapter reflectionAdapter = new ReflectionAdapter(
                    coverFlowAdapter);
            reflectionAdapter.setReflectionGap(this.reflectionGap);
            reflectionAdapter.setReflectionRatio(this.reflectionRatio);
            reflectionAdapter.setWidth(this.imageWidth);
            // Reflected items are taller by the ratio: a height of 320 with a ratio of 0.20 gives
            // 384.
            reflectionAdapter.setHeight(this.imageHeight * (1 + this.reflectionRatio));

            super.setAdapter(reflectionAdapter);

        } else {
            super.setAdapter(adapter);
        }

    }

    public void setImageHeight(float imageHeight) {

        this.imageHeight = imageHeight;
    }

    public void setImageReflectionRatio(float reflectionRatio) {

        this.reflectionRatio = reflectionRatio;
    }

    /**
     * Unlike the other setters, this one takes effect at once through setSpacing.
     */
    public void setImageSpacing(int imageSpacing) {

        this.imageSpacing = imageSpacing;

        setSpacing(this.imageSpacing);
    }

    public void setImageWidth(float imageWidth) {

        this.imageWidth = imageWidth;
    }

    public void setMaxRotationAngle(int maxRotationAngle) {

        this.maxRotationAngle = maxRotationAngle;
    }

    public void setMaxZoom(int maxZoom) {

        this.maxZoom = maxZoom;
    }

    public void setMaxZoomRatio(float maxZoomRatio) {

        this.maxZoomRatio = maxZoomRatio;
    }

    public void setReflectionGap(float reflectionGap) {

        this.reflectionGap = reflectionGap;
    }

    public void setWithReflection(boolean withReflection) {

        this.withReflection = withReflection;
    }

    /**
     * Read on each transform, so it applies from the next redraw.
     */
    public void setmAlphaMode(boolean alphaMode) {

        this.alphaMode = alphaMode;
    }
}
