/*
 * Requests the RECORD_AUDIO runtime permission through RxPermissions, returning an Observable that
 * emits whether it was granted.
 */
package vn.com.cyretro.android_cukcuklite.viewcontroller.unit;

import android.Manifest;
import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Observable;

public class AudioPermissionRequester {
    public static Observable<Boolean> requestRecordAudio(Activity activity) {
        return new RxPermissions(activity).request(new String[]{Manifest.permission.RECORD_AUDIO});
    }
}
