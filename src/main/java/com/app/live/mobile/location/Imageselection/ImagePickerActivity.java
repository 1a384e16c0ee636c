/*
 * Lists the device's images grouped by their MediaStore bucket, showing a folder list next to a
 * two-column image grid. onCreate builds the views and starts LoadImagesTask, which queries images
 * newest first, collects paths per bucket, turns each non-empty bucket into a FolderItem and puts
 * an "All" item first. Its onPostExecute binds the folder list and starts FolderImagesTask for
 * index 0, which shows a progress dialog, copies that folder's paths into imagePaths and binds a
 * new ImageAdapter. A crop result for request code 69 stores the output path in DialpadPrefrence,
 * broadcasts custom_shape_event and finishes.
 */
package com.app.live.mobile.location.Imageselection;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.app.live.mobile.location.R;
import com.bumptech.glide.Glide;

import gallery.FolderAdapter;
import gallery.FolderItem;
import gallery.ImageAdapter;

import app.contacts.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImagePickerActivity extends BaseActivity implements View.OnClickListener {
    public Context context;
    public Context activityContext;
    public TextView titleView, progressText;
    public ImageView backButton;
    public RecyclerView imageRecyclerView;
    public RecyclerView folderRecyclerView;
    public ImageAdapter imageAdapter;
    public FolderAdapter folderAdapter;
    public FolderItem folderItem;
    public Dialog progressDialog;
    /**
     * Folder shown first. Index 0 is the "All" item whenever any image exists, because that item
     * is inserted at the head of folders.
     */
    public static final int defaultIndex = 0;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Distinct bucket names in the order they were first seen. Only LoadImagesTask writes this
     * list.
     */
    public ArrayList<String> folderNames = new ArrayList<>();
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ArrayList<String> selectedNames = new ArrayList<>();
    /**
     * Maps each bucket display name to its image paths. Rows are added in query order, so each
     * list is newest first.
     */
    public HashMap<String, ArrayList<String>> folderImages = new HashMap<>();
    public ArrayList<FolderItem> folders = new ArrayList<>();
    /**
     * Every folder's paths joined in folder order. That order comes from iterating a HashMap, so
     * the "All" list is not sorted by date across folders.
     */
    public ArrayList<String> allImagePaths = new ArrayList<>();

    public ImagePickerActivity() {
        // Set in the constructor, so the activity itself is available as a context before
        // onCreate. The layout managers use it.
        this.context = this;
    }

    public void onCreate(Bundle bundle) {


        super.onCreate(bundle);
        setContentView(R.layout.activity_image_picker);
        this.activityContext = this;
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.titleView.setVisibility(View.VISIBLE);
        this.titleView.setSelected(true);
        this.titleView.setText("Select Image");
        this.backButton = (ImageView) findViewById(R.id.iv_Back);
        this.backButton.setVisibility(View.VISIBLE);
        this.backButton.setOnClickListener(this);
        this.folderRecyclerView = (RecyclerView) findViewById(R.id.rv_folder);
        this.folderRecyclerView.setLayoutManager(new GridLayoutManager(this.context, 1));
        this.folderRecyclerView.setItemAnimator(new DefaultItemAnimator());
        this.imageRecyclerView = (RecyclerView) findViewById(R.id.rv_images);
        this.imageRecyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        this.imageRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // The same preferences file is written in onActivityResult. It is opened here, before any
        // crop result can arrive.
        this.preferences = this.activityContext.getSharedPreferences("DialpadPrefrence", Context.MODE_PRIVATE);
        this.folderImages = new HashMap<>();
        this.folderNames = new ArrayList<>();
        this.folders = new ArrayList<>();
        this.allImagePaths = new ArrayList<>();
        // Loading runs off the main thread. The views above must already exist, because the task's
        // onPostExecute binds adapters to them.
        new LoadImagesTask().execute();
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadImagesTask extends AsyncTask<Void, String, Void> {
        public ArrayList<String> bucketImages = new ArrayList<>();
        public String bucketName = "";

        public LoadImagesTask() {
        }

        public void onPreExecute() {
            super.onPreExecute();
        }

        public Void doInBackground(Void... voidArr) {
            // _data supplies the file path stored for each image, and bucket_display_name supplies
            // the folder it is grouped under.
            String[] projection = {"datetaken", "_id", "_data", "bucket_display_name"};
            Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Sorting by datetaken DESC puts each bucket's list newest first.
            Cursor query = ImagePickerActivity.this.getContentResolver().query(uri, projection, null, null, "datetaken DESC");
            // An empty result skips the loop, so folders stays empty and no "All" item is added.
            if (query.moveToFirst()) {
                int columnIndex = query.getColumnIndex("bucket_display_name");
                int columnIndex2 = query.getColumnIndex("_id");
                do {
                    String string = query.getString(columnIndex);
                    query.getString(columnIndex2);
                    if (!ImagePickerActivity.this.folderNames.contains(string)) {
                        ImagePickerActivity.this.folderNames.add(string);
                    }
                    // The first image of a bucket creates its list, and later images append to the
                    // list already in the map. For example, rows Camera a, Screenshots b, Camera c
                    // give {Camera:[a,c], Screenshots:[b]} and folderNames [Camera, Screenshots].
                    ArrayList<String> arrayList = ImagePickerActivity.this.folderImages.get(string);
                    if (arrayList == null) {
                        arrayList = new ArrayList<>();
                    }
                    arrayList.add(query.getString(query.getColumnIndex("_data")));
                    if (arrayList.size() > 0) {
                        ImagePickerActivity.this.folderImages.put(string, arrayList);
                    }
                } while (query.moveToNext());
            }
            query.close();
            // Each bucket with at least one path becomes one FolderItem. The iteration order of
            // the HashMap decides the order of the folders.
            for (Map.Entry<String, ArrayList<String>> next : ImagePickerActivity.this.folderImages.entrySet()) {
                this.bucketName = next.getKey();
                this.bucketImages = next.getValue();
                ImagePickerActivity.this.selectedNames = new ArrayList<>();
                if (this.bucketImages.size() > 0) {
                    ImagePickerActivity.this.folderItem = new FolderItem();
                    if (this.bucketName == null && this.bucketName == "0" && ImagePickerActivity.this.selectedNames.size() <= 0) {
                        ImagePickerActivity.this.folderItem.name = "0";
                    } else {
                        ImagePickerActivity.this.folderItem.name = this.bucketName;
                        ImagePickerActivity.this.folderItem.images = this.bucketImages;
                    }
                    ImagePickerActivity.this.folders.add(ImagePickerActivity.this.folderItem);
                }
            }
            // "All" is built only after the per-bucket items exist and is inserted afterwards, so
            // it never counts itself. For example, Camera [a,c] and Screenshots [b] give All
            // [a,c,b] and folders [All, Camera, Screenshots], with the order depending on the map.
            for (int i = 0; i < ImagePickerActivity.this.folders.size(); i++) {
                ImagePickerActivity.this.allImagePaths.addAll(ImagePickerActivity.this.folders.get(i).images);
            }
            if (ImagePickerActivity.this.allImagePaths.size() > 0) {
                ImagePickerActivity.this.folderItem = new FolderItem();
                ImagePickerActivity.this.folderItem.name = "All";
                // The "All" item holds the allImagePaths list itself, not a copy of it.
                ImagePickerActivity.this.folderItem.images = ImagePickerActivity.this.allImagePaths;
                ImagePickerActivity.this.folders.add(0, ImagePickerActivity.this.folderItem);
            }
            return null;
        }

        /**
         * Runs on the main thread. imagePaths is replaced with an empty list before
         * FolderImagesTask appends to it, so the grid starts without paths from an earlier folder.
         */
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            ImagePickerActivity.this.folderRecyclerView.setVisibility(View.VISIBLE);
            ImagePickerActivity.this.imageRecyclerView.setVisibility(View.VISIBLE);
            ImagePickerActivity.this.folderAdapter = new FolderAdapter(ImagePickerActivity.this, ImagePickerActivity.this.folders);
            ImagePickerActivity.this.folderRecyclerView.setAdapter(ImagePickerActivity.this.folderAdapter);
            ImagePickerActivity.this.imagePaths = new ArrayList<>();
            new FolderImagesTask(ImagePickerActivity.defaultIndex).execute();
            ImagePickerActivity.this.folderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * folderIndex must be a valid index into folders whenever folders is non-empty, otherwise the
     * get in doInBackground throws.
     */
    public class FolderImagesTask extends AsyncTask<Void, String, String> {
        public int folderIndex;

        public FolderImagesTask(int folderIndex) {
            this.folderIndex = folderIndex;
        }

        public void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog is created on every run. It is dismissed one second after
            // the grid is bound.
            ImagePickerActivity.this.progressDialog = new Dialog(ImagePickerActivity.this);
            ImagePickerActivity.this.progressDialog.setCancelable(false);
            ImagePickerActivity.this.progressDialog.getWindow().setGravity(Gravity.CENTER);
            ImagePickerActivity.this.progressDialog.setContentView(R.layout.dialog_progress);
            ImageView progressImage = (ImageView) ImagePickerActivity.this.progressDialog.findViewById(R.id.iv_progress);
            ImageLoader.loadImage(R.drawable.loading, Glide.with(ImagePickerActivity.this.activityContext), progressImage);
            ImagePickerActivity.this.progressText = (TextView) ImagePickerActivity.this.progressDialog.findViewById(R.id.tv_text);
            ImagePickerActivity.this.progressText.setMaxEms(100);
            ImagePickerActivity.this.progressText.setText("Load images...");
            ImagePickerActivity.this.progressDialog.show();
            // The background is made transparent after show, once the dialog's window is
            // displayed.
            ImagePickerActivity.this.progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }

        public String doInBackground(Void... voidArr) {
            // With no images there is no folder, and the grid stays empty.
            if (!ImagePickerActivity.this.folders.isEmpty()) {
                // This appends to imagePaths. Any caller must first replace that list, as
                // LoadImagesTask's onPostExecute does, or the previous folder's paths remain in
                // the grid.
                ImagePickerActivity.this.imagePaths.addAll(ImagePickerActivity.this.folders.get(this.folderIndex).images);
            }
            return null;
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(String str) {
            // A new adapter is built over imagePaths on every run instead of updating the old one.
            ImagePickerActivity.this.imageAdapter = new ImageAdapter(ImagePickerActivity.this, ImagePickerActivity.this.imagePaths);
            ImagePickerActivity.this.imageRecyclerView.setAdapter(ImagePickerActivity.this.imageAdapter);
            ImagePickerActivity.this.imageAdapter.notifyDataSetChanged();
            // The Handler is created in onPostExecute on the main thread, so the dismissal also
            // runs there, 1000 ms later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ImagePickerActivity.this.progressDialog.dismiss();
                }
            }, 1000);
            super.onPostExecute(str);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 69 with RESULT_OK is handled, and other results do nothing beyond
        // super.
        if (requestCode == 69 && resultCode == RESULT_OK) {
            // The cropped image's location is read from the uCrop output URI extra, and its path
            // is what gets stored.
            Uri uri = (Uri) data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            this.preferencesEditor = this.preferences.edit();
            this.preferencesEditor.putString("DialpadImage", uri.getPath());
            this.preferencesEditor.putString("DialpadGallery", "1");
            // apply queues an asynchronous write, then commit writes the same edits synchronously
            // before the broadcast goes out.
            this.preferencesEditor.apply();
            this.preferencesEditor.commit();
            // Any receiver registered for custom_shape_event is told that the stored image
            // changed.
            sendBroadcast(new Intent("custom_shape_event"));
            finish();
        }
    }

    /**
     * Back finishes only while the folder list is visible, which LoadImagesTask's onPostExecute
     * ensures. super.onBackPressed is not called, so in any other state the press is consumed and
     * nothing happens.
     */
    public void onBackPressed() {
        if (this.folderRecyclerView.getVisibility() == View.VISIBLE) {
            finish();
            com.app.live.mobile.location.ui.Activity.AppExitHelper.onExit();
        }
    }

    /**
     * The toolbar back icon takes the same path as the system back key.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.iv_Back) {
            onBackPressed();
        }
    }
}
