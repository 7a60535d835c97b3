/*
 * request filters out the permissions already granted. If any remain, it adds a PermissionFragment
 * carrying them and the callback. The fragment asks in onStart, answers in
 * onRequestPermissionsResult, then removes itself. Activity.checkSelfPermission and
 * Fragment.requestPermissions need API 23.
 */
package com.calvira.sdk.util.permission;

import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: answers at once when all are granted, else asks the user through a
 * fragment without a view that receives the system's answer.
 */
public class PermissionUtil {

    static final String TAG = "calvira_permission";
    private static final int REQUEST_CODE = 0x5a;

    public static void request(Activity activity, String[] permissions, PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            // Only missing permissions are asked for, so after a partial grant just the rest are
            // asked again.
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) missing.add(permission);
        }
        if (missing.isEmpty()) {
            callback.onGrant(true);
            return;
        }
        PermissionFragment fragment = new PermissionFragment();
        fragment.callback = callback;
        fragment.permissions = missing.toArray(new String[0]);
        // commitAllowingStateLoss lets this run even after the activity has saved its state; the
        // fragment has no view and is added under TAG.
        activity.getFragmentManager().beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {

        PermissionCallback callback;
        String[] permissions;

        @Override
        public void onStart() {
            super.onStart();
            if (permissions != null) {
                requestPermissions(permissions, REQUEST_CODE);
                // Cleared so that a later onStart, after the app returns to the front, doesn't ask
                // again.
                permissions = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] names, int[] grantResults) {
            // The fields are not saved, so a fragment the system re-creates has no callback and
            // drops the answer.
            if (requestCode != REQUEST_CODE || callback == null) return;
            // An empty result, as when the request is interrupted, counts as refused.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            PermissionCallback answer = callback;
            // Cleared before the call so that a repeated result can't answer twice.
            callback = null;
            answer.onGrant(granted);
        }
    }
}
