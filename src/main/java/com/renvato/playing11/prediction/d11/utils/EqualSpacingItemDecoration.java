/*
 * Gives each RecyclerView item the same spacing without doubling it between neighbours. Left and
 * top always get the spacing. The trailing side gets it only on the last item: the right side in
 * horizontal mode and the bottom in vertical mode. Any mode other than 0 or 1 puts the spacing on
 * all four sides.
 */
package com.renvato.playing11.prediction.d11.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same spacing around every item of a RecyclerView: display mode 0 lays items out
 * horizontally, 1 vertically.
 */
public class EqualSpacingItemDecoration extends RecyclerView.ItemDecoration {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private final int spacing;
    private final int displayMode;

    public EqualSpacingItemDecoration(int spacing, int displayMode) {
        this.spacing = spacing;
        this.displayMode = displayMode;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = state.getItemCount();
        boolean last = position == itemCount - 1;
        outRect.left = spacing;
        outRect.top = spacing;
        // Example with spacing 8 in horizontal mode and three items: positions 0 and 1 get right 0
        // and position 2 gets right 8. Each gap between items is then the next item's left 8, and
        // both ends show 8.
        outRect.right = displayMode == HORIZONTAL && !last ? 0 : spacing;
        outRect.bottom = displayMode == VERTICAL && !last ? 0 : spacing;
    }
}
