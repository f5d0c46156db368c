/*
 * Callback that reports a tapped prediction item's view and its position.
 */
package com.renvato.playing11.prediction.d11.bean;

import android.view.View;

public interface PredictionClickListener {

    void onPredictionClick(View view, int position);
}
