/*
 * Shows a contest entry's video thumbnail and lets the user share the video file. onCreate reads a
 * serialized ContestParticipantModel from the intent, loads its thumbnail as a GIF, and then wires
 * the back and share buttons. Share first checks write-storage permission through BMACPermissions.
 * If it is granted, AndroidNetworking downloads the video to external storage and the file is
 * offered through a FileProvider URI in a chooser. If not, the permission is requested, and
 * onRequestPermissionsResult either retries the download or sends the user to app settings. A
 * full-screen progress dialog from Utils is shown before the download and hidden on completion or
 * error.
 */
package com.lanlenor.eventmapwizard.activity

import android.Manifest
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.androidnetworking.AndroidNetworking
import com.androidnetworking.common.Priority
import com.androidnetworking.error.ANError
import com.androidnetworking.interfaces.DownloadListener
import com.androidnetworking.interfaces.DownloadProgressListener
import com.lanlenor.eventmapwizard.R
import com.lanlenor.eventmapwizard.bean.ContestParticipantModel
import com.lanlenor.eventmapwizard.utilities.BMACPermissions
import com.lanlenor.eventmapwizard.ws.Utils
import com.bumptech.glide.Glide
import java.io.File

class VideoViewActivity : AppCompatActivity() {


    private var dialog: ProgressDialog? = null
    /**
     * Lateinit and set only by getBundleData. Reading it before that call throws.
     */
    private lateinit var contestParticipantModel: ContestParticipantModel
    private var isSpeakerOn = true
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var url: String

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_in_right)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video_view)
        // Must run before setData and before any share tap, since both read the model.
        getBundleData()
        setData()
        bindWidgetEvents()
    }

    private fun bindWidgetEvents() {
        findViewById<TextView>(R.id.tvBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tvShare).setOnClickListener {
            val bmacPermissions = BMACPermissions(this@VideoViewActivity)

            if (bmacPermissions.checkPermissionForWriteExternalStorage()) {
                downloadVideo()
            } else {
                // The outcome arrives in onRequestPermissionsResult, which retries the download if
                // permission was granted.
                bmacPermissions.requestPermissionForWriteExternalStorage(this@VideoViewActivity)
            }
        }
    }

    private fun downloadVideo() {
        Utils.showProgressDialogFullScreen(
            this@VideoViewActivity,
            resources.getString(R.string.loading)
        )
        // The millisecond timestamp gives each download its own file, as in Video_<millis>.mp4, so
        // repeated shares do not overwrite earlier files.
        val fileName = "Video_${System.currentTimeMillis()}.mp4"
        val filePath =
            Environment.getExternalStorageDirectory().absolutePath + "/EventWizard/Videos/"
        // The same filePath and fileName are reused below to build the share URI. Both places must
        // name the same file.
        AndroidNetworking.download(
            contestParticipantModel.video,
            filePath,
            fileName
        ).setTag("DownloadVideo").setPriority(Priority.MEDIUM).build()
            .setDownloadProgressListener(object : DownloadProgressListener {
                // Progress is ignored, so the dialog shows no amount downloaded.
                override fun onProgress(bytesDownloaded: Long, totalBytes: Long) {
                }
            })
            .startDownload(object : DownloadListener {
                override fun onDownloadComplete() {
                    Utils.hideProgressDialog()
                    val share = Intent(Intent.ACTION_SEND)
                    share.type = "video/*"
                    share.putExtra(
                        Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".my.package.name.provider", File(filePath + fileName))
                    )
                    // Without this read grant, the receiving app cannot open the content URI.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    startActivity(Intent.createChooser(share, "Share Video"))
                }

                // An error only hides the dialog. The user gets no message and nothing is shared.
                override fun onError(error: ANError?) {
                    Utils.hideProgressDialog()
                }
            })

    }

    private fun getBundleData() {
        // Throws if the extras are missing or "ContestParticipant" holds anything other than a
        // ContestParticipantModel.
        contestParticipantModel =
            intent.extras!!.getSerializable("ContestParticipant") as ContestParticipantModel
    }

    private fun initData() {
        try {
            dialog = ProgressDialog(this@VideoViewActivity)
            dialog!!.setMessage("Loading...")
            dialog!!.setCancelable(true)

            dialog!!.show()

        } catch (ex: Exception) {
            Toast.makeText(this@VideoViewActivity, "Error connecting", Toast.LENGTH_SHORT).show()
        }
    }

    private fun setData() {
        // Swaps "w_100" for "w_300" in the thumbnail URL to request a wider image. A URL without
        // "w_100" is loaded unchanged.
        Glide.with(this).asGif().load(contestParticipantModel.videoThumbnail.replace("w_100", "w_300")
        ).into(findViewById<ImageView>(R.id.ivVideo))
    }

    private fun setVolume(percent: Int) {
        val log1 = 100 - percent
        val logFact = 1 - (if (log1 > 0) Math.log(log1.toDouble()) else 0.0) / Math.log(100.0)
        mediaPlayer.setVolume(logFact.toFloat(), logFact.toFloat())
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only request code 2 is handled. The current permission state is read directly, not from
        // grantResults.
        if (requestCode == 2) {
            if (ContextCompat.checkSelfPermission(
                    this@VideoViewActivity,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                downloadVideo()
            } else {
                // After a denial, the app's settings page opens so the user can grant storage
                // access by hand, and a toast explains why.
                val i = Intent()
                i.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                i.data = Uri.fromParts("package", packageName, null)
                startActivity(i)
                Toast.makeText(
                    this@VideoViewActivity,
                    resources.getString(R.string.permission_denied),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }
}
