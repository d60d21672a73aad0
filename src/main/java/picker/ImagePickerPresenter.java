/*
 * Runs the image picker screen for ImagePickerActivity. start() creates a new PickerResult and
 * places it in PickerHolder, where the preview screen can share it. It then queries MediaStore on
 * a worker thread and posts the list back to the main thread. The adapter's check changes update
 * the result and the count and send controls. Tapping an image opens the preview through the
 * static activityOpts, and the preview's result either sends the selection or redraws the grid.
 * start() has to run before the other calls, because result is null until then.
 */
package picker;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.MediaStore;

import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImagePickerActivity;
import com.oplus.play.middleware.imagepicker.imagepicker.activity.ImagePreviewActivity;
import com.oplus.play.middleware.imagepicker.imagepicker.adapter.ImagePickerAdapter;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.ImageItem;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerOption;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PickerResult;
import com.oplus.play.middleware.imagepicker.imagepicker.vo.PreviewOption;

import java.util.ArrayList;
import java.util.List;

import app.picker.PickerHolder;
import app.util.ThreadUtils;
import log.Logger2;

/**
 * Drives the image picker grid: loads the device's images, keeps the selection that the preview
 * screen shares through PickerHolder, and hands the selection back to the caller.
 */
public class ImagePickerPresenter implements ImagePickerAdapter.ItemSelectListener {

    /**
     * The option the preview screen reads when it starts; the preview clears it when it closes.
     */
    public static PreviewOption activityOpts;

    /**
     * Lets onActivityResult tell the preview's answer apart from any other result the activity
     * receives.
     */
    private static final int REQUEST_PREVIEW = 1003;

    private final ImagePickerActivity activity;
    private final PickerOption option;
    private final ImagePickerAdapter adapter;
    /**
     * The loaded images; each tap on an image passes the preview a copy of this list.
     */
    private final List<ImageItem> images = new ArrayList<>();
    private PickerResult result;
    /**
     * Set by onDestroy so that a load that finishes after the screen closed does not touch its
     * views.
     */
    private boolean destroyed;

    public ImagePickerPresenter(ImagePickerActivity activity, PickerOption option, ImagePickerAdapter adapter) {
        this.activity = activity;
        this.option = option;
        this.adapter = adapter;
        adapter.setItemSelectListener(this);
    }

    public static void setActivityOpts(PreviewOption opts) {
        activityOpts = opts;
    }

    /**
     * Starts with an empty selection and loads the images off the main thread.
     */
    public void start() {
        result = new PickerResult(option);
        // Placed in the shared holder before loading starts; onResume writes it again each time
        // the screen returns.
        PickerHolder.getInstance().setPickerResult(result);
        refreshState();
        ThreadUtils.executeWork(() -> {
            List<ImageItem> list = queryImages();
            // The list is built on the worker thread, but the adapter and views are updated only
            // on the main thread.
            ThreadUtils.runOnMainThread(() -> onImagesLoaded(list));
        });
    }

    /**
     * The device's images, newest first.
     */
    private List<ImageItem> queryImages() {
        List<ImageItem> list = new ArrayList<>();
        String[] projection = {MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        // try-with-resources closes the cursor. A null cursor skips the loop. Any exception is
        // logged and keeps whatever rows were read, so a failed query can end in the empty view.
        try (Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // The column indexes follow the projection: 0 name, 1 path, 2 size, 3 width, 4
                // height, 5 MIME type, 6 date added.
                list.add(new ImageItem(cursor.getString(0), cursor.getString(1), cursor.getLong(2),
                        cursor.getInt(3), cursor.getInt(4), cursor.getString(5), cursor.getLong(6)));
            }
        } catch (Exception e) {
            Logger2.error(PickerHolder.TAG, "queryImages error:" + e.getMessage());
        }
        return list;
    }

    private void onImagesLoaded(List<ImageItem> list) {
        if (destroyed) {
            return;
        }
        images.clear();
        // images keeps its own copy of the rows, while the adapter is handed the list itself.
        images.addAll(list);
        adapter.setData(list);
        if (list.isEmpty()) {
            activity.showEmpty();
        } else {
            activity.hideEmpty();
        }
    }

    private void refreshState() {
        activity.setCountText(result.getSelectedSize(), option.getLimit());
        // With 2 images picked and a limit of 9, setCountText gets (2, 9) and send is enabled;
        // with none picked, send is disabled.
        activity.setSendEnabled(result.getSelectedSize() > 0);
    }

    /**
     * Returns the selection under "pik_res", where PickerResult.parseFromIntent reads it.
     */
    public void send() {
        Intent data = new Intent();
        data.putExtra("pik_res", result);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    /**
     * Send on the preview screen sends the shared selection; going back redraws the grid with it.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PREVIEW) {
            return;
        }
        if (resultCode == Activity.RESULT_OK) {
            send();
        } else {
            // The preview works on the same shared result, so going back redraws the cells and
            // counts to match any change made there.
            adapter.notifyDataSetChanged();
            refreshState();
        }
    }

    public void onResume() {
        PickerHolder.getInstance().setPickerResult(result);
    }

    public void onPause() {
    }

    public void onDestroy() {
        destroyed = true;
    }

    @Override
    public boolean canSelect(ImageItem item) {
        // Answers with whether the item is already in the result.
        return result.isSelected(item);
    }

    /**
     * A check past the option's limit is refused and the cell stays unchecked.
     */
    @Override
    public void onCheckChanged(ImagePickerAdapter.ImageViewHolder holder, boolean checked, int position) {
        if (checked) {
            // The cell shows whatever addSelected returns, so the check mark follows the result.
            holder.updateState(result.addSelected(holder.item), true);
        } else {
            result.removeSelected(holder.item);
            holder.updateState(false, true);
        }
        refreshState();
    }

    @Override
    public void onImageClicked(ImagePickerAdapter.ImageViewHolder holder, int position) {
        // The preview gets a copy of the list, opened at the tapped position, so a later reload
        // here does not change what it shows.
        setActivityOpts(new PreviewOption(new ArrayList<>(images), position, option));
        activity.startActivityForResult(new Intent(activity, ImagePreviewActivity.class), REQUEST_PREVIEW);
    }
}
