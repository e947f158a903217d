// Stand-in for the support library's EdgeEffectCompatIcs, under the shrunk name the code uses.
package android.support.v4.d;

import android.content.Context;
import android.graphics.Canvas;
import android.widget.EdgeEffect;

class b {

    static Object a(Context context) {
        return new EdgeEffect(context);
    }

    static void a(Object edge, int width, int height) {
        ((EdgeEffect) edge).setSize(width, height);
    }

    static boolean a(Object edge) {
        return ((EdgeEffect) edge).isFinished();
    }

    static boolean a(Object edge, float deltaDistance) {
        ((EdgeEffect) edge).onPull(deltaDistance);
        return true;
    }

    static boolean a(Object edge, Canvas canvas) {
        return ((EdgeEffect) edge).draw(canvas);
    }

    static void b(Object edge) {
        ((EdgeEffect) edge).finish();
    }

    static boolean c(Object edge) {
        EdgeEffect effect = (EdgeEffect) edge;
        effect.onRelease();
        return effect.isFinished();
    }
}
