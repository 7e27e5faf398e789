// Stand-in for Matisse's picker screen: a grid of the device's images / videos (from MediaStore, or
// the public DCIM / Pictures / Movies folders where MediaStore has nothing), optionally led by a
// camera cell; the picked Uris and paths go back as the extras Matisse reads.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MatisseActivity extends Activity {
    private static final int REQUEST_CAPTURE = 24;
    private final List<Uri> uris = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final ArrayList<Integer> picked = new ArrayList<>();
    private SelectionCreator spec;
    private MediaStoreCompat mediaStoreCompat;
    private GridView grid;
    private TextView apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionCreator.current;
        if (spec == null) {
            finish();
            return;
        }
        if (spec.orientation != -1) setRequestedOrientation(spec.orientation);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar holds only cancel, a title and apply; the library's picker also offers an album
        // chooser, a preview and an original-size switch.
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barButton(bar, "取消", 0);
        boolean images = spec.mimeTypes.contains(MimeType.JPEG) || spec.mimeTypes.contains(MimeType.PNG);
        barButton(bar, images ? "选择图片" : "选择视频", 1).setGravity(Gravity.CENTER);
        apply = barButton(bar, "", 0);
        root.addView(bar);
        grid = new GridView(this);
        if (spec.gridExpectedSize > 0) {
            grid.setColumnWidth(spec.gridExpectedSize);
            grid.setNumColumns(GridView.AUTO_FIT);
        } else {
            grid.setNumColumns(3);
        }
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        cancel.setOnClickListener(v -> finish());
        apply.setOnClickListener(v -> {
            if (!picked.isEmpty()) finishWith(picked);
        });
        loadMedia();
        grid.setAdapter(new Cells());
        grid.setOnItemClickListener((parent, view, position, id) -> onCellClick(position));
        updateApply();
    }

    private TextView barButton(LinearLayout bar, String text, float weight) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(32, 32, 32, 32);
        bar.addView(view, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return view;
    }

    private void loadMedia() {
        boolean anyQuery = false;
        if (spec.mimeTypes.contains(MimeType.JPEG) || spec.mimeTypes.contains(MimeType.PNG)) {
            anyQuery |= query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        if (spec.mimeTypes.contains(MimeType.MP4)) anyQuery |= query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        if (!anyQuery) {
            for (String dir : new String[]{Environment.DIRECTORY_DCIM, Environment.DIRECTORY_PICTURES, Environment.DIRECTORY_MOVIES}) {
                scan(Environment.getExternalStoragePublicDirectory(dir));
            }
        }
    }

    /** Adds the store's matching items, newest first; false where the store gives nothing. */
    private boolean query(Uri store) {
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATA};
        try (Cursor cursor = getContentResolver().query(store, columns, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            if (cursor == null || cursor.getCount() == 0) return false;
            while (cursor.moveToNext()) {
                offer(ContentUris.withAppendedId(store, cursor.getLong(0)), cursor.getString(3),
                        cursor.getString(1), cursor.getLong(2));
            }
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    private void scan(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) {
                scan(file);
                continue;
            }
            String name = file.getName();
            String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
            offer(Uri.fromFile(file), file.getAbsolutePath(), MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext), file.length());
        }
    }

    private void offer(Uri uri, String path, String mime, long size) {
        boolean typeOk = false;
        for (MimeType type : spec.mimeTypes) typeOk |= type.mimeTypeName.equals(mime);
        if (!typeOk) return;
        // Items that a filter refuses never appear in the grid here, while the library lists them
        // and shows the filter's reason when one is picked.
        for (Filter filter : spec.filters) if (!filter.accept(this, uri, mime, size)) return;
        uris.add(uri);
        paths.add(path != null ? path : uri.toString());
    }

    private int offset() {
        return spec.capture && spec.captureStrategy != null ? 1 : 0;
    }

    private void onCellClick(int position) {
        if (position < offset()) {
            mediaStoreCompat = new MediaStoreCompat(this);
            mediaStoreCompat.setCaptureStrategy(spec.captureStrategy);
            try {
                mediaStoreCompat.dispatchCaptureIntent(this, REQUEST_CAPTURE);
            } catch (RuntimeException e) {
                Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        Integer index = position - offset();
        if (picked.contains(index)) {
            picked.remove(index);
        } else if (picked.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "个", Toast.LENGTH_SHORT).show();
        } else {
            picked.add(index);
        }
        ((BaseAdapter) grid.getAdapter()).notifyDataSetChanged();
        updateApply();
    }

    private void updateApply() {
        apply.setText("确定(" + picked.size() + "/" + spec.maxSelectable + ")");
        apply.setEnabled(!picked.isEmpty());
    }

    private void finishWith(List<Integer> indexes) {
        ArrayList<Uri> resultUris = new ArrayList<>();
        ArrayList<String> resultPaths = new ArrayList<>();
        for (int i : indexes) {
            resultUris.add(uris.get(i));
            resultPaths.add(paths.get(i));
        }
        Intent result = new Intent();
        result.putParcelableArrayListExtra(Matisse.EXTRA_RESULT_SELECTION, resultUris);
        result.putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, resultPaths);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && mediaStoreCompat != null) {
            String path = mediaStoreCompat.getCurrentPhotoPath();
            // A file Uri goes back here, where the library returns the FileProvider content Uri
            // that it gave the camera.
            uris.add(0, Uri.fromFile(new File(path)));
            paths.add(0, path);
            List<Integer> captured = new ArrayList<>();
            captured.add(0);
            finishWith(captured);
        }
    }

    private class Cells extends BaseAdapter {
        @Override
        public int getCount() {
            return offset() + uris.size();
        }

        @Override
        public Object getItem(int position) {
            return position < offset() ? null : uris.get(position - offset());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int size = grid.getColumnWidth() > 0 ? grid.getColumnWidth() : parent.getWidth() / 3;
            FrameLayout cell = new FrameLayout(MatisseActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(size, 1)));
            cell.setPadding(2, 2, 2, 2);
            if (position < offset()) {
                TextView camera = new TextView(MatisseActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera);
                return cell;
            }
            int index = position - offset();
            ImageView image = new ImageView(MatisseActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            cell.addView(image);
            if (spec.imageEngine != null) {
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (size * spec.thumbnailScale), null, image, uris.get(index));
            } else {
                Glide.with(MatisseActivity.this).load(uris.get(index)).into(image);
            }
            TextView badge = new TextView(MatisseActivity.this);
            int order = picked.indexOf(index);
            badge.setText(order < 0 ? "" : spec.countable ? String.valueOf(order + 1) : "✓");
            badge.setTextColor(Color.WHITE);
            badge.setBackgroundColor(order < 0 ? 0x55000000 : 0xFF1E8AE7);
            badge.setGravity(Gravity.CENTER);
            int badgeSize = Math.max(size / 5, 24);
            cell.addView(badge, new FrameLayout.LayoutParams(badgeSize, badgeSize, Gravity.TOP | Gravity.END));
            return cell;
        }
    }
}
