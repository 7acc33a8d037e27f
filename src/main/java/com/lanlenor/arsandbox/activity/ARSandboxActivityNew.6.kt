package com.lanlenor.arsandbox.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.arsandbox.R
import com.lanlenor.arsandbox.ar.VideoRecorder
import com.lanlenor.arsandbox.fragment.WritingArFragment
import com.lanlenor.arsandbox.model.AnchorNodeModel
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.math.Vector3Evaluator

import java.io.File

/**
 * Sceneform needs Android N, so the whole activity is limited to API 24 and above.
 */
@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {
    private var anchorNode: AnchorNode? = null
    internal var arFragment: WritingArFragment? = null

    var selectedUri: Uri? = null
        private set

    private lateinit var videoRecorder: VideoRecorder
    private val MIN_OPENGL_VERSION: Double
    private val TAG: String

    val PICK_IMAGE_CAMERA: Int
    val PICK_IMAGE_GALLERY: Int


    private var videoPath: String? = null

    /**
     * There is one list per shape kind, and each zoomInOut method takes an index into its own
     * list.
     */
    internal var anchorNodeBoxList: ArrayList<AnchorNodeModel>
    internal var anchorNodeTextList: ArrayList<AnchorNodeModel>
    internal var anchorNodeTorusList: ArrayList<AnchorNodeModel>
    internal var anchorNodeTubeList: ArrayList<AnchorNodeModel>
    internal var anchorNodePyramidList: ArrayList<AnchorNodeModel>
    internal var anchorNodeSphereList: ArrayList<AnchorNodeModel>
    internal var anchorNodeConeList: ArrayList<AnchorNodeModel>
    internal var anchorNodeCapsuleList: ArrayList<AnchorNodeModel>
    internal var anchorNodePlaneList: ArrayList<AnchorNodeModel>
    internal var anchorNodeJumbotronList: ArrayList<AnchorNodeModel>
    internal var anchorNodeCylinderList: ArrayList<AnchorNodeModel>

    val andy: Node

    val endNode: AnchorNode


    private fun showInfoDialog() {
        val dialog = Dialog(this)
        val window = dialog.window
        // The window is made non-focusable before show, so the immersive flags below apply without
        // the dialog taking focus and bringing the system bars back.
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        // This must run before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_ar_sandbox_info)
        dialog.setCancelable(true)
        dialog.show()
        // The flag is cleared after show so the dialog can take touch and key input again.
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

    }

    private fun startWalking() {
        // Move andy to the end node's world position.
        val nodeAnimation = ObjectAnimator()
        // Any running animator on andy with the same property is cancelled, so a new walk replaces
        // an unfinished one instead of competing with it.
        nodeAnimation.autoCancel = true
        nodeAnimation.target = andy
        nodeAnimation.setObjectValues(andy.worldPosition, endNode.worldPosition)
        // The name is resolved by reflection to andy's worldPosition setter, so renaming it breaks
        // the animation at runtime, not at compile time.
        nodeAnimation.setPropertyName("worldPosition")
        // The values are Vector3 objects, which the animator cannot interpolate without this
        // evaluator.
        nodeAnimation.setEvaluator(Vector3Evaluator())
        nodeAnimation.interpolator = LinearInterpolator()
        nodeAnimation.duration = 500L
        nodeAnimation.start()

    }


    private fun toggleRecording() {

        // Without permission the user is sent to settings and the recording state is left
        // unchanged.
        if (!arFragment!!.hasWritePermission()) {
            Toast.makeText(
                this,
                "Video recording require storage and audio permissions",
                Toast.LENGTH_LONG
            ).show()
            arFragment!!.launchPermissionSettings()
            return
        }

        // True means recording has just started, false that it has just stopped.
        val recording = videoRecorder.onToggleRecord()

        println("recording :::$recording")
        if (recording) {

            findViewById<ImageView>(R.id.ivVideo).background =
                resources.getDrawable(R.drawable.btn_recording_video, null)

            // The plane grid is hidden so it does not appear in the video, and it is shown again
            // when recording stops.
            arFragment!!.arSceneView.planeRenderer.isVisible = false

        } else {
            arFragment!!.arSceneView.planeRenderer.isVisible = true

            findViewById<ImageView>(R.id.ivVideo).background =
                resources.getDrawable(R.drawable.btn_rounded_with_colorprimary, null)
            println("video recorder :::$videoRecorder")
            println("video path :::$videoPath")
            println("video is ::::::${videoRecorder.videoPath!!.absolutePath}")

            // This throws if the recorder holds no file after stopping.
            videoPath = videoRecorder.videoPath!!.absolutePath
            Toast.makeText(this, "Video recorded successfully", Toast.LENGTH_SHORT).show()


            // Inserting a MediaStore row lets gallery apps list the recorded file.
            val values = ContentValues()
            values.put(MediaStore.Video.Media.TITLE, "Video")
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            // DATA takes the absolute file path written by the recorder.
            values.put(MediaStore.Video.Media.DATA, videoPath)
            contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }

    }

    // Briefly enlarges the node, then restores its previous scale.
    internal fun zoomInOutBox(c: Int) {
        try {
            // A bad index or a null anchorNode lands in the catch below, and then the node's scale
            // is not changed.
            anchorNodeBoxList.get(c).anchorNode!!.run {
                val oldScale = localScale
                // This adds 0.5 on every axis, so a scale of (1, 1, 1) becomes (1.5, 1.5, 1.5) for
                // 200 ms.
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeBoxList.get(c).anchorNode!!.localScale = decreasedSize

                // Handler() binds to the calling thread's Looper, so this must be called from the
                // main thread.
                Handler().postDelayed(
                    {
                        anchorNodeBoxList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodeCapsuleList.
     */
    internal fun zoomInOutCapsule(c: Int) {
        try {
            anchorNodeCapsuleList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeCapsuleList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodeCapsuleList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodeConeList.
     */
    internal fun zoomInOutCone(c: Int) {
        try {
            anchorNodeConeList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeConeList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodeConeList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodeCylinderList.
     */
    internal fun zoomInOutCylinder(c: Int) {
        try {
            anchorNodeCylinderList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeCylinderList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodeCylinderList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodeJumbotronList.
     */
    internal fun zoomInOutJumbotron(c: Int) {
        try {
            anchorNodeJumbotronList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeJumbotronList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodeJumbotronList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodePlaneList.
     */
    internal fun zoomInOutPlane(c: Int) {
        try {
            anchorNodePlaneList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodePlaneList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodePlaneList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodePyramidList.
     */
    internal fun zoomInOutPyramid(c: Int) {
        try {
            anchorNodePyramidList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodePyramidList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodePyramidList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodeSphereList.
     */
    internal fun zoomInOutSphere(c: Int) {
        try {
            anchorNodeSphereList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeSphereList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodeSphereList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodeTextList.
     */
    internal fun zoomInOutText(c: Int) {
        try {
            anchorNodeTextList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeTextList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodeTextList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodeTorusList.
     */
    internal fun zoomInOutTorus(c: Int) {
        try {
            anchorNodeTorusList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeTorusList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodeTorusList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * This is the same 200 ms pulse as zoomInOutBox, applied to anchorNodeTubeList.
     */
    internal fun zoomInOutTube(c: Int) {
        try {
            anchorNodeTubeList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeTubeList.get(c).anchorNode!!.localScale = decreasedSize

                Handler().postDelayed(
                    {
                        anchorNodeTubeList.get(c).anchorNode!!.localScale = oldScale
                    },
                    200 // value in milliseconds
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Returns false and displays an error message if Sceneform can not run, true if Sceneform can run
     * on this device.
     *
     *
     * Sceneform requires Android N on the device as well as OpenGL 3.0 capabilities.
     *
     *
     * Finishes the activity if Sceneform can not run
     */
    fun checkIsSupportedDeviceOrFinish(activity: Activity): Boolean {
        // On either failure the given activity is finished and false is returned, so callers
        // should stop their setup when they get false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Log.e(ARSandboxActivityNew().TAG, "Sceneform requires Android N or later")
            Toast.makeText(activity, "Sceneform requires Android N or later", Toast.LENGTH_LONG).show()
            activity.finish()
            return false
        }
        val openGlVersionString = (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .deviceConfigurationInfo
            .glEsVersion
        // glEsVersion is a string such as "3.0" or "3.2", which parses to 3.0 or 3.2 for this
        // comparison.
        if (java.lang.Double.parseDouble(openGlVersionString) < ARSandboxActivityNew().MIN_OPENGL_VERSION) {
            Log.e(ARSandboxActivityNew().TAG, "Sceneform requires OpenGL ES 3.0 later")
            Toast.makeText(activity, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG)
                .show()
            activity.finish()
            return false
        }
        return true
    }

    fun getPath(uri: Uri): String? {

        // Only the URI's path component is used, and the scheme and authority are dropped.
        val f = File(uri.path)
        f.absolutePath
        return f.absolutePath

    }

}
