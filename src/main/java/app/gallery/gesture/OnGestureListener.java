package app.gallery.gesture;

// The on-gesture listener
public interface OnGestureListener {
}
