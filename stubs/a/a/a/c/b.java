// Stand-in for the ad SDK's banner view, which cannot be had here: a blank view that loads no ad
// and never calls its listener.
package a.a.a.c;

import android.content.Context;
import android.view.View;

public class b extends View {

    private c listener;

    public b(Context context, a_2 size) {
        super(context);
    }

    public void a(c listener) {
        this.listener = listener;
    }

    /** No ad is ever loaded, so the banner takes no height. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), 0);
    }
}
