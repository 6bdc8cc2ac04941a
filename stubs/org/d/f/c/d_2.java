// Stand-in for osmdroid's shrunk org.osmdroid.tileprovider.util.SimpleRegisterReceiver.
package org.d.f.c;

import android.content.Context;

import org.osmdroid.tileprovider.util.SimpleRegisterReceiver;

/**
 * Only hands the context on to the real receiver.
 */
public final class d_2 extends SimpleRegisterReceiver {

    public d_2(Context context) {
        super(context);
    }
}
