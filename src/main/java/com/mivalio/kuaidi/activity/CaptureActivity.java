/*
 * onResume opens the camera and sets this activity as its preview callback before startPreview,
 * and onPause undoes those steps in reverse order. onPreviewFrame runs between the two and uses
 * one reader, which it resets after every frame.
 */
package com.mivalio.kuaidi.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.mivalio.kuaidi.R;
import com.slh.library.base.BaseActivity;
import com.slh.library.event.EventCenter;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * Scans a tracking number: decodes the back camera's preview frames and, on the first barcode,
 * posts EventCenter(2, its text) and closes. The camera is held only while the screen is resumed.
 */
public class CaptureActivity extends BaseActivity implements Camera.PreviewCallback {

    private SurfaceView svCapture;
    private Camera camera;
    private final MultiFormatReader reader = new MultiFormatReader();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        svCapture = findViewById(R.id.sv_capture);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Camera.open() with no argument takes the first back-facing camera. A new handle is taken
        // on every resume because onPause releases the old one.
        camera = Camera.open();
        try {
            camera.setPreviewDisplay(svCapture.getHolder());
        } catch (IOException e) {
            finish();
            return;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The callback is cleared before stopPreview and release, so no frame is delivered to a
        // released camera.
        camera.setPreviewCallback(null);
        camera.stopPreview();
        camera.release();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Wraps the whole frame, from (0,0) at the full preview size and not mirrored; only the
        // luminance plane at the start of the frame is read.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Detached at once, so frames already queued before finish takes effect can't decode
            // the same code and post a second event.
            camera.setPreviewCallback(null);
            EventBus.getDefault().post(new EventCenter(2, text));
            finish();
        } catch (NotFoundException e) {
            // No barcode in this frame: wait for the next one.
        } finally {
            // Runs whether or not the frame decoded, so each frame starts from a cleared reader.
            reader.reset();
        }
    }
}
