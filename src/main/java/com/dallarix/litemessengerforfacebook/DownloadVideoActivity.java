/*
 * Takes a pasted page link, downloads the page's HTML, pulls the og:video:url meta value out of
 * it, and streams that video into an app folder as a timestamped mp4. The download button's
 * handler wraps the trimmed link in a VideoDownloader and runs its inner DownloadTask on the
 * thread pool. onPreExecute shows the progress dialog, doInBackground does both network reads,
 * onProgressUpdate writes the percentage into the dialog, and onPostExecute or onCancelled ends
 * the run. The activity fields downloadTask, outputFile, progressValue, progressDialog and
 * percentText are shared between the screen and the task, since both nested classes are inner
 * classes that reach the outer instance. On success the saved path goes to MyDownloadActivity and
 * this screen closes.
 */
package com.dallarix.litemessengerforfacebook;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dallarix.litemessengerforfacebook.ApiAds.GoogleAdMob;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadVideoActivity extends AppCompatActivity {

    public TextView percentText;
    /**
     * Holds the running task. It is non-null from the download click until onPostExecute or
     * onCancelled clears it, and onResume reads it.
     */
    public VideoDownloader.DownloadTask downloadTask = null;
    public EditText urlInput;
    /**
     * outputFile is set by doInBackground just before streaming starts. saveDir is built in
     * onCreate with the same folder rule as getDownloadPath, but the task gets its folder from
     * getDownloadPath.
     */
    public File outputFile,saveDir;
    /**
     * Last percentage, written on the worker thread in doInBackground and read on the main thread
     * by onProgressUpdate. It is held as text without the % sign.
     */
    public String progressValue;
    public ImageView downloadVideoBtn;
    public AlertDialog progressDialog;

    public ClipboardManager clipboardManager;

    @SuppressLint("WrongConstant")
    public void hide_Keyboard(View paramView) {
        try {
            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
            return;
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Back only finishes this screen and does nothing else.
     */
    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_download_video);

        FrameLayout frmAdLayout = findViewById(R.id.admobBanner);
        GoogleAdMob.getInstance().loadAdMobBannerWithLoader(this,frmAdLayout);
        String downLoadPath;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                downLoadPath = getApplicationContext().getExternalFilesDir("") + "/";
            } else {
                downLoadPath = Environment.getExternalStorageDirectory().getAbsolutePath();
            }
            saveDir = new File(downLoadPath + "/" + "Facebook Lite");
            Log.d("TAG", "onCreate: " + saveDir.getAbsolutePath());

        urlInput = ((EditText) findViewById(R.id.et_URL));
        downloadVideoBtn = (ImageView) findViewById(R.id.downloadVideoBtn);

        // The dialog is built once here and reused by every task. percentText is kept so the task
        // can update the text inside the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View view = layoutInflater.inflate(R.layout.layout_download, null);
        percentText = view.findViewById(R.id.percent);
        alertDialogBuilder.setView(view);
        progressDialog = alertDialogBuilder.create();
        // Back presses and outside touches can't close the dialog, so it stays up until the task
        // dismisses it. The transparent window background means only the inflated layout shows.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                onBackPressed();
            }
        });
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                urlInput.setText("");
            }
        });
        findViewById(R.id.btnopen).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                // getLaunchIntentForPackage returns null when that package is not installed or has
                // no launcher activity, and that case shows the toast.
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage("com.facebook.katana");
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launchIntent);
                }else{
                    Toast.makeText(DownloadVideoActivity.this, "Application not installed...!!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.pastelinkBtn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                if (clipboardManager != null) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    // Only the first clip item is used. coerceToText also turns URI or intent
                    // items into text, so a non-text clip still fills the field.
                    if (clipData == null) {
                        Toast.makeText(DownloadVideoActivity.this, "Please Check Video URL...!!", Toast.LENGTH_SHORT).show();
                    } else {
                        String str = clipData.getItemAt(0).coerceToText(DownloadVideoActivity.this).toString();
                        urlInput.setText("" + str);
                        hide_Keyboard(paramAnonymousView);
                    }
                }
            }
        });
        downloadVideoBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                String str = urlInput.getText().toString().trim();
                // Input of three characters or fewer counts as empty. Longer input only has to
                // contain one of the two substrings anywhere in it, and no URL parsing is done.
                if (str.length() > 3) {
                    if (str.contains("facebook") || str.contains("fb.watch")) {
                        DownloadVideoActivity.VideoDownloader videoDownloader = new DownloadVideoActivity.VideoDownloader(DownloadVideoActivity.this, str);
                        downloadTask = null;
                        // The qualified new binds the task to this VideoDownloader, so the task
                        // reaches its url, context and fileName as well as the activity's fields.
                        DownloadVideoActivity.this.downloadTask = videoDownloader.new DownloadTask();
                        Log.e("TAG", "onCreate: "+videoDownloader.url);
                        // THREAD_POOL_EXECUTOR runs the task in parallel instead of queuing it on
                        // AsyncTask's default serial executor. The link arrives in doInBackground
                        // as paramVarArgs[0].
                        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { videoDownloader.url });
                    } else {
                        Toast.makeText(DownloadVideoActivity.this, "Enter valid URL !!!", Toast.LENGTH_SHORT).show();
                    }
                }else{
                    Toast.makeText(DownloadVideoActivity.this, "Enter Url...", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A non-null downloadTask on resume closes this screen. onCancelled and onPostExecute set it
     * back to null, so a cancelled or finished download leaves that path alone.
     */
    public void onResume() {
        super.onResume();
        if (downloadTask != null) {
            Log.e("TAG", "resune: " + downloadTask);
            finish();
        }
    }


    /**
     * Pairs the pasted link with the Context used for toasts. Its DownloadTask fills fileName
     * while it works.
     */
    public class VideoDownloader {
        public String fileName;
        public Context context;
        public String url;

        // Index of the (n + 1)-th occurrence of the target, counting n from zero
        public int nthIndexOf(String text, String target, int n) {
            int index = -1;
            int i = n;
            while (true) {
                // Starting from -1 and adding one before each search makes the first search begin
                // at 0 and each later one begin just past the previous match.
                index++;
                index = text.indexOf(target, index);
                if (i <= 0 || index == -1) {
                    return index;
                }
                i--;
            }
        }

        public VideoDownloader(Context param1Context, String param1String) {
            context = param1Context;
            url = param1String;
        }

        /**
         * Uses the same folder rule as onCreate and creates the folder on demand. mkdir makes only
         * the final directory. If it can't, opening the FileOutputStream later throws and the
         * inner catch reports that the video can't be downloaded.
         */
        public String getDownloadPath() {
            String downLoadPath;
            File localFile;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                downLoadPath = getExternalFilesDir("") + "/";
                localFile = new File(downLoadPath + "/" + "Facebook Lite");
            } else {
                localFile = new File(Environment.getExternalStorageDirectory() + File.separator + "Facebook Lite");
            }
            Log.d("TAG", "onCreate: " + localFile.getAbsolutePath() );
            if (!localFile.exists()) {
                Log.d("TAG", "onCreate: " +localFile.exists());
                localFile.mkdir();
            }
            return localFile.getPath();
        }

        @SuppressLint("StaticFieldLeak")
        @SuppressWarnings("deprecation")
        public class DownloadTask extends AsyncTask<String, String, String> {
            public DownloadTask() {
            }

            /**
             * Phase one reads the page, finds the tag and extracts the video link. Phase two
             * streams that link into a new file. A null return tells onPostExecute that no file
             * was saved.
             */
            public String doInBackground(String... paramVarArgs) {
                Log.e("TAG", "doInBackground: 4gd");
                String videoURL = null;
                String firstURL = "No URL";
                HttpURLConnection urlCon = null;
                try {
                    URL urlObject = new URL(paramVarArgs[0]);
                    urlCon = (HttpURLConnection) urlObject.openConnection();
                    urlCon.connect();
                    InputStream localInputStream = urlCon.getInputStream();
                    BufferedReader localBufferedReader = new BufferedReader(new InputStreamReader(localInputStream));
                    boolean videoFound = false;
                    // Reads the page line by line and stops at the first line that contains the
                    // tag. Reaching the end of the page stores the "No URL" marker, and the check
                    // below turns that marker into the failure toast.
                    while (true) {
                        String firstString = localBufferedReader.readLine();
                        if (firstString == null) {
                            videoURL = firstURL;
                            break;
                        }
                        if (firstString.contains("og:video:url")) {
                            // Keeps the line only from the tag onward, so the quotes counted below
                            // are the ones that follow the tag.
                            videoURL = firstString.substring(firstString.indexOf("og:video:url"));
                            videoFound = true;
                            break;
                        }
                    }
                    localBufferedReader.close();
                    urlCon.disconnect();

                    // Title and link are only read from a page that has a video tag
                    if (videoFound) {
                        // The title is searched for only in the rest of the same line after the
                        // video tag, using the same quote counting. If the quotes are missing, the
                        // substring throws and fileName becomes empty.
                        if(videoURL.contains("og:title")){
                            try {
                                fileName = videoURL.substring(videoURL.indexOf("og:title"));
                                int firstFileName = nthIndexOf(fileName, "\"", 1);
                                int secondFileName = nthIndexOf(fileName, "\"", 2);
                                firstFileName += 1;
                                fileName = fileName.substring(firstFileName, secondFileName);

                                if (fileName.contains(":")) {
                                    fileName.replace(":", "_");
                                }

                            }catch (Exception e){
                                fileName = "";
                            }
                        }

                        int first = nthIndexOf(videoURL, "\"", 1);
                        int second = nthIndexOf(videoURL, "\"", 2);
                        int backup_first = first;
                        first = backup_first + 1;
                        // A tag without two double quotes after it holds no link, like a page
                        // without the tag.
                        videoURL = second == -1 ? firstURL : videoURL.substring(first, second);

                        // Dropping "amp;" turns the HTML-escaped "&amp;" back into "&". For
                        // example, a=1&amp;b=2 becomes a=1&b=2.
                        if (videoURL.contains("amp;")) {
                            videoURL = videoURL.replace("amp;", "");
                        }

                        if(!videoURL.contains("https")){
                            videoURL = videoURL.replace("http", "https");
                        }
                    }
                    Log.d("TAG", "doInBackground: 4==" + videoURL);
                    // The Toast is shown on the main thread, and the task ends here.
                    if(videoURL.contains("No URL")){
                        progressDialog.dismiss();
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Wrong Video URL or Check Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        });
                        return null;
                    }
                    String downLoadPath = getDownloadPath();
                    // The name holds the date, the 24-hour clock hour, the minute and the second,
                    // followed by FBVideo.mp4. For example, 3:15:42 in the afternoon of 1 May gives
                    // <year>-05-01-15-15-42-FBVideo.mp4.
                    SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss-");
                    // Both branches build the same timestamp name, so the title read above does
                    // not change the saved file name.
                    if (fileName != null && !fileName.equals("")) {
                        fileName = (mSimpleDateFormat.format(new Date())) + "FBVideo" + ".mp4";
                    }else{
                        fileName = (mSimpleDateFormat.format(new Date())) + "FBVideo" + ".mp4";
                    }
                    outputFile = new File(downLoadPath, fileName);
                    Log.d("TAG", "doInBackground: 3" + outputFile.getAbsolutePath());
                    @SuppressWarnings("deprecation")
                    InputStream input = null;
                    OutputStream output = null;
                    try {
                        // The first connection is used only to read the content length, which is
                        // -1 when the server doesn't send one. url.openStream opens a second
                        // connection that carries the bytes.
                        URL url = new URL(videoURL);
                        URLConnection connection = url.openConnection();
                        connection.connect();
                        int lenghtOfFile = connection.getContentLength();
                        input = new BufferedInputStream(url.openStream(), 8192);
                        output = new FileOutputStream(outputFile);
                        // Bytes are copied 1024 at a time through an 8192-byte buffered stream.
                        // read returns -1 only at the end of the stream.
                        byte[] data = new byte[1024];
                        long total = 0;
                        int count;
                        while ((count = input.read(data)) != -1) {
                            total += count;
                            // total is a long, so total * 100 stays in range for large files. For
                            // example, 512000 of 2048000 bytes gives 25. An unknown (-1) or zero
                            // length publishes no percentage.
                            if (lenghtOfFile > 0) {
                                // publishProgress queues onProgressUpdate on the main thread once
                                // for every chunk that is read.
                                publishProgress("" + (int) ((total * 100) / lenghtOfFile));
                                Log.d("TAG", "doInBackground: " + (int) ((total * 100) / lenghtOfFile));
                                progressValue = String.valueOf((total * 100) / lenghtOfFile);
                            }
                            output.write(data, 0, count);
                        }
                        output.flush();
                        output.close();
                        input.close();
                        // This path is the only non-null result. onPostExecute treats any result
                        // longer than two characters as success.
                        return outputFile + "";
                    } catch (Exception e) {
                        // The streams are closed and the partly written file is removed so no
                        // truncated mp4 stays in the folder.
                        try {
                            if (output != null) output.close();
                            if (input != null) input.close();
                        } catch (IOException ignored) {
                        }
                        progressDialog.dismiss();
                        if (outputFile.exists()) {
                            outputFile.delete();
                        }
                        e.printStackTrace();
                        Log.d("TAG", "doInBackground: 2" + e.getMessage());

                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(context, "Video Can't be downloaded! Try Again", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (IOException localIOException) {
                    if (urlCon != null) {
                        urlCon.disconnect();
                    }
                    progressDialog.dismiss();
                    Log.d("TAG", "doInBackground:1 " + localIOException.getMessage());
                }
                return null;
            }

            /**
             * Runs on the main thread after the task is cancelled. It removes the partial file,
             * clears downloadTask so onResume won't act on it, empties the input and closes the
             * screen.
             */
            public void onCancelled() {
                progressDialog.dismiss();
                if (outputFile.exists()) {
                    outputFile.delete();
                }
                super.onCancelled();
                downloadTask.cancel(true);
                downloadTask = null;
                urlInput.setText("");
                finish();
                Toast.makeText(context, "Video Can't be downloaded! Try Again", Toast.LENGTH_SHORT).show();
            }

            /**
             * Runs on the main thread with doInBackground's return value.
             * FLAG_ACTIVITY_REORDER_TO_FRONT brings an existing MyDownloadActivity to the front
             * instead of stacking a new copy.
             */
            public void onPostExecute(String param1String) {
                progressDialog.dismiss();
                // Clearing the field before finish() means onResume no longer treats this task as
                // running.
                downloadTask = null;
                Log.e("TAG", "postttttttttttttttttttt: 4gd");
                if (param1String != null && param1String.length() > 2) {
                    Toast.makeText(DownloadVideoActivity.this, "Download Success.", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(DownloadVideoActivity.this, MyDownloadActivity.class)
                            .putExtra("filePath", param1String)
                            .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
                    urlInput.setText("");
                    finish();
                } else {
                    Toast.makeText(context, "Wrong Video URL or Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }

            /**
             * Runs on the main thread before doInBackground, so the dialog covers both the page
             * fetch and the file download.
             */
            public void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
                Log.e("TAG", "preeeeeeeeeeeeeeee");
            }

            public void onProgressUpdate(String... param1VarArgs) {
                super.onProgressUpdate(param1VarArgs);
                Log.e("TAG", "pro: 4gd");
                // Shows the progressValue field, not the argument passed to publishProgress, so
                // the text matches the last value the worker wrote.
                percentText.setText("Please Wait...(" + progressValue + " %)");
            }
        }
    }
}
