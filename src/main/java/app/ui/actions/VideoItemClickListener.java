/*
 * Plays one downloaded video in an external player. The adapter and list position are fixed when
 * the listener is built. On a tap the file at that position in the adapter's files list is turned
 * into a content URI.
 */
package app.ui.actions;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;

import com.dallarix.litemessengerforfacebook.MyDownloadActivity;

/**
 * Tapping a thumbnail plays that video in a player app, through a content URI.
 */
public class VideoItemClickListener implements View.OnClickListener {
    private final MyDownloadActivity.VideoAdapter adapter;
    private final int position;

    public VideoItemClickListener(MyDownloadActivity.VideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The authority is the package name plus ".provider" and has to match a FileProvider
        // declared for the app. getUriForFile throws IllegalArgumentException when the file lies
        // outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(adapter.context,
                adapter.context.getPackageName() + ".provider", adapter.files.get(position));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/mp4");
        // Without this read grant the receiving player could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        adapter.context.startActivity(intent);
    }
}
