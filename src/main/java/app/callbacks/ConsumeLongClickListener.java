/*
 * Consumes every long press by returning true; one stateless shared object is exposed through the
 * static instance field.
 */
package app.callbacks;

import android.view.View;

public final class ConsumeLongClickListener implements View.OnLongClickListener {
    public static final ConsumeLongClickListener instance = new ConsumeLongClickListener();

    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
