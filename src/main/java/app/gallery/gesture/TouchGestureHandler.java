/*
 * Turns raw touch events for a draggable image layer into pinch-zoom, drag and fling actions.
 * onTouchEvent feeds each event first to a ScaleGestureDetector, whose callback forwards finite
 * scale factors with the focus point, and then to handleTouch. handleTouch tracks one active
 * pointer, moves the owner's matrix once movement passes the touch slop, and starts a Flinger when
 * a drag ends fast enough. The listener is cast to DraggableLayerFrame.GestureListener on every
 * use, and its owner supplies the view, matrix, display rect and parent-intercept flags. Pointer,
 * position and velocity fields carry state between events, and activePointerIndex is recomputed at
 * the end of each handleTouch call.
 */
package app.gallery.gesture;

import android.content.Context;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class TouchGestureHandler {

    /**
     * Must be a DraggableLayerFrame.GestureListener, because scaling, dragging and flinging all
     * cast it to that type.
     */
    public OnGestureListener listener;
    public final ScaleGestureDetector scaleDetector;
    /**
     * Minimum release speed, in pixels per second, that starts a fling; ViewConfiguration scales
     * it for the screen density.
     */
    public final float minFlingVelocity;
    /**
     * Distance in pixels a pointer must cover from the down position before a drag begins.
     */
    public final float touchSlop;

    /**
     * These hold the down position until a drag starts and are updated only while dragging, so the
     * slop test measures total travel rather than per-event steps.
     */
    public float lastX;
    public float lastY;
    /**
     * Cleared on each down and latched true once the slop is passed; it stays true until the next
     * down.
     */
    public boolean isDragging;
    /**
     * Holds a pointer ID, not an index, and is -1 after up or cancel.
     */
    public int activePointerId = INVALID_POINTER_ID;
    /**
     * Index of the active pointer in the latest event, used by the coordinate getters.
     * findPointerIndex yields -1 when the ID is absent.
     */
    public int activePointerIndex = 0;
    /**
     * Obtained on each down and recycled and nulled on up or cancel; the null checks cover events
     * that arrive without a prior down.
     */
    public VelocityTracker velocityTracker;

    public TouchGestureHandler(Context context, OnGestureListener listener) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        touchSlop = configuration.getScaledTouchSlop();
        this.listener = listener;

        ScaleGestureDetector.OnScaleGestureListener scaleGestureListener
                = new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
                float scaleFactor = scaleGestureDetector.getScaleFactor();
                // A NaN or infinite factor returns false, and the layer is not told about it.
                if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor))
                    return false;
                final DraggableLayerFrame.GestureListener layer
                        = (DraggableLayerFrame.GestureListener) TouchGestureHandler.this.listener;
                layer.onScale(scaleFactor,
                        scaleGestureDetector.getFocusX(),
                        scaleGestureDetector.getFocusY());
                return true;
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
                // Returning true lets the detector keep reporting onScale for this pinch.
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
                // do nothing
            }
        };

        scaleDetector = new ScaleGestureDetector(context, scaleGestureListener);
    }

    // Gets the active pointer X coordinate, taking care of exceptional cases
    public final float getActivePointerX(final MotionEvent motionEvent) {
        float x;
        try {
            // An index of -1 or past the event's pointer count makes getX(index) throw, and the
            // first pointer's X is used instead.
            x = motionEvent.getX(activePointerIndex);
        } catch (Exception e) {
            x = motionEvent.getX();
        }
        return x;
    }

    // Gets the active pointer Y coordinate, taking care of exceptional cases
    public final float getActivePointerY(final MotionEvent motionEvent) {
        float y;
        try {
            // Same fallback as X: an invalid index yields the first pointer's Y.
            y = motionEvent.getY(activePointerIndex);
        } catch (Exception e) {
            y = motionEvent.getY();
        }
        return y;
    }

    /**
     * Scale detection runs before handleTouch, so isScaling already reflects this event when a
     * move is handled. An IllegalArgumentException from either step is swallowed, and every normal
     * return is true so the view keeps receiving the gesture.
     */
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        try {
            scaleDetector.onTouchEvent(motionEvent);
            handleTouch(motionEvent);
        } catch (IllegalArgumentException e) {
            // do nothing, just absorb the exception
        }
        return true;
    }

    /**
     * The drag step calls this on the owner's handler to suppress translation mid-pinch.
     */
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    public final boolean handleTouch(final MotionEvent motionEvent) {
        // Masking strips the pointer-index bits so multi-touch actions match their base action.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A down always tracks the first pointer, starts a fresh velocity tracker and
                // resets the drag latch.
                activePointerId = motionEvent.getPointerId(0);
                velocityTracker = VelocityTracker.obtain();
                if (velocityTracker != null)
                    velocityTracker.addMovement(motionEvent);
                lastX = getActivePointerX(motionEvent);
                lastY = getActivePointerY(motionEvent);
                isDragging = false;
                break;

            case MotionEvent.ACTION_MOVE: {
                final float x = getActivePointerX(motionEvent);
                final float y = getActivePointerY(motionEvent);
                // Example with touchSlop 8 and down at (100,100): a move to (105,106) is about 7.8
                // away and does not drag, while (106,106) is about 8.5 and starts one.
                final float dx = x - lastX, dy = y - lastY;

                if (!isDragging) {
                    // Use Pythagoras to see if drag length is larger than touch slop
                    isDragging = Math.sqrt(dx * dx + dy * dy)
                            >= touchSlop;
                }

                // On the first dragging move the whole delta from the down point, including the
                // slop already covered, is applied at once.
                if (isDragging) {
                    DraggableLayerFrame.GestureListener layer = (DraggableLayerFrame.GestureListener) listener;
                    // no dragging while a scale gesture is in progress
                    if (!layer.owner.gestureHandler.isScaling()) {
                        DraggableLayerFrame.notifyDrag(layer.owner);
                        layer.owner.matrix
                                .postTranslate(dx, dy);
                        layer.owner.updateDisplayMatrix();

                        final ViewParent parent = layer.owner.view.getParent();
                        // let the parent intercept only when the image sits at the matching edge

                        if (layer.owner.allowParentIntercept
                                && !layer.owner.gestureHandler.isScaling()
                                && !layer.owner.blockParentIntercept) {
                            // scrollEdge 2 hands the gesture back on any move. A value of 0 does
                            // so only for a rightward step of at least one pixel, and 1 only for a
                            // leftward one; otherwise no request is made.
                            if (layer.owner.scrollEdge == 2 || (layer.owner.scrollEdge == 0 && dx >= 1) || (layer.owner.scrollEdge == 1 && dx <= -1)) {
                                if (parent != null) {
                                    parent.requestDisallowInterceptTouchEvent(false);
                                }
                            }
                        } else if (parent != null) {
                            // When interception is not allowed or is blocked, the parent is told
                            // to keep out so the drag stays with the image.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }

                    // Track lastX and lastY for
                    // calculating deltas
                    lastX = x;
                    lastY = y;

                    // Only moves that count as drags reach the tracker, so small movements before
                    // the slop do not shape the fling speed.
                    if (velocityTracker != null)
                        velocityTracker.addMovement(motionEvent);
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // Cancel drops the pointer and tracker without flinging, and isDragging stays set
                // until the next down.
                activePointerId = INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;
            }

            case MotionEvent.ACTION_UP: {
                activePointerId = INVALID_POINTER_ID;

                // A tap that never passed the slop ends here without a fling.
                if (isDragging && velocityTracker != null) {
                    lastX = getActivePointerX(motionEvent);
                    lastY = getActivePointerY(motionEvent);

                    // Compute velocity within the last 1000ms
                    velocityTracker.addMovement(motionEvent);
                    // Units of 1000 give velocities in pixels per second, matching
                    // minFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000);

                    final float vX = velocityTracker.getXVelocity(),
                            vY = velocityTracker.getYVelocity();

                    // If the velocity is greater than minVelocity, perform a fling
                    if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                        DraggableLayerFrame.GestureListener layer = (DraggableLayerFrame.GestureListener) listener;
                        // Each fling builds a new Flinger and stores it on the owner, replacing
                        // any earlier one.
                        layer.owner.flinger = layer.owner.new Flinger(layer.owner.view.getContext());
                        DraggableLayerFrame.Flinger flinger = layer.owner.flinger;
                        final int viewWidth = layer.owner.getViewWidth(layer.owner.view);
                        final int viewHeight = layer.owner.getViewHeight(layer.owner.view);
                        // The fling velocities, negated because the scroll offset is -rect.left
                        // and -rect.top.
                        final int velocityX = (int) -vX,
                                velocityY = (int) -vY;
                        final RectF rect = flinger.owner.getDisplayRect();
                        if (rect != null) {
                            final int startX = Math.round(-rect.left);
                            final int maxX, minX;
                            // A scroll range exists only when the image is wider than the view. A
                            // 1500-wide rect in a 1000-wide view gives an X range of 0..500,
                            // starting at 200 when rect.left is -200. A narrower image pins min
                            // and max to the start, so there is no horizontal travel.
                            if (viewWidth < rect.width()) {
                                minX = 0;
                                maxX = Math.round(rect.width() - viewWidth);
                            } else {
                                maxX = minX = startX;
                            }
                            final int startY = Math.round(-rect.top);
                            final int maxY, minY;
                            if (viewHeight < rect.height()) {
                                minY = 0;
                                maxY = Math.round(rect.height() - viewHeight);
                            } else {
                                maxY = minY = startY;
                            }
                            flinger.currentX = startX;
                            flinger.currentY = startY;
                            // When the start equals the maximum on both axes the scroller's fling
                            // is skipped, though the flinger is still posted below.
                            if (startX != maxX || startY != maxY) {
                                flinger.scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
                            }
                        }
                        layer.owner.view.post(layer.owner.flinger);
                    }
                }

                // Recycled on every up after the fling check, so the next gesture needs a new down
                // to get a tracker.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }

                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                // The lifted pointer's index comes from the action's index bits.
                final int pointerIndex = (motionEvent.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                final int pointerId = motionEvent.getPointerId(pointerIndex);

                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose
                    // a new active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    // Only indexes 0 and 1 are considered, so with three or more fingers the new
                    // active pointer is whichever of those two did not lift.
                    activePointerId = motionEvent.getPointerId(newPointerIndex);
                    // Moving lastX and lastY to the new pointer keeps the next move from jumping
                    // by the distance between fingers.
                    lastX = motionEvent.getX(newPointerIndex);
                    lastY = motionEvent.getY(newPointerIndex);
                }
                break;
            }
        }

        // Falls back to pointer ID 0 when none is active. If the ID is not in this event, the
        // result is -1 and the getters fall back to the first pointer.
        activePointerIndex = motionEvent.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
        return true;
    }

    /**
     * Marks no active pointer, since MotionEvent pointer IDs are never negative.
     */
    private static final int INVALID_POINTER_ID = -1;
}
