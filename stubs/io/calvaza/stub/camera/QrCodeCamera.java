/*
 * Stands in for the device camera with its QR code decoder (a device, not here): a camera view
 * opens it while it is shown; whoever plays the device holds a code up to it with read(code), and
 * each open view gets the decoded text.
 */
package io.calvaza.stub.camera;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class QrCodeCamera {

    public interface Decoder {
        void onDecoded(String text);
    }

    private static final List<Decoder> open = new CopyOnWriteArrayList<>();

    private QrCodeCamera() {
    }

    public static void open(Decoder view) {
        open.add(view);
    }

    public static void close(Decoder view) {
        open.remove(view);
    }

    public static void read(String code) {
        for (Decoder view : open) {
            view.onDecoded(code);
        }
    }
}
