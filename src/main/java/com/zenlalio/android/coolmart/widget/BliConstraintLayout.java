/*
 * Draws its children turned about the vertical axis by a 3D camera, so the layout looks like a
 * panel hinged on one side. Each dispatchDraw builds the rotation from rotationY and isLeftRotate
 * and draws the children through it.
 */
package com.zenlalio.android.coolmart.widget;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BliConstraintLayout extends ConstraintLayout {
    /**
     * Angle in degrees that is fed to Camera.rotateY; 0 draws the children flat.
     */
    private float rotationY = 0f;
    private boolean isLeftRotate = true;

    private final Matrix matrix = new Matrix();
    private final Camera camera = new Camera();

    public BliConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BliConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        camera.save();
        camera.rotateY(rotationY);
        camera.applyToCanvas(canvas);
        camera.getMatrix(matrix);

        // Pivot the rotation around the right edge, or the left edge when rotating left
        if (!isLeftRotate) {
            // For a 200 by 100 view this is preTranslate(-200, -50) and postTranslate(200, 50), so
            // the hinge sits at mid-height.
            matrix.preTranslate(-getWidth(),- getHeight() >> 1);
            matrix.postTranslate(getWidth(),getHeight() >> 1);
        } else {
            matrix.preTranslate(0, -getHeight() >> 1);
            matrix.postTranslate(0, getHeight() >> 1);
        }

        canvas.setMatrix(matrix);
        // Restoring drops this frame's rotateY, so each draw starts again from rotationY and the
        // angle does not pile up.
        camera.restore();

        super.dispatchDraw(canvas);
    }

    /**
     * Does not call invalidate, so a new side shows only on the next draw.
     */
    public void setIsLeftRotate(boolean isLeftRotate) {
        this.isLeftRotate = isLeftRotate;
    }

    public void setRotateY(float rotateY) {
        this.rotationY = rotateY;
        // Triggers dispatchDraw so the new angle is drawn.
        invalidate();
    }
}
