/*
 * Opens the camera whenever the activity resumes, asking for the camera permission first, and
 * shows its preview on the layout's SurfaceView. It then tries to read a QR code from each preview
 * frame. The first frame that decodes returns the link's storeCode and staffCode values as result
 * extras and closes the activity. onPause releases the camera, so the next onResume opens it
 * again. The camera field is shared by the lifecycle methods, openCamera and surfaceCreated, and
 * is null whenever no camera is held.
 */
package com.lb.nearshop.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lb.nearshop.R;

/**
 * Scans a shop's QR code with the camera and returns its STORE_CODE and STAFF_CODE. The code holds
 * a link whose query names them, e.g. "nearshop://follow?storeCode=S001&staffCode=G001" (the staff
 * code may be absent).
 */
public class ActivityScan extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Request code passed to requestPermissions for the camera.
     */
    private static final int REQUEST_CAMERA = 1;

    /**
     * Set by openCamera and set back to null by onPause.
     */
    private Camera camera;

    /**
     * One reader serves every frame; a failed decode resets it before the next frame.
     */
    private final QRCodeReader reader = new QRCodeReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        ((SurfaceView) findViewById(R.id.surface_view)).getHolder().addCallback(this);
        // Closing without setResult leaves the caller with RESULT_CANCELED and no codes.
        findViewById(R.id.image_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume because onPause released the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            // The answer arrives in onRequestPermissionsResult, which opens the camera or closes
            // the scanner.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only one permission is asked for, so grantResults[0] is its answer; an empty array
        // counts as a refusal.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared first so no frame reaches onPreviewFrame after release; nulling
        // the field lets openCamera open a fresh camera on the next resume.
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private void openCamera() {
        // Keeps a second call from opening the camera twice.
        if (camera == null) {
            camera = Camera.open();
            SurfaceHolder holder = ((SurfaceView) findViewById(R.id.surface_view)).getHolder();
            // If the surface is already there, surfaceCreated may have run while the camera was
            // still null, so the preview display is attached here instead.
            if (holder.getSurface() != null && holder.getSurface().isValid()) {
                surfaceCreated(holder);
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // The surface can appear before the permission is granted; openCamera attaches it
            // later in that case.
            if (camera != null) {
                camera.setPreviewDisplay(holder);
            }
        } catch (Exception e) {
            // If the preview cannot be attached, the scanner ends with no result.
            finish();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    /**
     * Each preview frame (NV21: its first width*height bytes are the luminance) is searched for a
     * QR code; a frame without one is skipped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The whole frame is the crop area, at offset 0,0 with full width and height, not
        // mirrored.
        Camera.Size size = camera.getParameters().getPreviewSize();
        try {
            // When a frame holds no readable code, decode throws and the catch below skips the
            // frame.
            Result result = reader.decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    data, size.width, size.height, 0, 0, size.width, size.height, false))));
            // A missing staffCode gives a null STAFF_CODE extra; text that is not a hierarchical
            // URI makes getQueryParameter throw, and that frame is skipped too.
            Uri uri = Uri.parse(result.getText());
            Intent intent = new Intent();
            intent.putExtra("STORE_CODE", uri.getQueryParameter("storeCode"));
            intent.putExtra("STAFF_CODE", uri.getQueryParameter("staffCode"));
            setResult(RESULT_OK, intent);
            finish();
        } catch (Exception e) {
            reader.reset();
        }
    }
}
