package app.main.listener;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.dallarix.litemessengerforfacebook.MainActivity;
import com.dallarix.litemessengerforfacebook.model.AdsDetail;

/**
 * Tapping an icon in the home screen's ad strip opens that entry's link.
 */
public class AdClickListener implements View.OnClickListener {
    private final AdsDetail adItem;

    public AdClickListener(MainActivity.AdListAdapter adapter, AdsDetail adItem) {
        this.adItem = adItem;
    }

    @Override
    public void onClick(View view) {
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adItem.getApp_url())));
    }
}
