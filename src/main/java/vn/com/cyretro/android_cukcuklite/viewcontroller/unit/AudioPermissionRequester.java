package vn.com.cyretro.android_cukcuklite.viewcontroller.unit;

import android.Manifest;
import android.app.Activity;

import com.a.a.b;

import io.reactivex.d_2;

public class AudioPermissionRequester {
    /**
     * The permission array holds only RECORD_AUDIO.
     */
    public static d_2<Boolean> requestRecordAudio(Activity activity) {
        return new b(activity).b(new String[]{Manifest.permission.RECORD_AUDIO});
    }
}
