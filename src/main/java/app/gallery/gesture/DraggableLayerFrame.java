/*
 * Turns touch events on an ImageView into changes of the image matrix. onTouch passes every event
 * both to a tap detector and to TouchGestureHandler, whose pinch callbacks scale the supplementary
 * matrix. Every change then goes through updateDisplayMatrix, which combines the two matrices,
 * shifts the result back inside the view and records in scrollEdge which horizontal edge is
 * reached. update must run whenever the drawable or the view size changes, because the base fit
 * depends on both. displayMatrix and displayRect are reused objects, so the next call overwrites
 * what an earlier call returned.
 */
package app.gallery.gesture;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * Gives an ImageView pinch zoom, drag and fling. The drawable is fitted into the view (centred,
 * aspect kept) by a base matrix; the user's zoom and drag live in the supplementary matrix, which
 * is kept between MIN_SCALE and MAX_SCALE and clamped so the image never leaves the view. A single
 * tap goes to onClickListener.
 */
public class DraggableLayerFrame implements View.OnTouchListener {

    /**
     * The supplementary scale is relative to the fitted size: 1 shows the whole fitted image, and
     * 3 shows it three times as large.
     */
    public static final float MIN_SCALE = 1.0f;
    public static final float MAX_SCALE = 3.0f;

    public final ImageView view;
    // Fits the drawable into the view.
    public final Matrix baseMatrix = new Matrix();
    // The user's zoom and drag, applied after baseMatrix.
    public final Matrix matrix = new Matrix();
    /**
     * Reused result of baseMatrix followed by matrix; getDisplayMatrix overwrites it on every
     * call.
     */
    public final Matrix displayMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    /**
     * Scratch array for Matrix.getValues, so reading the current scale allocates nothing.
     */
    public final float[] values = new float[9];
    public final TouchGestureHandler gestureHandler;
    public final GestureDetector tapDetector;
    public View.OnClickListener onClickListener;
    /**
     * notifyDrag stops a fling only when this is set; while it is null, that stop is skipped.
     */
    public Flinger flinger;
    public boolean allowParentIntercept = true;
    // Set while more than one finger is down, so a pinch is never handed to the parent.
    public boolean blockParentIntercept;
    // 0: at the left edge, 1: at the right edge, 2: the width fits the view, -1: neither edge.
    public int scrollEdge = 2;

    public DraggableLayerFrame(ImageView view) {
        this.view = view;
        Context context = view.getContext();
        gestureHandler = new TouchGestureHandler(context, new GestureListener(this));
        // Runs beside the gesture handler, so a tap is still reported even though the handler
        // consumes the event.
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onClickListener != null) {
                    onClickListener.onClick(DraggableLayerFrame.this.view);
                }
                return true;
            }
        });
        // The MATRIX scale type makes the view draw with setImageMatrix; any other scale type
        // would ignore these matrices.
        view.setScaleType(ImageView.ScaleType.MATRIX);
        view.setOnTouchListener(this);
    }

    /** A drag (or a new touch) stops a running fling. */
    public static void notifyDrag(DraggableLayerFrame frame) {
        if (frame.flinger != null) {
            // forceFinished makes the next run see computeScrollOffset return false, so the posted
            // frame loop stops by itself.
            frame.flinger.scroller.forceFinished(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The image takes the gesture; the handler gives it back to the parent at an edge.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                // A new gesture starts with one finger, so the flag left over from an earlier
                // pinch is cleared.
                blockParentIntercept = false;
                notifyDrag(this);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                blockParentIntercept = true;
                break;
        }
        // The tap detector's return value is ignored; onTouch returns only what the gesture
        // handler reports.
        tapDetector.onTouchEvent(event);
        return gestureHandler.onTouchEvent(event);
    }

    /** Fits the current drawable to the view again and drops the user's zoom and drag. */
    public void update() {
        Drawable drawable = view.getDrawable();
        // Resetting the supplementary matrix drops any zoom and drag, so a new image or a new size
        // always starts fitted at scale 1.
        matrix.reset();
        baseMatrix.reset();
        if (drawable != null) {
            // CENTER keeps the aspect ratio and centres the image. For example, a 1000x500
            // drawable in a 500x500 view is scaled by 0.5 to 500x250 and moved down 125 px.
            baseMatrix.setRectToRect(
                    new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getViewWidth(view), getViewHeight(view)),
                    Matrix.ScaleToFit.CENTER);
        }
        updateDisplayMatrix();
    }

    /** Clamps the supplementary matrix to the view, sets scrollEdge and shows the result. */
    public void updateDisplayMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = getViewWidth(view);
            int viewHeight = getViewHeight(view);
            float dx = 0, dy = 0;
            // Vertically, an image no taller than the view is centred, and a taller one is only
            // pulled back to close a gap. For example, in a view 800 high, a rect from top 50 to
            // bottom 1250 gives dy = -50.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            // Half a pixel of slack keeps float error (e.g. a right of 320.00006 in a 320 px
            // view) from hiding an edge.
            if (rect.width() < viewWidth + 0.5f) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
                scrollEdge = 2;
            } else if (rect.left > -0.5f) {
                dx = -rect.left;
                scrollEdge = 0;
            } else if (rect.right < viewWidth + 0.5f) {
                dx = viewWidth - rect.right;
                scrollEdge = 1;
            } else {
                scrollEdge = -1;
            }
            // The correction is written into the supplementary matrix itself, so later gestures
            // start from the clamped position.
            matrix.postTranslate(dx, dy);
        }
        // Applied even when there is no drawable; the view then just gets the combined, unclamped
        // matrices.
        view.setImageMatrix(getDisplayMatrix());
    }

    public Matrix getDisplayMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(matrix);
        return displayMatrix;
    }

    /** The drawable's bounds as shown, or null without a drawable. */
    public RectF getDisplayRect() {
        Drawable drawable = view.getDrawable();
        if (drawable == null) {
            return null;
        }
        displayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // mapRect gives the axis-aligned bounds after scaling and translation, in the view's
        // content area with the padding left out.
        getDisplayMatrix().mapRect(displayRect);
        return displayRect;
    }

    /**
     * Width inside the padding, which is the area the image is fitted and clamped to; it is 0 or
     * less before layout.
     */
    public int getViewWidth(View v) {
        return v.getWidth() - v.getPaddingLeft() - v.getPaddingRight();
    }

    public int getViewHeight(View v) {
        return v.getHeight() - v.getPaddingTop() - v.getPaddingBottom();
    }

    /** Receives the pinch from TouchGestureHandler. */
    public static class GestureListener implements OnGestureListener {

        public final DraggableLayerFrame owner;

        public GestureListener(DraggableLayerFrame owner) {
            this.owner = owner;
        }

        public void onScale(float scaleFactor, float focusX, float focusY) {
            owner.matrix.getValues(owner.values);
            // Reading only the x scale works because this class only ever applies uniform scales
            // and translations to the matrix.
            float scale = owner.values[Matrix.MSCALE_X];
            // Clamps the product. At scale 2.5, a factor of 1.5 would give 3.75, so target becomes
            // 3 and the matrix is scaled by 3 / 2.5 = 1.2.
            float target = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor));
            // At a limit, target equals scale, so neither the matrix nor the view is touched.
            if (target != scale) {
                // Scaling about the focus keeps the point under the fingers in place until
                // clamping shifts the image.
                owner.matrix.postScale(target / scale, target / scale, focusX, focusY);
                owner.updateDisplayMatrix();
            }
        }
    }

    /**
     * Moves the image by the scroller's steps, one per frame. The scroll offset is the negated
     * left and top of the display rect, so the image moves against the offset.
     */
    public class Flinger implements Runnable {

        public final DraggableLayerFrame owner = DraggableLayerFrame.this;
        public final OverScroller scroller;
        public int currentX;
        public int currentY;

        public Flinger(Context context) {
            scroller = new OverScroller(context);
        }

        @Override
        public void run() {
            // computeScrollOffset returns false once the fling has ended or was forced to finish,
            // and that ends the frame loop.
            if (scroller.computeScrollOffset()) {
                int x = scroller.getCurrX();
                int y = scroller.getCurrY();
                // Applies only the change since the last frame, negated: currX moving from 0 to 30
                // shifts the image 30 px to the left.
                matrix.postTranslate(currentX - x, currentY - y);
                updateDisplayMatrix();
                currentX = x;
                currentY = y;
                // Schedules the next step for the next animation frame. Clamping in
                // updateDisplayMatrix holds the image at an edge while the scroller keeps running.
                view.postOnAnimation(this);
            }
        }
    }
}
