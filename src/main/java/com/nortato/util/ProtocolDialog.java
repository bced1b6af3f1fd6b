/*
 * Shows a blocking user-agreement dialog when the protocol version in the start configuration is
 * newer than the last accepted one, saved under protocol_version. Agreeing saves that version and
 * closes the dialog. Disagreeing finishes every activity through ActivityStack. Any exception
 * while building or showing the dialog is printed, and nothing is shown.
 */
package com.nortato.util;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.drabetro.cloud.base.ActivityUtils;
import com.drabetro.cloud.base.AppData;
import com.drabetro.cloud.entities.StartEntity;
import com.drabetro.cloud.ganyun.util.AgreementLinkHelper;
import com.nortato.base.ActivityStack;

import xy.jxtvcn.nortato.R;

public class ProtocolDialog {

    public static void showProtocolDialog(Context context) {
        try {
            StartEntity startEntity = AppData.getInstance().getStartEntity(context);
            // With no start configuration yet, no dialog is shown.
            if (startEntity == null) {
                return;
            }
        // A non-numeric version throws NumberFormatException, which is caught below, so nothing is
        // shown.
        int protocalVersion = Integer.parseInt(startEntity.getStart().getAbout().getUserprotocalVersion());
        String protocalMini = startEntity.getStart().getAbout().getUserprotocalMini();


            // The saved value defaults to 0, so any version of 1 or more is shown once. For
            // example, saved 3 with server 4 shows the dialog; server 3 skips it.
            if (protocalVersion <= SpHelper.getDefault().getInt("protocol_version", 0)) {
                return;
            }

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.dialog_protocol_item, null);
            final Dialog entryDialog = new Dialog(context, R.style.paringTheme);
            int width = DeviceUtils2.getScreenWidth(context) ;
            // The width is four fifths of the screen, e.g. 1080 px gives 864 px. The height wraps
            // the content.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
            TextView privacyFragment = layout.findViewById(R.id.tv_protocol_content);
            Spanned content = Html.fromHtml(protocalMini);
            privacyFragment.setText(content);
            WebView webView = layout.findViewById(R.id.web_protocol_content);
            webView.clearCache(true);
            ActivityUtils.setWebViewSetting(webView);
            // The same HTML also goes into the WebView. Relative references in it resolve against
            // the font asset path passed as the base URL.
            webView.loadDataWithBaseURL("file:///android_asset/fonts/FZBIAOYSK.TTF", protocalMini, "text/html", "UTF-8", null);

            String resource = context.getResources().getString(R.string.complete_agreement);
            AgreementLinkHelper.bind(context, layout.findViewById(R.id.register_user_agreement), resource);
            TextView exitTv = layout.findViewById(R.id.tv_disagree);
            TextView submitTv = layout.findViewById(R.id.tv_agree);

            submitTv.setOnClickListener(view -> onAgree(protocalVersion, entryDialog, view));
            exitTv.setOnClickListener(view -> onDisagree( view));

            // Neither back nor an outside tap closes the dialog, so one of the two buttons must be
            // pressed.
            entryDialog.setCancelable(false);
            entryDialog.setContentView(layout, params);
            entryDialog.setCanceledOnTouchOutside(false);
            entryDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void onAgree(int protocalVersion, Dialog entryDialog, View view) {
        // Storing this version makes the check above return early on later calls.
        SpHelper.getDefault().putInt("protocol_version", protocalVersion);
        entryDialog.dismiss();
    }

    private static void onDisagree(View view) {
        ActivityStack.getInstance().finishAllActivities();
    }


}
