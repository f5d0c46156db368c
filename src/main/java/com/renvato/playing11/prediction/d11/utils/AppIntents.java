/*
 * Gathers the app's screen launches into static helpers, each building an Intent, attaching extras
 * under keys the target screen must read back, and starting it from the given context. Keys, the
 * request code and store links come from General through the static import. Two helpers also
 * finish the calling screen, and the store-link helpers catch a missing handler instead of
 * crashing.
 */
package com.renvato.playing11.prediction.d11.utils;

import static com.renvato.playing11.prediction.d11.utils.General.*;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.renvato.playing11.prediction.d11.AddEditPredictionsActivity;
import com.renvato.playing11.prediction.d11.AddMatchNewsAndReportActivity;
import com.renvato.playing11.prediction.d11.FeedbackActivity;
import com.renvato.playing11.prediction.d11.ICCWorldCupTimeTableActivity;
import com.renvato.playing11.prediction.d11.LoginActivity;
import com.renvato.playing11.prediction.d11.PredictionDetailsActivity;
import com.renvato.playing11.prediction.d11.PredictionsActivity;
import com.renvato.playing11.prediction.d11.bean.PredictionBean;

public class AppIntents {

    //addEditPredictionsIntent
    public static void intentAddEditPredictions(Context context, boolean isUpdate, String memberId, String keyValue) {
        Intent addEditPredictionsIntent = new Intent(context, AddEditPredictionsActivity.class);

        // These extras use the shared INTENT_KEY_ constants, so the receiving screen must read the
        // same constants from General.
        addEditPredictionsIntent.putExtra(INTENT_KEY_IS_UPDATE, isUpdate);
        addEditPredictionsIntent.putExtra(INTENT_KEY_MEMBER_ID, memberId);
        addEditPredictionsIntent.putExtra(INTENT_KEY_KEY_VALUE, keyValue);
        context.startActivity(addEditPredictionsIntent);
    }

    //addMatchNewsAndReportIntent
    public static void intentAddMatchNewsAndReport(Activity context, String title, String textDescription) {
        Intent addMatchNewsAndReportIntent = new Intent(context, AddMatchNewsAndReportActivity.class);
        addMatchNewsAndReportIntent.putExtra("mTitle", title);
        addMatchNewsAndReportIntent.putExtra("mTextDescription", textDescription);
        // Started for a result, which is why the parameter is an Activity; the outcome returns to
        // the caller's onActivityResult tagged with INTENT_REQUEST_CODE_NEWS_AND_REPORT (121).
        context.startActivityForResult(addMatchNewsAndReportIntent, INTENT_REQUEST_CODE_NEWS_AND_REPORT);
    }

    //feedbackIntent
    public static void intentFeedback(Context context) {
        Intent feedbackIntent = new Intent(context, FeedbackActivity.class);
        context.startActivity(feedbackIntent);
    }

    //LoginActivity
    public static void intentGLogin(Context context) {

        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TOP removes screens above an existing login screen, and the finish below drops the
        // caller, so Back from login does not return to it. The cast requires context to be an
        // Activity, or it throws after login has already started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        ((Activity) context).finish();

    }

    //TWorldCupTimeTable
    public static void intentICCTWorldCupTimeTable(Context context, boolean isAdsShow) {
        Intent T20WorldCupIntent = new Intent(context, ICCWorldCupTimeTableActivity.class);
        T20WorldCupIntent.putExtra("isAdsShow", isAdsShow);
        context.startActivity(T20WorldCupIntent);
    }

    //moreApps
    public static void intentMoreApps(Context context) {
        try {
            // If no installed app handles the VIEW intent, the exception is only logged and the
            // tap does nothing visible.
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(PLAY_STORE_MORE_APPS_LINK)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //moreApps From PlayStore
    public static void intentPlayStoreMoreApps(Context context, String link) {
        try {
            context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    //predictionDetails
    public static void intentPredictionDetails(Context context, PredictionBean predictionBean, boolean isAdsShow) {
        Intent predictionsDetailsIntent = new Intent(context, PredictionDetailsActivity.class);
        predictionsDetailsIntent.putExtra("mPredictionDetails", predictionBean);
        predictionsDetailsIntent.putExtra("isAdsShow", isAdsShow);
        context.startActivity(predictionsDetailsIntent);
    }

    //PredictionsActivity
    public static void intentPredictions(Context context) {
        Intent predictionsIntent = new Intent(context, PredictionsActivity.class);
        predictionsIntent.addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
        // Same pattern as intentGLogin: context must be an Activity, finished once the predictions
        // screen starts.
        context.startActivity(predictionsIntent);
        ((Activity) context).finish();

    }

    //review
    public static void intentReview(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Runs when nothing handles the market scheme, opening the same listing over http via
            // Play_Store_Path; this call sits outside the try, so a second failure reaches the
            // caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Play_Store_Path + context.getPackageName())));
        }
    }

    //share
    public static void intentShare(Context context, String shareContent) {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/html");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareContent);
        // createChooser shows the picker every time instead of reusing a default share target.
        context.startActivity(Intent.createChooser(sharingIntent, "Share App"));
    }
}
