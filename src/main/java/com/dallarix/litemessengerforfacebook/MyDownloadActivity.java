/*
 * Lists the .mp4 files in a "Facebook Lite" folder as a two-column grid of thumbnails, newest
 * first, and shows a text view instead when there are none. onCreate binds the views and calls
 * loadVideos. loadVideos rescans the folder, sorts the files, switches between the empty text and
 * the grid, and attaches a new VideoAdapter. onResume rescans again, so files added while the
 * screen was hidden appear. The adapter reads the same list held in videoFiles, and Glide draws
 * each file path into its item's image.
 */
package com.dallarix.litemessengerforfacebook;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.actions.VideoItemClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyDownloadActivity extends AppCompatActivity {
    public VideoAdapter adapter;
    public TextView emptyText;
    public RecyclerView recyclerView;
    /**
     * Replaced by a new list on every loadVideos call, and the adapter built in that same call
     * holds that list.
     */
    public List<File> videoFiles;

    /**
     * Adapter positions map directly to indices in the files list it was given.
     */
    public class VideoAdapter extends RecyclerView.Adapter {
        public Context context;
        public List<File> files;

        public class VideoViewHolder extends RecyclerView.ViewHolder {
            public ImageView thumbnail;

            public VideoViewHolder(View view) {
                super(view);
                this.thumbnail = (ImageView) view.findViewById(R.id.imgThm);
            }
        }

        public VideoAdapter(Context context, List<File> list) {
            this.context = context;
            this.files = list;
        }

        @Override
        public int getItemCount() {
            return this.files.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
            VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
            // The Glide request is tied to the adapter's context, which is the activity passed in
            // by loadVideos.
            RequestManager requestManager = Glide.with(this.context);
            String absolutePath = this.files.get(i).getAbsolutePath();
            // Loads the video file as a drawable thumbnail into the grid item
            requestManager.asDrawable().load(absolutePath).into(videoViewHolder.thumbnail);
            // Click handling is passed to VideoItemClickListener with this adapter and the bound
            // position; rebinding a recycled holder replaces the old listener.
            videoViewHolder.thumbnail.setOnClickListener(new VideoItemClickListener(this, i));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView attaches the item view itself.
            return new VideoViewHolder(LayoutInflater.from(this.context).inflate(R.layout.layout_videolist, viewGroup, false));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        loadVideos();
        // Visibility 0 is VISIBLE and 8 is GONE, so an empty folder shows only the message. When
        // files exist, loadVideos has just built the adapter, so this reattaches it and refreshes
        // the grid.
        if (this.videoFiles.size() == 0) {
            this.emptyText.setVisibility(0);
            this.recyclerView.setVisibility(8);
            return;
        }
        this.emptyText.setVisibility(8);
        this.recyclerView.setVisibility(0);
        this.recyclerView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    public void loadVideos() {
        File file;
        // On API 30 and above the folder sits under the app's own external files directory; below
        // that it sits at the root of shared external storage, which is the same path
        // StartActivity creates.
        if (Build.VERSION.SDK_INT >= 30) {
            String dirPath = getExternalFilesDir("") + "/";
            file = new File(dirPath + "/Facebook Lite");
        } else {
            file = new File(Environment.getExternalStorageDirectory() + File.separator + "Facebook Lite");
        }
        StringBuilder logMessage = new StringBuilder("getdata: ");
        logMessage.append(file.getAbsolutePath());
        Log.d("TAG", logMessage.toString());
        // listFiles returns null when the folder is missing or unreadable; the null check then
        // leaves videoFiles empty, so the empty text is shown.
        File[] listFiles = file.listFiles();
        this.videoFiles = new ArrayList();
        if (listFiles != null) {
            for (int i = 0; i < listFiles.length; i++) {
                // The suffix match is case-sensitive, so a file ending in ".MP4" is skipped.
                if (listFiles[i].getPath().endsWith(".mp4")) {
                    this.videoFiles.add(new File(listFiles[i].getPath()));
                }
            }
        }
        // Newest files first
        Collections.sort(this.videoFiles, new Comparator() {
            @Override
            public int compare(Object obj, Object obj2) {
                File file2 = (File) obj;
                File file3 = (File) obj2;
                if (file2.lastModified() > file3.lastModified()) {
                    return -1;
                }
                return file2.lastModified() < file3.lastModified() ? 1 : 0;
            }
        });
        Log.d("TAG", "onCreateView: " + this.videoFiles);
        if (this.videoFiles.size() == 0) {
            this.emptyText.setVisibility(0);
            this.recyclerView.setVisibility(8);
            return;
        }
        this.emptyText.setVisibility(8);
        this.recyclerView.setVisibility(0);
        VideoAdapter videoAdapter = new VideoAdapter(this, this.videoFiles);
        this.adapter = videoAdapter;
        this.recyclerView.setAdapter(videoAdapter);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Both the system back and the on-screen back button, which calls this method, close the
        // screen.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_my_download);
        GoogleAdMob.getInstance().loadAdMobBannerWithLoader(this, (FrameLayout) findViewById(R.id.admobBanner));
        this.recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        this.emptyText = (TextView) findViewById(R.id.text);
        // Grid of two columns per row.
        this.recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDownloadActivity.this.onBackPressed();
            }
        });
        loadVideos();
    }
}
