/*
 * Gives callers one edge-glow API whose behaviour is picked by SDK level when the class loads. The
 * static block stores one strategy in IMPL, and every instance shares it. Each instance keeps the
 * opaque object that IMPL.newEdgeEffect returned and passes it back on every call. Below 14 that
 * object is null and every call is a no-op, so callers need no version checks of their own.
 */
package android.support.v4.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public final class EdgeEffectCompat {
    /**
     * Each edge method takes the opaque object returned by newEdgeEffect(Context), so one
     * implementation serves every instance.
     */
    static interface EdgeEffectImpl {
        Object newEdgeEffect(Context context);

        void setSize(Object edge, int width, int height);

        boolean isFinished(Object edge);

        boolean onPull(Object edge, float deltaDistance);

        boolean draw(Object edge, Canvas canvas);

        void finish(Object edge);

        boolean onRelease(Object edge);
    }

    /**
     * Used below 14, where every call is a no-op: isFinished(Object) reports finished and the
     * others report no redraw needed.
     */
    static class BaseEdgeEffectImpl implements EdgeEffectImpl {
        public Object newEdgeEffect(Context context) {
            return null;
        }

        public void setSize(Object edge, int width, int height) {
        }

        public boolean isFinished(Object edge) {
            return true;
        }

        public boolean onPull(Object edge, float deltaDistance) {
            return false;
        }

        public boolean draw(Object edge, Canvas canvas) {
            return false;
        }

        public void finish(Object edge) {
        }

        public boolean onRelease(Object edge) {
            return false;
        }
    }

    /**
     * Used from 14 on; forwards each call to the helpers in EdgeEffectCompatIcs.
     */
    static class EdgeEffectIcsImpl implements EdgeEffectImpl {
        public Object newEdgeEffect(Context context) {
            return EdgeEffectCompatIcs.newEdgeEffect(context);
        }

        public void setSize(Object edge, int width, int height) {
            EdgeEffectCompatIcs.setSize(edge, width, height);
        }

        public boolean isFinished(Object edge) {
            return EdgeEffectCompatIcs.isFinished(edge);
        }

        public boolean onPull(Object edge, float deltaDistance) {
            return EdgeEffectCompatIcs.onPull(edge, deltaDistance);
        }

        public boolean draw(Object edge, Canvas canvas) {
            return EdgeEffectCompatIcs.draw(edge, canvas);
        }

        public void finish(Object edge) {
            EdgeEffectCompatIcs.finish(edge);
        }

        public boolean onRelease(Object edge) {
            return EdgeEffectCompatIcs.onRelease(edge);
        }
    }

    /**
     * Selected from 21 on, it adds nothing to EdgeEffectIcsImpl, so it behaves the same.
     */
    static class EdgeEffectLollipopImpl extends EdgeEffectIcsImpl {
    }

    /**
     * Assigned once in the static initializer and never changed afterwards, so every
     * EdgeEffectCompat in the process uses the same strategy.
     */
    private static EdgeEffectImpl IMPL;
    /**
     * Null below 14, because BaseEdgeEffectImpl returns null. Its methods ignore the argument, so
     * a null handle is never dereferenced there.
     */
    private Object mEdgeEffect;

    static {
        // The newest level is tested first because a level-21 device also passes the level-14
        // test. With the order swapped, it would get EdgeEffectIcsImpl instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            IMPL = new EdgeEffectLollipopImpl();
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            IMPL = new EdgeEffectIcsImpl();
        else
            IMPL = new BaseEdgeEffectImpl();
    }

    /**
     * The handle is made once here. Every later method passes this same handle, so one instance
     * drives one platform effect.
     */
    public EdgeEffectCompat(Context context) {
        mEdgeEffect = IMPL.newEdgeEffect(context);
    }

    public void setSize(int width, int height) {
        IMPL.setSize(mEdgeEffect, width, height);
    }

    /**
     * Below 14 this is always true, so a caller that waits for the effect to finish stops at once.
     */
    public boolean isFinished() {
        return IMPL.isFinished(mEdgeEffect);
    }


    /**
     * Below 14 this always returns false. From 14 on, the result comes from
     * EdgeEffectCompatIcs.onPull.
     */
    @Deprecated
    public boolean onPull(float deltaDistance) {
        return IMPL.onPull(mEdgeEffect, deltaDistance);
    }

    /**
     * Callers that redraw on a true result never schedule another frame below 14, because the base
     * strategy returns false.
     */
    public boolean draw(Canvas canvas) {
        return IMPL.draw(mEdgeEffect, canvas);
    }

    public void finish() {
        IMPL.finish(mEdgeEffect);
    }

    /**
     * Below 14 this always returns false. From 14 on, the result comes from
     * EdgeEffectCompatIcs.onRelease.
     */
    public boolean onRelease() {
        return IMPL.onRelease(mEdgeEffect);
    }
}
