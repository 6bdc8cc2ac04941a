/*
 * Ties the camera to the view's time in a window and passes itself to QrCodeCamera as the decoder,
 * so decoded text reaches one listener.
 */
package io.calvaza.app.views.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import io.calvaza.stub.camera.QrCodeCamera;

/**
 * Shows the camera while attached and hands each QR code it decodes to the camera listener.
 */
public class QrCodeCameraView extends FrameLayout implements QrCodeCamera.Decoder {

    public interface CameraListener {
        void onCodeRead(String code);
    }

    private CameraListener cameraListener;

    public QrCodeCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraListener(CameraListener listener) {
        this.cameraListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The camera opens only after the framework's own attach work is done.
        QrCodeCamera.open(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The camera closes before the framework detaches the view, which reverses the open order.
        QrCodeCamera.close(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onDecoded(String text) {
        // Set the listener before the camera can decode anything, since it is called without a
        // null check.
        cameraListener.onCodeRead(text);
    }
}
