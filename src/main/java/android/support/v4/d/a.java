package android.support.v4.d;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;

public final class a {
    /**
     * Each edge method takes the opaque object returned by a(Context), so one implementation
     * serves every instance.
     */
    static interface c {
        Object a(Context context);

        void a(Object edge, int width, int height);

        boolean a(Object edge);

        boolean a(Object edge, float deltaDistance);

        boolean a(Object edge, Canvas canvas);

        void b(Object edge);

        boolean c(Object edge);
    }

    /**
     * Used below 14, where every call is a no-op: a(Object) reports finished and the others report
     * no redraw needed.
     */
    static class a_2 implements c {
        public Object a(Context context) {
            return null;
        }

        public void a(Object edge, int width, int height) {
        }

        public boolean a(Object edge) {
            return true;
        }

        public boolean a(Object edge, float deltaDistance) {
            return false;
        }

        public boolean a(Object edge, Canvas canvas) {
            return false;
        }

        public void b(Object edge) {
        }

        public boolean c(Object edge) {
            return false;
        }
    }

    /**
     * Used from 14 on; forwards each call to the helpers in android.support.v4.d.b.
     */
    static class b implements c {
        public Object a(Context context) {
            return android.support.v4.d.b.a(context);
        }

        public void a(Object edge, int width, int height) {
            android.support.v4.d.b.a(edge, width, height);
        }

        public boolean a(Object edge) {
            return android.support.v4.d.b.a(edge);
        }

        public boolean a(Object edge, float deltaDistance) {
            return android.support.v4.d.b.a(edge, deltaDistance);
        }

        public boolean a(Object edge, Canvas canvas) {
            return android.support.v4.d.b.a(edge, canvas);
        }

        public void b(Object edge) {
            android.support.v4.d.b.b(edge);
        }

        public boolean c(Object edge) {
            return android.support.v4.d.b.c(edge);
        }
    }

    /**
     * Selected from 21 on, it adds nothing to b, so it behaves the same.
     */
    static class d extends b {
    }

    private static c b_3;
    private Object a;

    static {
        // The implementation is chosen once per process when the class loads, not per instance.
        if (Build.VERSION.SDK_INT >= 21)
            b_3 = new d();
        else if (Build.VERSION.SDK_INT >= 14)
            b_3 = new b();
        else
            b_3 = new a_2();
    }

    public a(Context context) {
        // On the no-op path this stays null, and every later call passes that null through.
        a = b_3.a(context);
    }

    public void a(int width, int height) {
        b_3.a(a, width, height);
    }

    public boolean a() {
        return b_3.a(a);
    }


    @Deprecated
    public boolean a(float deltaDistance) {
        return b_3.a(a, deltaDistance);
    }

    public boolean a(Canvas canvas) {
        return b_3.a(a, canvas);
    }

    public void b() {
        b_3.b(a);
    }

    public boolean c() {
        return b_3.c(a);
    }
}
