package cn.garberio.appcore.util

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat

/**
 * Runs onGranted at once when the permission is held; otherwise asks for it, and the result goes
 * to the activity's onRequestPermissionsResult (402 for storage, 403 for the camera).
 */
object PermissionsUtil {

    private const val REQUEST_WRITE = 402

    private const val REQUEST_CAMERA = 403

    fun permissionOfWrite(activity: Activity, onGranted: () -> Unit) {
        request(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE, REQUEST_WRITE, onGranted)
    }

    fun permissionOfCamera(activity: Activity, onGranted: () -> Unit) {
        request(activity, Manifest.permission.CAMERA, REQUEST_CAMERA, onGranted)
    }

    private fun request(activity: Activity, permission: String, requestCode: Int, onGranted: () -> Unit) {
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            onGranted()
        } else {
            ActivityCompat.requestPermissions(activity, arrayOf(permission), requestCode)
        }
    }
}
