// Stand-in for the support library's ViewPager, with the shrunk member names the code uses: it shows
// one page at a time, the view made by that page's fragment, and moves only when told to (no swiping).
package android.support.v4.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    /** OnPageChangeListener: scrolled, selected, scroll state changed. */
    public interface f {
        void a(int position, float positionOffset, int positionOffsetPixels);

        void a(int position);

        void b(int state);
    }

    /** PageTransformer: position is the page's offset from the centre, in pages. */
    public interface g {
        void a(View page, float position);
    }

    private q adapter;
    private Fragment page;
    private int current = 0;
    private f listener;
    private g transformer;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(q adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                dataSetChanged();
            }
        });
        showPage();
    }

    public int getCurrentItem() {
        return current;
    }

    public void setCurrentItem(int item) {
        a(item, false);
    }

    /** Goes to a page; with no scrolling, smooth or not it shows at once. */
    public void a(int item, boolean smoothScroll) {
        if (adapter == null || adapter.b() == 0) return;
        item = Math.max(0, Math.min(item, adapter.b() - 1));
        if (item == current) return;
        current = item;
        showPage();
        if (listener != null) listener.a(item);
    }

    /** Only the shown page is alive here, so no page is kept off screen. */
    public void setOffscreenPageLimit(int limit) {
    }

    public void a(boolean reverseDrawingOrder, g transformer) {
        this.transformer = transformer;
    }

    public void setOnPageChangeListener(f listener) {
        this.listener = listener;
    }

    /** Rebuilds the page when the adapter says so or it is gone; past the end, the last page is selected. */
    private void dataSetChanged() {
        int count = adapter.b();
        if (page != null && current < count && adapter.a(page) != q.POSITION_NONE) return;
        int item = Math.max(0, Math.min(current, count - 1));
        boolean moved = item != current;
        current = item;
        showPage();
        if (moved && listener != null) listener.a(item);
    }

    private void showPage() {
        removeAllViews();
        page = null;
        if (adapter.b() == 0) return;
        page = adapter.a(current);
        View view = page.a(LayoutInflater.from(getContext()), this, null);
        if (transformer != null) transformer.a(view, 0f);
        addView(view);
    }
}
