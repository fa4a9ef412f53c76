// Stand-in for TakePhoto's TakePhotoImpl, written for this app: picks or captures a picture into the given file.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The picture is only copied into the output file: it is neither cropped nor compressed, so the
 * result's compress path is the output file itself. Crop, compress and option settings are kept
 * but not applied.
 */
public class TakePhotoImpl implements TakePhoto {
    private static final int REQUEST_CAPTURE = 1001;
    private static final int REQUEST_GALLERY = 1002;
    private static final String KEY_OUT_URI = "takephoto_out_uri";

    private final Fragment fragment;
    private final TakeResultListener listener;
    private Uri outUri;
    private CompressConfig compressConfig;
    private boolean showCompressDialog;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Fragment fragment, TakeResultListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outUri = savedInstanceState.getParcelable(KEY_OUT_URI);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUT_URI, outUri);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        fragment.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, REQUEST_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAPTURE && requestCode != REQUEST_GALLERY) {
            return;
        }
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.takeCancel();
            return;
        }
        String path = outUri == null ? null : outUri.getPath();
        TResult result = TResult.of(new TImage(path));
        if (resultCode != Activity.RESULT_OK || path == null) {
            listener.takeFail(result, "获取图片失败");
            return;
        }
        // A picked picture (or a camera that answers with its own URI) is copied into the output
        // file; otherwise the camera has written the output file itself.
        Uri source = data == null ? null : data.getData();
        File file = new File(path);
        try {
            if (source != null && !source.equals(outUri)) {
                copy(source, file);
            }
        } catch (IOException e) {
            listener.takeFail(result, "获取图片失败：" + e.getMessage());
            return;
        }
        if (!file.isFile() || file.length() == 0) {
            listener.takeFail(result, "获取图片失败");
            return;
        }
        listener.takeSuccess(result);
    }

    private void copy(Uri source, File target) throws IOException {
        try (InputStream in = fragment.getActivity().getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            if (in == null) {
                throw new IOException("cannot open " + source);
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        // The real library compresses the result with this config and, when asked, shows a
        // progress dialog while it works; here the values are only stored.
        this.compressConfig = config;
        this.showCompressDialog = showCompressDialog;
    }

    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }
}
