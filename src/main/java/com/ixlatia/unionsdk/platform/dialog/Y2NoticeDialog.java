/*
 * Shows a notice dialog with a title, a scrolling HTML message and an acknowledge area. The
 * constructor builds the view from resources looked up by name. show(title, msg) then opens the
 * window, fills in the text and sizes it to 80% of the screen width. The dialog is not cancelable,
 * so closing it is left to the caller, for example through the listener given to
 * setConfirmClickListener.
 */
package com.ixlatia.unionsdk.platform.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixlatia.unionsdk.platform.utils.ResourceUtil;

public class Y2NoticeDialog extends Dialog {

    private Activity mContext;
    private TextView tvTitle, tvTime;
    private RelativeLayout tvKnown;

    public Y2NoticeDialog(Activity context) {
        // With no theme given, the style named ixlatia_hint_dialog is looked up by name at run
        // time.
        super(context, ResourceUtil.getStyleableId(context, "ixlatia_hint_dialog"));
        mContext = context;
        init();
    }

    public Y2NoticeDialog(Activity context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    private void init() {
        // The layout and view IDs are found by resource name through ResourceUtil, so these names
        // must match resources packaged with the app.
        View contentView = View.inflate(mContext, ResourceUtil.getLayoutId(mContext, "unionsdk_time_clipping_dialog"), null);

        tvTime = contentView.findViewById(ResourceUtil.getId(mContext, "union_clipping_time"));
        tvTitle = contentView.findViewById(ResourceUtil.getId(mContext, "ixlatia_confirm_dialog_title"));
        tvKnown = contentView.findViewById(ResourceUtil.getId(mContext, "union_known"));

        // Lets the message TextView scroll when the text is taller than its box.
        tvTime.setMovementMethod(ScrollingMovementMethod.getInstance());

        // Android requires requestWindowFeature to be called before setContentView, or it throws,
        // so these two steps cannot swap order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        // A transparent window background lets the layout's own shape show instead of the theme's
        // frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().setGravity(Gravity.CENTER_VERTICAL);

        setCancelable(false);

    }

    public void show(String title, String msg) {
        // show() runs first so the window exists before the text and the width are set on it.
        show();
        tvTitle.setText(title);
        // The message is parsed as HTML, so tags in msg are rendered as formatting rather than
        // shown as text.
        tvTime.setText(Html.fromHtml(msg));

        Display display = mContext.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // The width comes from the current display. For example, a 1080 px wide display gives 1080
        // × 0.8 = 864 px.
        lp.width = (int) (display.getWidth() * 0.8);   //宽度

        getWindow().setAttributes(lp);

    }


    @Override
    public void hide() {
        super.hide();
    }

    public Y2NoticeDialog setConfirmText(String text) {
        return this;
    }

    public Y2NoticeDialog setConfirmClickListener(View.OnClickListener listener) {
        // The listener is attached to the whole RelativeLayout, so a tap anywhere inside it fires.
        tvKnown.setOnClickListener(listener);

        return this;
    }

}
