/*
 * Builds a settings screen with a three-row list (rate, more apps, privacy policy), four share
 * buttons, a back button and a banner ad that starts loading when the screen is created. onCreate
 * binds every view and registers this activity as both the list's item listener and the buttons'
 * click listener. List taps reach onItemClick by row position, and button taps reach onClick by
 * view id. Each share button builds a plain-text send intent that carries a store link made from
 * this app's package name and aims it at one specific app, in a different way for each button.
 */
package com.app.valentinesday.activity.album;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.app.valentinesday.R;
import com.app.valentinesday.activity.PrivarcyPolicyActivity;
import com.app.valentinesday.adapter.SettingAdapter;
import com.app.valentinesday.utils.CommonUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class SettingActivity extends AppCompatActivity implements AdapterView.OnItemClickListener,View.OnClickListener{
    ListView settingList;
    LinearLayout back,facebookshare,twittershare,whatsappshare,instagram;
    AdView adView;
    /**
     * Row labels handed to SettingAdapter. Index i pairs with setting_images[i], and the positions
     * 0, 1 and 2 in onItemClick assume this same order, so reordering this array means reordering
     * the icons and the switch with it.
     */
    String[] setting_name={
            "Rate Now",
            "More Apps",
            "Privacy Policy"
    };
    /**
     * Icons parallel to setting_name. Both arrays go to the adapter side by side, so they must
     * keep the same length and order.
     */
    int[] setting_images={
            R.drawable.ic_rateus_,
            R.drawable.ic_moreapp,
            R.drawable.ic_privacy
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_setting);
        settingList=findViewById(R.id.settinglist);
        back=findViewById(R.id.back) ;
        facebookshare=findViewById(R.id.facebookshare);
        twittershare=findViewById(R.id.twittershare);
        whatsappshare=findViewById(R.id.whatsappshare);
        instagram=findViewById(R.id.instagram);
        adView = findViewById(R.id.adView);
        // A default request with no targeting. Loading starts at once and needs an adView in
        // activity_view_setting, or the call below fails.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        // Every button shares the single onClick below, which tells them apart by view id. A new
        // button needs both a registration here and a case there.
        facebookshare.setOnClickListener(this);
        twittershare.setOnClickListener(this);
        whatsappshare.setOnClickListener(this);
        instagram.setOnClickListener(this);
        back.setOnClickListener(this);
        SettingAdapter settingAdapter=new SettingAdapter(this,setting_name,setting_images);
        settingList.setAdapter(settingAdapter);
        settingList.setOnItemClickListener(this);
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions follow setting_name: 0 rates, 1 is more apps, 2 is the privacy policy. Any
        // other position falls through and does nothing.
        switch (position){
            case 0:
                // The store link is built from getPackageName(), so it points at this app's own
                // listing. A package name p gives a link ending in id=p.
                String rateapp=getPackageName();
                Intent intent1=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+rateapp));
                startActivity(intent1);
                break;
            case 1:
                String moreapp=getPackageName();
                Intent intent=new Intent(Intent.ACTION_VIEW,Uri.parse("https://play.google.com/store/apps/details?id="+moreapp));
                startActivity(intent);
                break;
            case 2:
                // An explicit intent to an in-app screen, so no chooser or outside app is
                // involved.
                Intent privarcyPolicy=new Intent(SettingActivity.this, PrivarcyPolicyActivity.class);
                startActivity(privarcyPolicy);
                break;

        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.facebookshare:
                // The text shared is the same store link as in the rate row, built from this app's
                // package name.
                String facebookshare=getPackageName();
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+facebookshare);

                // See if official Facebook app is found
                boolean facebookAppFound = false;
                // Asks the package manager which activities accept a plain-text send. The loop
                // takes the first one whose class name contains "facebook" and pins the intent to
                // it with setComponent, so no chooser appears.
                List<ResolveInfo> matches = v.getContext().getPackageManager().queryIntentActivities(shareIntent, 0);
                for (ResolveInfo info : matches) {
                    if (info.activityInfo.name.contains("facebook")) {
                        ActivityInfo activity = info.activityInfo;
                        ComponentName name=new ComponentName(activity.applicationInfo.packageName, activity.name);
                        shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        shareIntent.setComponent(name);
                        facebookAppFound = true;
                        break;
                    }

                }
                // With no matching activity the flag stays false and the click does nothing, with
                // no message. The toast shows only if the pinned activity cannot be started at
                // launch time.
                if (facebookAppFound) {
                    try {
                        v.getContext().startActivity(shareIntent);
                    }catch (ActivityNotFoundException e){
                        CommonUtils.showToast(this,"Facebook have not been installed.");
                    }
                }
                
                break;

            case R.id.instagram:
                String instashare=getPackageName();
                Intent share = new Intent(Intent.ACTION_SEND);
                // setPackage limits the send to that one package, and the chooser below wraps it.
                // An ActivityNotFoundException is turned into a toast instead of a crash.
                share.setPackage("com.instagram.android");
                share.putExtra(Intent.EXTRA_STREAM,"https://play.google.com/store/apps/details?id="+instashare);
                share.setType("text/plain");
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                try {
                    startActivity(Intent.createChooser(share, "Share Instagram File"));
                }catch (ActivityNotFoundException e){
                    CommonUtils.showToast(this,"Instagram have not been installed.");
                }

                break;
            case R.id.twittershare:
                String twittersahre=getPackageName();
                Intent twitterIntent = new Intent(Intent.ACTION_SEND);
                twitterIntent.setType("text/plain");
                twitterIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+twittersahre);

                // See if official Twitter app is found
                boolean twitterAppFound = false;
                PackageManager twitterPm = v.getContext().getPackageManager();
                List<ResolveInfo> twitterActivities = twitterPm.queryIntentActivities(twitterIntent, 0);
                for (ResolveInfo info : twitterActivities) {
                    // Unlike the Facebook case, which matches any class name containing a
                    // substring, this needs the exact activity class name. If that app's share
                    // activity has another name, nothing matches and the click silently does
                    // nothing.
                    if ("com.twitter.android.PostActivity".equals(info.activityInfo.name)) {
                        ActivityInfo activity = info.activityInfo;
                        ComponentName name = new ComponentName(activity.applicationInfo.packageName, activity.name);
                        twitterIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                        twitterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        twitterIntent.setComponent(name);
                        twitterAppFound = true;
                        break;
                    }
                }
                if (twitterAppFound) {
                    try {
                        v.getContext().startActivity(twitterIntent);
                    }catch (ActivityNotFoundException e){
                        CommonUtils.showToast(this,"Twitter have not been installed.");
                    }
                }
                
                break;

            case R.id.whatsappshare:
                String whatsappshare=getPackageName();
                Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                whatsappIntent.setType("text/plain");
                // The target is set by package alone, with no query first. If that package is
                // missing, startActivity throws ActivityNotFoundException and the catch shows a
                // toast.
                whatsappIntent.setPackage("com.whatsapp");
                whatsappIntent.putExtra(Intent.EXTRA_TEXT,"https://play.google.com/store/apps/details?id="+whatsappshare);
                try {
                    startActivity(whatsappIntent);
                }catch (ActivityNotFoundException e){
                    CommonUtils.showToast(this,"Whatsapp have not been installed.");
                }
                
                break;
        }
    }
}
