package com.lanlenor.arsandbox.activity

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.Display
import android.view.View
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.arsandbox.R
import com.lanlenor.arsandbox.others.MyConstants
import java.io.File
import java.math.BigInteger

@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {
    var selectedUri: Uri? = null
    public lateinit var TextAdded: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here skips the layout and all setup when the device check fails.
        if (!ARSandboxActivityNew().checkIsSupportedDeviceOrFinish(this)) {
            return
        }

        setContentView(R.layout.activity_a_r_sandbox_new)

        bindWidgetReference()
        init()

        //Initialize All the renderable object
        initializeObjectRenderables()

        //Bind all the widget events
        bindWidgetEvents()

    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {

        when (requestCode) {
            // Only the first grant result is checked. Write permission is checked again before the
            // chooser opens.
            2 -> if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    selectImage()
                }
            } else {
                // On denial the app's system settings page opens so the user can grant the
                // permission there.
                val intent = Intent()
                intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                val uri =
                    Uri.fromParts("package", packageName, null)
                intent.data = uri
                startActivity(intent)
                Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show()
            }
        }
    }

    override fun onResume() {
        super.onResume()
    }


    fun scaleDownLargeImageWithAspectRatio(image: Bitmap): Bitmap? {
        val ratio = 0.2f
        val scale =
            Math.ceil(image.height.toFloat() / 100.0) * 100.0
        val newHeight = scale.toInt()
        val scale1 =
            Math.ceil(image.width.toFloat() / 100.0) * 100.0
        val newWidth = scale1.toInt()
        // Both sides are rounded up to a multiple of 100 and then divided by their gcd, giving a
        // small aspect ratio. For example, 1234x567 becomes 1300x600, the gcd is 100, and the
        // ratio is 13:6.
        val gcd: BigInteger = BigInteger.valueOf(newHeight.toLong())
            .gcd(BigInteger.valueOf(newWidth.toLong()))
        val ratioWidth = newWidth / gcd.toInt()
        val ratioHeight = newHeight / gcd.toInt()
        var fitWidth: Int

        val display: Display = windowManager.defaultDisplay
        val x: Int = display.width
        val display1: Display = windowManager.defaultDisplay
        val y: Int = display1.height

        fitWidth = x + 0
        var fitHeight = y + 0
        var factor = 0f
        var tempWidth = 0f
        // Grow the scale factor in steps until the image no longer fits the display
        while (true) {
            tempWidth = factor * ratioWidth
            if (!(tempWidth <= fitWidth) || !(factor * ratioHeight <= fitHeight)) {
                break
            }
            factor = factor + ratio
        }
        val scaledImage =
            Bitmap.createScaledBitmap(image, tempWidth.toInt(), (factor * ratioHeight).toInt(), true)

        val ScWidth = fitWidth
        val ScHeight = fitHeight
        // The scaled image is centred on a display-sized RGB_565 canvas with no alpha channel, so
        // any uncovered area stays black.
        val left = (ScWidth - scaledImage.width) / 2
        val top = (ScHeight - scaledImage.height) / 2
        val targetBitmap = Bitmap.createBitmap(ScWidth, ScHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(targetBitmap)
        canvas.drawBitmap(scaledImage, left.toFloat(), top.toFloat(), null)
        return targetBitmap
    }

    fun selectImage() {

        try {
            val items = arrayOf<CharSequence>(
                getString(R.string.take_photo),
                getString(R.string.choose_from_gallery),
                getString(R.string.cancel)
            )

            val builder = AlertDialog.Builder(this)
            builder.setTitle(getString(R.string.select_option))
                .setCancelable(false)
            // Options are matched by their label text, so the three strings must differ. Cancel
            // matches neither branch and does nothing further.
            builder.setItems(items, DialogInterface.OnClickListener { dialog, which ->
                if (items[which] == getString(R.string.take_photo)) {
                    dialog.dismiss()

                    val fi =
                        File(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/" + MyConstants.appFolderName + "/Images"
                        )
                    // The Images folder must exist before the camera app writes a file into it.
                    if (!fi.exists()) {
                        fi.mkdirs()
                    }
                    val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    val f =
                        File(
                            Environment.getExternalStorageDirectory(),
                            "/" + MyConstants.appFolderName + "/Images/Image_" + System.currentTimeMillis() + ".jpeg"
                        )

                    // This is the file the camera app is told to write, kept so it can be used
                    // after the result returns.
                    selectedUri = Uri.fromFile(f)

                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, selectedUri)
                    startActivityForResult(intentCamera, PICK_IMAGE_CAMERA)
                }
                if (items[which] == getString(R.string.choose_from_gallery)) {
                    dialog.dismiss()
                    val intent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    startActivityForResult(intent, PICK_IMAGE_GALLERY)
                }
            })
            builder.show()
        } catch (e: Exception) {
            Toast.makeText(this, getString(R.string.camera_permission_error), Toast.LENGTH_SHORT)
                .show()
            e.printStackTrace()
        }
    }
}
