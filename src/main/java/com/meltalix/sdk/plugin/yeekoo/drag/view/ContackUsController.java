/*
 * A frame that shows the contact panel and handles its two clickable views. The close button goes
 * back. The link text opens the fb_main resource URL with an ACTION_VIEW intent and then goes
 * back. The content view is built once and cached, so its listeners are wired only on the first
 * call. The URL is looked up in CacheManager the first time it is needed and kept in facebookUrl
 * after that.
 */
package com.meltalix.sdk.plugin.yeekoo.drag.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvivan.sdk.lib.cache.CacheManager;
import com.evvivan.sdk.lib.internal.ResourceLoader;
import com.evvivan.sdk.lib.ui.BaseFrame;

public class ContackUsController extends BaseFrame implements View.OnClickListener{


    private ContackUsView contentView;
    private final String tag = "ContackUsController";
    private LinearLayout closeView;
    private TextView facebookView;
    String facebookUrl;



    private void openFacebook(){

        // The URL is kept after the first lookup. A null result is looked up again on the next
        // click.
        if(facebookUrl==null){
            facebookUrl = CacheManager.requireInstance().getResourceString("fb_main");
        }

        // The intent is started from CacheManager's current activity, not from the frame's own
        // context.
        Activity context = CacheManager.requireInstance().getCurrentActivity();
        // When the URL is null or empty nothing is launched, but onClick still calls goBack.
        if(!TextUtils.isEmpty(facebookUrl)){
            Intent intent=new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri content_url = Uri.parse(facebookUrl);
            intent.setData(content_url);
            context.startActivity(intent);
        }

    }

    @Override
    public View createContentView(Context context, ResourceLoader host) {
        if(contentView!=null){
            return contentView;
        }
        contentView = new ContackUsView(context,host);

        closeView = (LinearLayout) contentView.findViewById(ContackUsView.ID_CLOSE_BUTTON);
        closeView.setOnClickListener(this);

        facebookView = contentView.findViewById(ContackUsView.ID_FACEBOOK);

        facebookView.setOnClickListener(this);


        return contentView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A switch can be used here because these ids are compile-time constants in ContackUsView.
        switch (id){
            case ContackUsView.ID_CLOSE_BUTTON:
                goBack();
                break;
            case ContackUsView.ID_FACEBOOK:
                openFacebook();
                goBack();
                break;
        }

    }
}
