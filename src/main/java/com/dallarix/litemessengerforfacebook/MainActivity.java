/*
 * Home screen that shows a horizontal strip of promoted apps from AppConst's list and sizes a
 * native ad frame to the full width and half the height of the screen. It asks for storage read
 * and write permission on API 23 and later, and wires the start and privacy buttons. AdListAdapter
 * binds each AdsDetail to an AdViewHolder, loading the icon with Glide and attaching an
 * AdClickListener. Pressing back opens CloseActivity instead of leaving.
 */
package com.dallarix.litemessengerforfacebook;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.main.listener.AdClickListener;
import app.main.listener.StartInterstitialCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.dallarix.litemessengerforfacebook.ApiAds.AppConst;
import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;
import com.dallarix.litemessengerforfacebook.model.AdsDetail;
import com.dallarix.litemessengerforfacebook.model.AppDetail;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    public AdListAdapter adListAdapter;
    public ArrayList<AdsDetail> adsDetails = new ArrayList<>();
    public RecyclerView adRecycler;
    public AppDetail appDetail;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        appDetail = AppConst.getInstance(). getAppDetail();
        adRecycler = findViewById(R.id.rvAdListView);
        adsDetails = AppConst.getInstance().getAdsDetails();
        // A null or empty list sets the recycler to GONE, so it takes up no space in the layout.
        if(adsDetails!=null && adsDetails.size()!=0){
            adRecycler.setVisibility(View.VISIBLE);
            adListAdapter = new AdListAdapter(adsDetails);
            adRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            adRecycler.setItemAnimator(new DefaultItemAnimator());
            adRecycler.setAdapter(adListAdapter);
        }else{
            adRecycler.setVisibility(View.GONE);
        }

        // getSize gives the display size in pixels. For example, a 1080x2220 display gives a frame
        // of 1080x1110. The params type must match a RelativeLayout parent.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y / 2;
        FrameLayout frmAdLayout = findViewById(R.id.admobNativeLarge);
        frmAdLayout.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        GoogleAdMob.getInstance().loadAdMobNativeWithLoader(this,frmAdLayout);

        String[] PERMISSIONS = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };

        boolean isPermission = true;
        // Below API 23 these permissions are granted at install time, so the check is skipped and
        // isPermission stays true.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (int i = 0; i < PERMISSIONS.length; i++) {
                if (ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) !=PackageManager.PERMISSION_GRANTED) {
                    isPermission = false;
                    break;
                }
            }
        }
        if (!isPermission) {
            // Request code 111 is the one onRequestPermissionsResult checks. One call asks for
            // both permissions.
            ActivityCompat.requestPermissions(this, PERMISSIONS, 111);
        }

        findViewById(R.id.startBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view2) {
                GoogleAdMob.getInstance().showInterstitialAd(MainActivity.this,new StartInterstitialCallback(MainActivity.this));
            }});
        findViewById(R.id.policy).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A missing AppDetail or an empty privacy link shows the "Url not found" toast
                // instead of opening anything.
                if(appDetail!=null && !appDetail.getPrivacy().equals("")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appDetail.getPrivacy()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The intent first goes to the package named here. If that package is absent,
                    // ActivityNotFoundException is thrown, the package is cleared, and any app
                    // that handles ACTION_VIEW for the link can open it.
                    intent.setPackage("com.android.chrome");
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(MainActivity.this,
                                "Unable to open chrome", Toast.LENGTH_SHORT).show();
                        intent.setPackage(null);
                        startActivity(intent);
                    }
                }else{
                    Toast.makeText(MainActivity.this,"Url not found...",Toast.LENGTH_SHORT).show();
                }
        }});
    }

    @Override
    public void onBackPressed() {
        // Back opens CloseActivity without finishing this screen, so the home screen stays in the
        // back stack.
        startActivity(new Intent(this,CloseActivity.class));
    }
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, where 0 means PERMISSION_GRANTED. A denial asks again
        // with the same code, unless the system would refuse at once (a permanent denial). The
        // Toast duration 1 is Toast.LENGTH_LONG.
        if (requestCode == 111 &&
                (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                ActivityCompat.requestPermissions(this, new String[] { "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE" }, 111);
            }
            Toast.makeText(this, "You must accept permissions.", 1).show();
        }
    }


    /**
     * Raw adapter type, so onBindViewHolder casts each holder to AdViewHolder. The list is bound
     * by position and can't be null here, because onCreate creates the adapter only for a
     * non-empty list.
     */
    public class AdListAdapter extends RecyclerView.Adapter {

        public List<AdsDetail> adItems;

        public AdListAdapter(List<AdsDetail> adItems) {
            this.adItems = adItems;
        }

        @Override
        public int getItemCount() {
            return adItems.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(
                            R.layout.app_list_ad,
                            viewGroup,
                            false);

            return new AdViewHolder(itemView);
        }

        @SuppressLint("CheckResult")
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            AdViewHolder holder = (AdViewHolder) viewHolder;
            AdsDetail adItem = adItems.get(i);
            // Glide.with(MainActivity.this) ties the image request to this activity's lifecycle.
            // into() also clears any earlier request on the same view when holders are recycled.
            RequestManager glideRequests = Glide.with(MainActivity.this);
            RequestBuilder<Drawable> requestBuilder = glideRequests.asDrawable().load(adItem.getApp_icon());
            requestBuilder.into(holder.appLogo);
            holder.appName.setText(adItem.getApp_name());
            holder.appLogo.setOnClickListener(new AdClickListener(this, adItem));
        }

    /**
     * Caches the two item views once per inflated row, so binding does not repeat findViewById.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        public ImageView appLogo;
        public TextView appName;

        public AdViewHolder(View itemView) {
            super(itemView);
            appLogo = itemView.findViewById(R.id.ivAppLogo);
            appName = itemView.findViewById(R.id.tvAppName);
        }
    }

    }
}
