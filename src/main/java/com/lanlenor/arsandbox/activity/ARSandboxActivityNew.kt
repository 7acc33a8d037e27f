/*
 * Lets the user drop box, sphere, plane, cylinder, cone, pyramid, torus, capsule, tube, jumbotron
 * and text nodes into an ARCore scene one metre in front of the camera, then animate them,
 * retexture them or record the scene. onCreate checks device support, inflates the layout, then
 * runs bindWidgetReference, init, initializeObjectRenderables and bindWidgetEvents, because later
 * steps use the fragment, recorder and colour list set up by earlier ones. Renderables load
 * asynchronously into fields, and each tap in onClick places a copy of one of them, appends an
 * AnchorNodeModel to that shape's list and re-registers tap listeners for the whole list. The
 * selectedNode field, which the activity reads but never assigns, decides which node the animation
 * switch and a picked photo act on. Picked or captured images arrive in onActivityResult, which
 * paints jumbotrons through an off-screen layout snapshot and other shapes directly from the file.
 */
package com.lanlenor.arsandbox.activity

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ActivityManager
import android.app.Dialog
import android.content.ContentValues
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.media.CamcorderProfile
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.MediaStore
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Display
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch
import com.google.ar.core.Config
import com.google.ar.core.Pose
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.math.Vector3Evaluator
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.ViewRenderable
import com.lanlenor.arsandbox.R
import com.lanlenor.arsandbox.adapter.ColorAdapter
import com.lanlenor.eventmapwizard.ar.RotatingTransformableNode
import com.lanlenor.arsandbox.ar.VideoRecorder
import com.lanlenor.arsandbox.fragment.WritingArFragment
import com.lanlenor.arsandbox.model.AnchorNodeModel
import com.lanlenor.eventmapwizard.utilities.BMACPermissions
import com.lanlenor.eventmapwizard.ws.MyConstants
import com.lanlenor.arsandbox.others.Utils
import java.io.File
import java.math.BigInteger
import java.util.ArrayList

/**
 * Marked for API 24 and up, the same floor that checkIsSupportedDeviceOrFinish tests at run time.
 * Acting as its own View.OnClickListener lets init register every menu button, the back, reset,
 * translate and video icons on this one object, so onClick dispatches on the view id.
 */
@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {

    /**
     * Holds the simple name of ARSandboxActivity, not of this class, so Log output from
     * checkIsSupportedDeviceOrFinish is tagged with that name.
     */
    private val TAG = ARSandboxActivity::class.java.simpleName
    /**
     * Compared as a double with the device's OpenGL ES version string: "3.2" parses to 3.2 and
     * passes, while "2.0" fails and finishes the activity.
     */
    private val MIN_OPENGL_VERSION = 3.0
    /**
     * Request codes passed to startActivityForResult by selectImage and matched in
     * onActivityResult; camera results also need selectedUri, gallery results need the returned
     * intent data.
     */
    private val PICK_IMAGE_CAMERA = 1
    private val PICK_IMAGE_GALLERY = 2

    private var imageRenderable: ViewRenderable? = null
    /**
     * Set when a new text node is built in showAddTextDialog and attached directly, without
     * makeCopy, so it refers to the renderable of the most recently added text.
     */
    private var textRenderable: ViewRenderable? = null
    /**
     * Found in bindWidgetReference; most methods dereference it with !!, so anything that touches
     * the scene must run after that call in onCreate.
     */
    var arFragment: WritingArFragment? = null
    /**
     * llRoot and ivImage point into the most recently inflated sandbox_jumbotron layout.
     * onActivityResult re-inflates it for every picked image, so the off-screen snapshot starts
     * from a fresh view rather than one still showing an earlier picture.
     */
    private var llRoot: LinearLayout? = null
    private var ivImage: ImageView? = null
    /**
     * The node the animation switch and onActivityResult act on; while it is null the switch does
     * nothing and a picked image only updates filePathFirst.
     */
    var selectedNode: RotatingTransformableNode? = null
    private var viewJT: View? = null
    /**
     * Constructed with the activity itself during field initialisation; the gallery icon asks it
     * whether write storage access is granted before opening the chooser.
     */
    private val bmacPermissions = BMACPermissions(this)

    /**
     * Absolute path of the last captured or picked image; onActivityResult sets it before checking
     * selectedNode, so it is updated even when no node is selected.
     */
    private var filePathFirst = ""
    private var boxRenderable: ModelRenderable? = null
    /**
     * Snapshot of the unmodified jumbotron layout, built once by createImageForJT and used as the
     * texture for the jumbotron model's slots 2 to 5. customBitmapJT is the same kind of snapshot
     * taken after a user image is placed in the layout.
     */
    private var bitmapJT: Bitmap? = null
    private var sphereRenderable: ModelRenderable? = null
    private var cylinderRenderable: ModelRenderable? = null
    private var coneRenderable: ModelRenderable? = null
    private var torusRenderable: ModelRenderable? = null
    private var tubeRenderable: ModelRenderable? = null
    private var pyramidRenderable: ModelRenderable? = null
    private var capsuleRenderable: ModelRenderable? = null
    private var planeRenderable: ModelRenderable? = null
    private var jumbotronRenderable: ModelRenderable? = null
    /**
     * Holds only the copy made for the most recent jumbotron placement; each placed jumbotron
     * keeps its own copy through its node.
     */
    private var jumbotronRenderableCopy: ModelRenderable? = null
    private var customBitmapJT: Bitmap? = null
    /**
     * Assigned in bindWidgetReference; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoRecorder: VideoRecorder
    private var selectedNodeStr = ""
    /**
     * Trimmed text from the last Done press in the text dialog, including presses rejected for
     * being empty.
     */
    var TextAdded = ""
    /**
     * Absolute path of the last finished recording, filled in toggleRecording when recording stops
     * and written to the MediaStore entry.
     */
    private var videoPath = ""

    /**
     * There is one list per shape type. The animation toggle searches all of them for the selected
     * node. Each zoomInOut method takes an index into its own list, kept in placement order.
     */
    var anchorNodeBoxList = ArrayList<AnchorNodeModel>()
    var anchorNodeTextList = ArrayList<AnchorNodeModel>()
    var anchorNodeTorusList = ArrayList<AnchorNodeModel>()
    var anchorNodeTubeList = ArrayList<AnchorNodeModel>()
    var anchorNodePyramidList = ArrayList<AnchorNodeModel>()
    var anchorNodeSphereList = ArrayList<AnchorNodeModel>()
    var anchorNodeConeList = ArrayList<AnchorNodeModel>()
    var anchorNodeCapsuleList = ArrayList<AnchorNodeModel>()
    var anchorNodePlaneList = ArrayList<AnchorNodeModel>()
    var anchorNodeJumbotronList = ArrayList<AnchorNodeModel>()
    var anchorNodeCylinderList = ArrayList<AnchorNodeModel>()

    /**
     * Holds colour resource ids, not ARGB values, and every use goes through getColor. init fills
     * it with ten entries, so colorPosition 0 resolves to R.color.blue.
     */
    private var colorList = ArrayList<Int>()
    private lateinit var colorAdapter: ColorAdapter
    /**
     * Index into colorList; 0 is valid only once the list holds at least one color. This is a field
     * rather than a local, so a chosen colour carries over to later dialogs until another swatch is
     * tapped.
     */
    private var colorPosition = 0 // default selected color position
    /**
     * File URI of the photo the camera is asked to write. It is saved in onSaveInstanceState and
     * restored in onCreate so onActivityResult can still find the file if the activity was
     * recreated while the camera app was open.
     */
    var selectedUri: Uri? = null

    private var anchorNode: AnchorNode? = null

    private var rotatingNodeJumbotron: RotatingTransformableNode? = null
    private var rotatingNodeImage: RotatingTransformableNode? = null

    /**
     * startWalking animates andy's world position toward endNode's; andy, startNode and endNode
     * are all created with the activity.
     */
    private val andy = Node()
    private val endNode = AnchorNode()
    private val startNode = AnchorNode()

    /**
     * Linear minification with repeat wrapping, built at the start of initializeObjectRenderables
     * and shared by the shape textures and by photos applied to non-jumbotron nodes; it is null
     * before that call.
     */
    private var sampler: Texture.Sampler? = null

    // The toggle listener below sets each model's flag through this; the data class only has the
    // isAnimated property.
    private fun AnchorNodeModel.setAnimated(animated: Boolean) {
        isAnimated = animated
    }

    /**
     * Must run after setContentView, since the fragment and the three icons are looked up in the
     * inflated layout.
     */
    private fun bindWidgetReference() {
        arFragment =
            supportFragmentManager.findFragmentById(R.id.ux_fragment) as WritingArFragment?
        arFragment!!.planeDiscoveryController.hide()
        arFragment!!.planeDiscoveryController.setInstructionView(null)
        arFragment!!.arSceneView.planeRenderer.isVisible = false

        // The recorder is given the 1080p profile together with the current screen orientation,
        // and is bound to the scene view whose frames it captures.
        videoRecorder = VideoRecorder(this)
        val orientation: Int = resources.configuration.orientation
        videoRecorder.setVideoQuality(CamcorderProfile.QUALITY_1080P, orientation)
        videoRecorder.setSceneView(arFragment!!.arSceneView)

        val ivBack: ImageView = findViewById(R.id.ivBack)
        // Each icon is tinted with Utils.iconColor through a MULTIPLY filter, so the drawable's
        // own shading is scaled by that colour rather than replaced.
        ivBack.setColorFilter(ContextCompat.getColor(this, Utils.iconColor), PorterDuff.Mode.MULTIPLY)

        val ivReset: ImageView = findViewById(R.id.ivReset)
        ivReset.setColorFilter(ContextCompat.getColor(this, Utils.iconColor), PorterDuff.Mode.MULTIPLY)

        val ivTranslate: ImageView = findViewById(R.id.ivTranslate)
        ivTranslate.setColorFilter(ContextCompat.getColor(this, Utils.iconColor), PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Runs last in onCreate, after the renderable loads have started, and wires the animation
     * switch and the gallery icon.
     */
    private fun bindWidgetEvents() {

        // Animation toggle.
        val labeledSwitchAnimate: LabeledSwitch = findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate)
        // Turning the switch on resumes the selected node's animation and sets isAnimated on its
        // model; turning it off pauses and clears it. All eleven shape lists are scanned because
        // the node carries no record of its type; each placement adds its new node to one list
        // only, so at most one model matches.
        labeledSwitchAnimate.setOnToggledListener(object : OnToggledListener {
            override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
                if (isOn) {
                    if (selectedNode != null) {
                        selectedNode!!.resumeAnimation()
                        for (j in anchorNodeBoxList.indices) {
                            if (selectedNode == anchorNodeBoxList[j].rotatingNode){
                                anchorNodeBoxList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodeCylinderList.indices) {
                            if (selectedNode == anchorNodeCylinderList[j].rotatingNode){
                                anchorNodeCylinderList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodeSphereList.indices) {
                            if (selectedNode == anchorNodeSphereList[j].rotatingNode){
                                anchorNodeSphereList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodeJumbotronList.indices) {
                            if (selectedNode == anchorNodeJumbotronList[j].rotatingNode){
                                anchorNodeJumbotronList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodeTubeList.indices) {
                            if (selectedNode == anchorNodeTubeList[j].rotatingNode){
                                anchorNodeTubeList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodeCapsuleList.indices) {
                            if (selectedNode == anchorNodeCapsuleList[j].rotatingNode){
                                anchorNodeCapsuleList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodeConeList.indices) {
                            if (selectedNode == anchorNodeConeList[j].rotatingNode){
                                anchorNodeConeList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodePlaneList.indices) {
                            if (selectedNode == anchorNodePlaneList[j].rotatingNode){
                                anchorNodePlaneList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodePyramidList.indices) {
                            if (selectedNode == anchorNodePyramidList[j].rotatingNode){
                                anchorNodePyramidList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodeTextList.indices) {
                            if (selectedNode == anchorNodeTextList[j].rotatingNode){
                                anchorNodeTextList[j].setAnimated(true)
                            }
                        }
                        for (j in anchorNodeTorusList.indices) {
                            if (selectedNode == anchorNodeTorusList[j].rotatingNode){
                                anchorNodeTorusList[j].setAnimated(true)
                            }
                        }
                    }
                } else {
                    // Mirror of the on branch: the same eleven lists are scanned, with
                    // pauseAnimation and a false flag.
                    if (selectedNode != null) {
                        selectedNode!!.pauseAnimation()
                        for (j in anchorNodeBoxList.indices) {
                            if (selectedNode == anchorNodeBoxList[j].rotatingNode){
                                anchorNodeBoxList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodeCylinderList.indices) {
                            if (selectedNode == anchorNodeCylinderList[j].rotatingNode){
                                anchorNodeCylinderList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodeSphereList.indices) {
                            if (selectedNode == anchorNodeSphereList[j].rotatingNode){
                                anchorNodeSphereList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodeJumbotronList.indices) {
                            if (selectedNode == anchorNodeJumbotronList[j].rotatingNode){
                                anchorNodeJumbotronList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodeTubeList.indices) {
                            if (selectedNode == anchorNodeTubeList[j].rotatingNode){
                                anchorNodeTubeList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodeCapsuleList.indices) {
                            if (selectedNode == anchorNodeCapsuleList[j].rotatingNode){
                                anchorNodeCapsuleList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodeConeList.indices) {
                            if (selectedNode == anchorNodeConeList[j].rotatingNode){
                                anchorNodeConeList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodePlaneList.indices) {
                            if (selectedNode == anchorNodePlaneList[j].rotatingNode){
                                anchorNodePlaneList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodePyramidList.indices) {
                            if (selectedNode == anchorNodePyramidList[j].rotatingNode){
                                anchorNodePyramidList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodeTextList.indices) {
                            if (selectedNode == anchorNodeTextList[j].rotatingNode){
                                anchorNodeTextList[j].setAnimated(false)
                            }
                        }
                        for (j in anchorNodeTorusList.indices) {
                            if (selectedNode == anchorNodeTorusList[j].rotatingNode){
                                anchorNodeTorusList[j].setAnimated(false)
                            }
                        }
                    }
                }
            }
        })

        val ivGallery: ImageView = findViewById(R.id.ivGallery)
        // Write storage access gates the image chooser. Without it a request is made, and
        // onRequestPermissionsResult opens selectImage only for request code 2 once the write
        // permission is held.
        ivGallery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                if (bmacPermissions.checkPermissionForWriteExternalStorage()) {
                    selectImage()
                } else {
                    bmacPermissions.requestPermissionForWriteExternalStorage(this@ARSandboxActivityNew)
                }
            }

        })
    }

    /**
     * Renders the detached llRoot layout to a bitmap: measuring with UNSPECIFIED lets it take its
     * content size, layout places it at the origin, and the drawing cache is then copied. The
     * result, passed through Utils().makeJumbotronImageTransparent, lands in customBitmapJT for
     * onActivityResult to turn into a texture.
     */
    private fun createCustomImageForJT() {
        // Both callers inflate sandbox_jumbotron into llRoot just before calling, so the !!
        // dereferences here find a layout.
        llRoot!!.isDrawingCacheEnabled = true
        llRoot!!.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        // The inflated view is never attached to a window, so without this explicit measure and
        // layout it would have zero size and no drawing cache to copy.
        llRoot!!.layout(0, 0, llRoot!!.measuredWidth, llRoot!!.measuredHeight)
        llRoot!!.buildDrawingCache(true)

        // Bitmap.createBitmap copies the cache, keeping the image valid after the next line
        // disables the cache and frees its bitmap.
        customBitmapJT = Bitmap.createBitmap(llRoot!!.drawingCache)

        llRoot!!.isDrawingCacheEnabled = false
        customBitmapJT = Utils().makeJumbotronImageTransparent(this, customBitmapJT!!, false)
    }

    /**
     * Same off-screen capture as createCustomImageForJT, but of the layout as first inflated,
     * stored in bitmapJT. initializeObjectRenderables calls it synchronously before starting the
     * jumbotron load, so bitmapJT is set by the time the model's completion handler builds a
     * texture from it.
     */
    private fun createImageForJT() {
        llRoot?.isDrawingCacheEnabled = true
        llRoot?.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        llRoot?.layout(0, 0, llRoot!!.measuredWidth, llRoot!!.measuredHeight)
        llRoot?.buildDrawingCache(true)

        // The !! turns a missing llRoot or drawing cache into a NullPointerException here rather
        // than a null bitmap.
        bitmapJT = Bitmap.createBitmap(llRoot?.drawingCache!!)

        llRoot?.isDrawingCacheEnabled = false

        bitmapJT = Utils().makeJumbotronImageTransparent(this, bitmapJT!!, false)
    }


    /**
     * Returns the centre of the content view in pixels with z set to 0; on a 1080 by 2000 view
     * that is (540, 1000, 0). Before the first layout pass both sizes are 0, giving the origin.
     */
    private fun getScreenCenter(): Vector3 {
        val vw = findViewById<View>(android.R.id.content)
        return Vector3((vw.width / 2f),
                (vw.height / 2f), 0f)

    }

    /**
     * Starts every model and shape load; none of the results exist when this returns. Each future
     * stores its renderable in a field when it completes, and a shape tapped before that is placed
     * with a null renderable, since onClick copies through ?.makeCopy().
     */
    private fun initializeObjectRenderables() {

        sampler = Texture.Sampler.builder()
                .setMinFilter(Texture.Sampler.MinFilter.LINEAR)
                .setWrapMode(Texture.Sampler.WrapMode.REPEAT)
                .build()

        // Inflated without a parent for off-screen rendering; llRoot and ivImage are taken from
        // this view for createImageForJT.
        viewJT = layoutInflater.inflate(R.layout.sandbox_jumbotron, null, false)
        ivImage = viewJT!!.findViewById(R.id.ivImage)
        llRoot = viewJT!!.findViewById(R.id.llRoot)

        createImageForJT()

        // One event_wizard texture and material back the four ShapeFactory shapes, all centred at
        // the local origin: a 0.2 m cube, a sphere of radius 0.1 m, a cylinder of radius 0.1 m and
        // height 0.5 m, and the plane, which is a 0.4 by 0.2 m cube with zero depth.
        Texture.builder()
                .setSource(this, R.drawable.event_wizard)
                .setSampler(sampler)
                .build()
                .thenAccept { texture: Texture? ->
                    MaterialFactory.makeOpaqueWithTexture(this, texture)
                            .thenAccept { material: Material? ->

                                val cubeSize = Vector3(0.20f, 0.20f, 0.20f)
                                val planeSize = Vector3(0.4f, 0.2f, 0.0f)
                                val scaleVector = Vector3(0.1f, 1.5f, 0.1f)
                                val sphereCenter = Vector3(0.0f, 0.0f, 0.0f)

                                boxRenderable = ShapeFactory.makeCube(cubeSize, sphereCenter, material)
                                sphereRenderable = ShapeFactory.makeSphere(0.1f, sphereCenter, material)
                                planeRenderable = ShapeFactory.makeCube(planeSize, sphereCenter, material)
                                cylinderRenderable = ShapeFactory.makeCylinder(0.1f, 0.5f,sphereCenter, material)
                            }

                }

        ViewRenderable.builder()
                .setView(this, R.layout.ar_sandbox_image)
                .build()
                .thenAccept {
                    imageRenderable = it
                }

        // Once the jumbotron model loads, four textures go to fixed material slots: the bitmapJT
        // snapshot on slots 2 to 5, the top ring on 6, the bottom ring on 7 and the bottom surface
        // on 1. Each texture loads on its own future, so the slots fill in whatever order those
        // complete.
        val jt = ModelRenderable.builder()
                .setSource(this, R.raw.jumbotron_flipped)
                .build()

        jt.thenAccept { tableRenderable ->
            jumbotronRenderable = tableRenderable

            Texture.builder().setSource(bitmapJT)
                    .build().thenAccept { texture: Texture? ->
                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->
                                    material.setTexture("texture", texture)
                                    if (jumbotronRenderable != null)
                                    {
                                        jumbotronRenderable!!.setMaterial(2, material)
                                        jumbotronRenderable!!.setMaterial(3, material)
                                        jumbotronRenderable!!.setMaterial(4, material)
                                        jumbotronRenderable!!.setMaterial(5, material)
                                    }
                                }
                    }

            Texture.builder()
                    .setSource(this, R.drawable.jt_top_ring)
                    .build().thenAccept { texture: Texture? ->
                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->
                                    material.setTexture("texture", texture)
                                    if (jumbotronRenderable != null)
                                    {
                                        jumbotronRenderable!!.setMaterial(6, material)
                                    }
                                }}

            Texture.builder()
                    .setSource(this, R.drawable.jt_bottom_ring)
                    .build().thenAccept { texture: Texture? ->
                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->
                                    material.setTexture("texture", texture)
                                    if (jumbotronRenderable != null)
                                    {
                                        jumbotronRenderable!!.setMaterial(7, material)
                                    }
                                }}

            Texture.builder()
                    .setSource(this, R.drawable.jt_bottom_surface)
                    .build().thenAccept { texture: Texture? ->
                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->
                                    material.setTexture("texture", texture)
                                    if (jumbotronRenderable != null)
                                    {
                                        jumbotronRenderable!!.setMaterial(1, material)
                                    }
                                }}
        }.exceptionally {
            // Runs only when the model itself fails to load, not when a texture or material built
            // on it fails; returning null completes the Void future.
            val toast = Toast.makeText(this, "Unable to load renderable", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            null
        }

        // jumbotron render ends

        val cone = ModelRenderable.builder()
                .setSource(this, R.raw.obj_cone1)
                .build()

        // The cone model receives the event_wizard texture with the shared sampler on its material
        // slots 0 and 1; a load failure shows the same centred toast as the jumbotron.
        cone.thenAccept { tableRenderable ->
            coneRenderable = tableRenderable

            Texture.builder()
                    .setSource(this, R.drawable.event_wizard)
                    .setSampler(sampler)
                    .build().thenAccept { texture: Texture? ->

                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->

                                    material.setTexture("texture", texture)
                                    if (coneRenderable != null)
                                    {
                                        coneRenderable!!.setMaterial(0, material)
                                        coneRenderable!!.setMaterial(1, material)
                                    }
                                }}
        }.exceptionally {
            val toast = Toast.makeText(this, "Unable to load renderable", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            null
        }

        val pyramid = ModelRenderable.builder()
                .setSource(this, R.raw.obj_pyramid1)
                .build()

        // The pyramid gets the same texture on slots 0 to 4.
        pyramid.thenAccept { tableRenderable ->
            pyramidRenderable = tableRenderable

            Texture.builder()
                    .setSource(this, R.drawable.event_wizard)
                    .setSampler(sampler)
                    .build().thenAccept { texture: Texture? ->

                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->

                                    material.setTexture("texture", texture)
                                    if (pyramidRenderable != null)
                                    {
                                        pyramidRenderable!!.setMaterial(0, material)
                                        pyramidRenderable!!.setMaterial(1, material)
                                        pyramidRenderable!!.setMaterial(2, material)
                                        pyramidRenderable!!.setMaterial(3, material)
                                        pyramidRenderable!!.setMaterial(4, material)
                                    }
                                }}
        }.exceptionally {
            val toast = Toast.makeText(this, "Unable to load renderable", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            null
        }

        val torus = ModelRenderable.builder()
                .setSource(this, R.raw.obj_torus1)
                .build()

        // The torus gets the same texture on slots 0 to 2.
        torus.thenAccept { tableRenderable ->
            torusRenderable = tableRenderable

            Texture.builder()
                    .setSource(this, R.drawable.event_wizard)
                    .setSampler(sampler)
                    .build().thenAccept { texture: Texture? ->

                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->

                                    material.setTexture("texture", texture)
                                    if (torusRenderable != null)
                                    {
                                        torusRenderable?.setMaterial(0, material)
                                        torusRenderable?.setMaterial(1, material)
                                        torusRenderable?.setMaterial(2, material)
                                    }
                                }}
        }.exceptionally {
            val toast = Toast.makeText(this, "Unable to load renderable", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            null
        }

        val round = ModelRenderable.builder()
                .setSource(this, R.raw.scene)
                .build()

        // The model loaded from R.raw.scene becomes capsuleRenderable and gets the same texture on
        // slots 0 to 2.
        round.thenAccept { tableRenderable ->
            capsuleRenderable = tableRenderable

            Texture.builder()
                    .setSource(this, R.drawable.event_wizard)
                    .setSampler(sampler)
                    .build().thenAccept { texture: Texture? ->

                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->
                                    material.setTexture("texture", texture)

                                    if (capsuleRenderable != null)
                                    {
                                        capsuleRenderable!!.setMaterial(0, material)
                                        capsuleRenderable!!.setMaterial(1, material)
                                        capsuleRenderable!!.setMaterial(2, material)
                                    }
                                }}
        }.exceptionally {
            val toast = Toast.makeText(this, "Unable to load renderable", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            null
        }

        val tube = ModelRenderable.builder()
                .setSource(this, R.raw.obj_tube1)
                .build()

        // The tube gets the same texture on slots 0 and 1, the last of the model loads started
        // here.
        tube.thenAccept { tableRenderable ->
            tubeRenderable = tableRenderable

            Texture.builder()
                    .setSource(this, R.drawable.event_wizard)
                    .setSampler(sampler)
                    .build().thenAccept { texture: Texture? ->

                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->
                                    material.setTexture("texture", texture)
                                    if (tubeRenderable != null) {
                                        tubeRenderable!!.setMaterial(0, material)
                                        tubeRenderable!!.setMaterial(1, material)
                                    }

                                }}
        }.exceptionally {
            val toast = Toast.makeText(this, "Unable to load renderable", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            null
        }
    }

    /*Click listener for box objects*/
    internal fun setBoxListener() {
        // Gives every box node a fresh BoxTapListener built with the activity and the node's
        // current index. onClick calls this after each box is appended, so the newest node gets a
        // listener and earlier ones are replaced with ones carrying the same index. A model whose
        // rotatingNode is null makes the !! throw.
        for (i in anchorNodeBoxList.indices) {
            anchorNodeBoxList[i].rotatingNode!!
                .setOnTapListener(BoxTapListener(this, i))
        }
    }

    /*Click listener for Capsule objects*/
    internal fun setCapsuleListener() {
        // Capsule counterpart of setBoxListener, called from the capsule branch of onClick after
        // the append.
        for (i in anchorNodeCapsuleList.indices) {

            anchorNodeCapsuleList[i].rotatingNode!!
                .setOnTapListener(CapsuleTapListener(this, i))
        }
    }

    /*Click listener for Cone objects*/
    internal fun setConeListener() {
        // Cone nodes get ConeTapListener instances indexed the same way.
        for (i in anchorNodeConeList.indices) {
            anchorNodeConeList[i].rotatingNode!!
                .setOnTapListener(ConeTapListener(this, i))
        }
    }

    internal fun setCylinderListener() {
        // Iterating 0 until size yields the same indices as .indices in the box version.
        for (i in 0 until anchorNodeCylinderList.size) {
            anchorNodeCylinderList[i].rotatingNode!!
                .setOnTapListener(CylinderTapListener(this, i))
        }
    }
    internal fun setJumbotronListener() {
        // Each jumbotron node's listener carries its list index, matching the order in which
        // onClick appended them.
        for (i in 0 until anchorNodeJumbotronList.size) {
            anchorNodeJumbotronList[i].rotatingNode!!
                .setOnTapListener(JumbotronTapListener(this, i))
        }
    }
    internal fun setPlaneListener() {
        // Plane nodes are rebuilt the same way after each plane placement.
        for (i in 0 until anchorNodePlaneList.size) {
            anchorNodePlaneList[i].rotatingNode!!
                .setOnTapListener(PlaneTapListener(this, i))
        }
    }
    internal fun setPyramidListener() {
        // Pyramid nodes are rebuilt the same way after each pyramid placement.
        for (i in 0 until anchorNodePyramidList.size) {
            anchorNodePyramidList[i].rotatingNode!!
                .setOnTapListener(PyramidTapListener(this, i))
        }
    }
    internal fun setSphereListener() {
        // Sphere nodes are rebuilt the same way after each sphere placement.
        for (i in 0 until anchorNodeSphereList.size) {
            anchorNodeSphereList[i].rotatingNode!!
                .setOnTapListener(SphereTapListener(this, i))
        }
    }
    internal fun setTextListener() {
        // Called after each new text node is appended in showAddTextDialog; the edit path keeps
        // the node and its listener and swaps only the renderable.
        for (i in 0 until anchorNodeTextList.size) {
            anchorNodeTextList[i].rotatingNode!!
                .setOnTapListener(TextTapListener(this, i))
        }
    }
    internal fun setTorusListener() {
        // Torus nodes are rebuilt the same way after each torus placement.
        for (i in 0 until anchorNodeTorusList.size) {
            anchorNodeTorusList[i].rotatingNode!!
                .setOnTapListener(TorusTapListener(this, i))
        }
    }
    internal fun setTubeListener() {
        // Tube nodes are rebuilt the same way after each tube placement.
        for (i in 0 until anchorNodeTubeList.size) {
            anchorNodeTubeList[i].rotatingNode!!
                .setOnTapListener(TubeTapListener(this, i))
        }
    }
    // editIndex is the position in anchorNodeTextList of the text being edited, or -1 to add new text
    fun showAddTextDialog(editIndex: Int) {
        // The dialog fills the screen over a transparent background and can be dismissed with
        // back, in which case nothing is placed or changed.
        val dialog = Dialog(this@ARSandboxActivityNew)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(true)
        dialog.setContentView(R.layout.dialog_add_text_sandbox)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val tvAldivaro: TextView = dialog.findViewById(R.id.tvAldivaro)
        val tvCalarMonyet: TextView = dialog.findViewById(R.id.tvCalarMonyet)
        val tvCreation: TextView = dialog.findViewById(R.id.tvCreattion)
        val tvFlyFeatherFancy: TextView = dialog.findViewById(R.id.tvFlyFeatherFancy)
        val tvFlyFeatherScript: TextView = dialog.findViewById(R.id.tvFlyFeatherScript)
        val tvLobster: TextView = dialog.findViewById(R.id.tvLobster)
        val tvMallorca: TextView = dialog.findViewById(R.id.tvMallorca)
        val tvRoboto: TextView = dialog.findViewById(R.id.tvRoboto)
        val tvTelegraphic: TextView = dialog.findViewById(R.id.tvTelegraohic)
        val etTextEditor: EditText = dialog.findViewById(R.id.etTextEditor)
        val tvDone: TextView = dialog.findViewById(R.id.tvDone)
        val recyclerViewColor: RecyclerView = dialog.findViewById(R.id.recyclerViewColor)
        // The editor starts empty; only the edit path below fills it.
        etTextEditor.setText("")

        // A new adapter over the shared colorList is built per dialog. Tapping a swatch stores its
        // index in colorPosition and recolours the editor, with getColor turning the resource id
        // into a colour.
        colorAdapter= ColorAdapter(this@ARSandboxActivityNew, colorList)
        val layoutManager = LinearLayoutManager(this@ARSandboxActivityNew)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewColor.layoutManager = layoutManager
        recyclerViewColor.adapter = colorAdapter
        colorAdapter.setOnItemClickListener(object : ColorAdapter.ClickListener {
            override fun onItemClick(position: Int, v: View?) {
                colorPosition = position
                etTextEditor.setTextColor(getColor(colorList[position]))
            }
        })


        // Each font label is shown in its own typeface, loaded from assets; createFromAsset throws
        // if a file is missing, which would stop the dialog from opening.
        tvAldivaro.typeface = Typeface.createFromAsset(assets, "fonts/AldivaroRoundedDemo.otf")
        tvAldivaro.text = getString(R.string.aldivaro)
        tvCalarMonyet.typeface = Typeface.createFromAsset(assets, "fonts/Cakar-Monyet Bold.ttf")
        tvCalarMonyet.text = getString(R.string.caker_monyet)
        tvCreation.typeface = Typeface.createFromAsset(assets, "fonts/Creattion Demo.otf")
        tvCreation.text = getString(R.string.creattion)
        tvFlyFeatherFancy.typeface = Typeface.createFromAsset(assets, "fonts/FlyFeatherdemoFancy.ttf")
        tvFlyFeatherFancy.text = getString(R.string.fly_feather_fancy)
        tvFlyFeatherScript.typeface = Typeface.createFromAsset(assets, "fonts/FlyFeatherdemoScript.ttf")
        tvFlyFeatherScript.text = getString(R.string.fly_feather_script)
        tvLobster.typeface = Typeface.createFromAsset(assets, "fonts/LobsterTwo-Italic.ttf")
        tvLobster.text = getString(R.string.lobster)
        tvMallorca.typeface = Typeface.createFromAsset(assets, "fonts/Mallorca.ttf")
        tvMallorca.text = getString(R.string.mallorca)
        tvRoboto.typeface = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf")
        tvRoboto.text = getString(R.string.roboto)
        tvTelegraphic.typeface = Typeface.createFromAsset(assets, "fonts/SFTelegraphic.ttf")
        tvTelegraphic.text = getString(R.string.telegraphic)
        // The face applied on Done. It starts as Roboto-Regular, and each label tap replaces it
        // and previews it in the editor; in edit mode the editor shows the node's current face,
        // but unless a label is tapped the saved text uses Roboto-Regular.
        var customFont: Typeface = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf")

        tvAldivaro.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/AldivaroRoundedDemo.otf")
            etTextEditor.typeface = customFont
        }

        tvCalarMonyet.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/Cakar-Monyet Bold.ttf")
            etTextEditor.typeface = customFont
        }

        tvCreation.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/Creattion Demo.otf")
            etTextEditor.typeface = customFont
        }

        tvFlyFeatherFancy.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/FlyFeatherdemoFancy.ttf")
            etTextEditor.typeface = customFont
        }

        tvFlyFeatherScript.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/FlyFeatherdemoScript.ttf")
            etTextEditor.typeface = customFont
        }

        tvLobster.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/LobsterTwo-Italic.ttf")
            etTextEditor.typeface = customFont
        }

        tvMallorca.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/Mallorca.ttf")
            etTextEditor.typeface = customFont
        }

        tvRoboto.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/Roboto-Regular.ttf")
            etTextEditor.typeface = customFont
        }

        tvTelegraphic.setOnClickListener {
            customFont = Typeface.createFromAsset(assets, "fonts/SFTelegraphic.ttf")
            etTextEditor.typeface = customFont
        }

        // Edit mode copies the node's text and typeface into the editor, while the colour is set
        // from colorPosition rather than read from the node's TextView. The cast throws
        // ClassCastException if the node's renderable is not a ViewRenderable over a TextView.
        if (editIndex != -1) {
            val textNode = anchorNodeTextList[editIndex].rotatingNode
            val viewRenderable: ViewRenderable = textNode?.renderable as ViewRenderable
            val tvAdded = viewRenderable.view as TextView
            etTextEditor.setText(tvAdded.text)
            etTextEditor.typeface = tvAdded.typeface
            etTextEditor.setTextColor(getColor(colorList[colorPosition]))
        }

        tvDone.setOnClickListener {
            TextAdded = etTextEditor.text.toString().trim()
            // Whitespace-only input trims to empty, so the message is shown and the dialog stays
            // open.
            if (TextUtils.isEmpty(TextAdded)) {
                Utils().dialogMessage(this@ARSandboxActivityNew, "Please enter text")
            } else {
                dialog.dismiss()
                Utils().hideSoftKeyboard(this@ARSandboxActivityNew)
                // 40 sp text in the chosen colour and face, built on the application context; only
                // the new-text branch turns this view into a renderable.
                val tvAdded = TextView(applicationContext)
                tvAdded.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                tvAdded.setTextColor(getColor(colorList[colorPosition]))
                tvAdded.text = TextAdded
                tvAdded.typeface = customFont

                if (editIndex != -1) {
                    // Edit path: the node's existing TextView is restyled in place, a new
                    // ViewRenderable is built from it, and the node's renderable is replaced when
                    // that build completes.
                    val textNode = anchorNodeTextList[editIndex].rotatingNode
                    val viewRenderable: ViewRenderable = textNode?.renderable as ViewRenderable

                    val tvAdded = viewRenderable.view as TextView
                    tvAdded.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                    tvAdded.setTextColor(getColor(colorList[colorPosition]))
                    tvAdded.text = TextAdded
                    tvAdded.typeface = customFont

                    ViewRenderable.builder().setView(applicationContext, tvAdded).build()
                        .thenAccept { renderable ->
                            anchorNodeTextList[editIndex].rotatingNode?.renderable = renderable
                            dialog.dismiss()
                        }
                } else {
                    // New text follows the same placement steps as the shape buttons in onClick,
                    // but attaches textRenderable itself instead of a copy.
                    ViewRenderable.builder().setView(applicationContext, tvAdded).build()
                        .thenAccept { renderable ->
                            textRenderable = renderable
                            val session = arFragment!!.arSceneView.session
                            val config = session!!.config
                            config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                            session.configure(config)

                            findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE
                            // place the text one metre in front of the camera
                            val frame = arFragment!!.arSceneView.arFrame
                            val cameraPose = frame!!.camera.displayOrientedPose
                            val offset = Pose.makeTranslation(0f, 0f, -1f)
                            // extractTranslation keeps only the position, so the anchor is not
                            // rotated with the camera. With the camera at (0, 1.4, 0) looking down
                            // −Z, the anchor lands at (0, 1.4, −1).
                            val offsetPose = cameraPose.compose(offset).extractTranslation()
                            val anchor =
                                session.createAnchor(offsetPose)
                            val node = AnchorNode(anchor)

                            val rotatingNode =   RotatingTransformableNode(
                                arFragment!!.transformationSystem, false)
                            rotatingNode.renderable=(textRenderable)
                            rotatingNode.rotationController.isEnabled = false
                            rotatingNode.setParent(node)
                            arFragment!!.arSceneView.scene.addChild(node)
                            // New nodes start paused; the animation switch resumes them one at a
                            // time through selectedNode.
                            rotatingNode.pauseAnimation()

                            val anchorNodeNew = AnchorNodeModel()
                            anchorNodeNew.anchorNode=(node)
                            anchorNodeNew.rotatingNode=(rotatingNode)
                            anchorNodeTextList.add(anchorNodeNew)

                            // Rebuilding all text listeners gives the new node a listener with its
                            // index, its position at the end of anchorNodeTextList.
                            setTextListener()
                        }
                }


            }
        }



        // Asking for a visible keyboard and focusing the editor after show opens the keyboard
        // together with the dialog.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        etTextEditor.requestFocus()
    }

    /**
     * The window is non-focusable while it is shown, so the immersive full-screen flags on its
     * decor view are applied without the dialog taking focus; clearing the flag afterwards lets it
     * take focus and key input. Of the two background calls only the second stays in effect,
     * replacing the transparent colour with btn_rounded_transparent.
     */
    private fun showInfoDialog() {
        val dialog = Dialog(this)
        val window = dialog.window
        window!!.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        )
        window.decorView.systemUiVisibility =
            (View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_ar_sandbox_info)
        dialog.setCancelable(true)
        dialog.show()
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

    }

    /**
     * The start value is andy's world position at call time and the end is endNode's, interpolated
     * linearly by Vector3Evaluator over 500 ms through the worldPosition setter. setAutoCancel
     * ends any running animator on the same target and property when this one starts.
     */
    private fun startWalking() {
        // Move andy to the end node's world position.
        val nodeAnimation = ObjectAnimator()
        nodeAnimation.setAutoCancel(true)
        nodeAnimation.target = andy
        nodeAnimation.setObjectValues(andy.worldPosition, endNode.worldPosition)
        nodeAnimation.setPropertyName("worldPosition")
        nodeAnimation.setEvaluator(Vector3Evaluator())
        nodeAnimation.interpolator = LinearInterpolator()
        nodeAnimation.duration = 500L
        nodeAnimation.start()

    }


    /**
     * Without the fragment's write permission the user is sent to the permission settings and
     * nothing is recorded. Otherwise the recorder flips state, and the returned flag picks the
     * button drawable and the plane renderer's visibility.
     */
    private fun toggleRecording() {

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

            arFragment!!.arSceneView.planeRenderer.isVisible = false

        } else {
            arFragment!!.arSceneView.planeRenderer.isVisible = true

            findViewById<ImageView>(R.id.ivVideo).background =
                resources.getDrawable(R.drawable.btn_rounded_with_colorprimary, null)
            println("video recorder :::$videoRecorder")
            println("video path :::$videoPath")
            println("video is ::::::${videoRecorder.videoPath!!.absolutePath}")

            // The !! throws if the recorder has no output file; the path is kept in videoPath and
            // written to the DATA column below.
            videoPath = videoRecorder.videoPath!!.absolutePath
            Toast.makeText(this, "Video recorded successfully", Toast.LENGTH_SHORT).show()


            // Inserting a row with TITLE, MIME type and file path into the external video table
            // makes the mp4 visible to gallery apps; the returned URI is not kept.
            val values = ContentValues()
            values.put(MediaStore.Video.Media.TITLE, "Video")
            values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
            values.put(MediaStore.Video.Media.DATA, videoPath)
            contentResolver.insert(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                values
            )
        }

    }

    // Briefly enlarges the node, then restores its previous scale.
    internal fun zoomInOutBox(c: Int) {
        // Adds 0.5 to each axis of the anchor node's scale, so (1, 1, 1) becomes (1.5, 1.5, 1.5),
        // and restores the captured value 200 ms later through a Handler on the calling thread.
        // Scaling the anchor leaves the child node's own scale untouched. An index outside the
        // list, or a null anchorNode, throws and is printed.
        try {
            anchorNodeBoxList.get(c).anchorNode!!.run {
                val oldScale = localScale
                val decreasedSize = Vector3.add(oldScale, Vector3(0.5f, 0.5f, 0.5f))
                anchorNodeBoxList.get(c).anchorNode!!.localScale = decreasedSize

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

    internal fun zoomInOutCapsule(c: Int) {
        // Applies to the capsule's anchor node, whose scale is separate from the 0.2 to 0.4 range
        // set on the capsule node's scale controller in onClick.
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

    internal fun zoomInOutCone(c: Int) {
        // c is a position in anchorNodeConeList; the restoring lambda reads the list at that
        // position again, so it targets whichever model sits there 200 ms later.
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

    internal fun zoomInOutCylinder(c: Int) {
        // The growth is additive, not multiplicative: an anchor already at (2, 2, 2) goes to (2.5,
        // 2.5, 2.5), a 25% growth rather than 50%.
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

    internal fun zoomInOutJumbotron(c: Int) {
        // Scaling the anchor grows the jumbotron and everything parented to that anchor together.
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

    internal fun zoomInOutPlane(c: Int) {
        // The bump also scales the z axis, which leaves the plane's zero-depth cube at zero
        // thickness.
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

    internal fun zoomInOutPyramid(c: Int) {
        // Exceptions inside, such as an index past the list end, are printed and the node keeps
        // its scale.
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

    internal fun zoomInOutSphere(c: Int) {
        // Handler() binds to the calling thread's Looper, so this needs a thread that has one,
        // such as the UI thread where tap callbacks run.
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

    internal fun zoomInOutText(c: Int) {
        // Text anchors get the same 0.5 bump, enlarging the text view's renderable along with its
        // anchor.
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

    internal fun zoomInOutTorus(c: Int) {
        // The captured oldScale is held by the lambda and written back as it was read before the
        // bump.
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

    internal fun zoomInOutTube(c: Int) {
        // Tube counterpart of zoomInOutBox, indexing anchorNodeTubeList.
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
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // TAG and MIN_OPENGL_VERSION are instance properties, so they are read from a newly
            // constructed ARSandboxActivityNew rather than from the activity passed in.
            Log.e(ARSandboxActivityNew().TAG, "Sceneform requires Android N or later")
            Toast.makeText(activity, "Sceneform requires Android N or later", Toast.LENGTH_LONG).show()
            activity.finish()
            return false
        }
        val openGlVersionString = (activity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
            .deviceConfigurationInfo
            .glEsVersion
        // parseDouble reads a dotted version string such as "3.1"; a value that is not a number
        // throws NumberFormatException to the caller.
        if (java.lang.Double.parseDouble(openGlVersionString) < ARSandboxActivityNew().MIN_OPENGL_VERSION) {
            Log.e(ARSandboxActivityNew().TAG, "Sceneform requires OpenGL ES 3.0 later")
            Toast.makeText(activity, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG)
                .show()
            activity.finish()
            return false
        }
        return true
    }

    /**
     * Returns the absolute form of the URI's path component. For the file URIs built in
     * selectImage that is the photo's location; for a content URI it would be the URI's path
     * segments, not a file on disk.
     */
    fun getPath(uri: Uri): String? {

        val f = File(uri.path)
        f.absolutePath
        return f.absolutePath

    }


    /**
     * Runs once from onCreate after bindWidgetReference: it sets the title, makes this activity
     * the click handler for every menu and toolbar view, and fills colorList, whose order sets the
     * swatch order in the text dialog.
     */
    fun init() {
        findViewById<TextView>(R.id.tvTitle).text = resources.getString(R.string.augmented_reality_sandbox)

        findViewById<ImageView>(R.id.ivShape).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivReset).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llJumbotron).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llBox).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCapsule).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llText).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llTorus).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llTube).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llPlane).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llPyramid).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llSphere).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCone).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.llCylinder).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivTranslate).setOnClickListener(this)
        findViewById<ImageView>(R.id.ivVideo).setOnClickListener(this)
        colorList.add(R.color.blue)
        colorList.add(R.color.dark_Pink)
        colorList.add(R.color.green)
        colorList.add(R.color.magenta)
        colorList.add(R.color.red)
        colorList.add(R.color.parrot)
        colorList.add(R.color.pink)
        colorList.add(R.color.purple)
        colorList.add(R.color.sky_blue)
        colorList.add(R.color.yellow)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera writes to the file given in EXTRA_OUTPUT, so the path comes from selectedUri
        // kept by selectImage; selectedUri!! throws if it is null.
        if (requestCode == PICK_IMAGE_CAMERA && resultCode == RESULT_OK) {
            filePathFirst = getPath(selectedUri!!)!!
            if (selectedNode == null) {
                return
            }
            // Only nodes placed as jumbotrons take this path.
            if (anchorNodeJumbotronList.any { it.rotatingNode == selectedNode }){
                // A fresh layout is inflated so the snapshot shows only the new photo. Camera
                // photos are scaled to display size unconditionally, unlike gallery images, which
                // are scaled only above 1 MB.
                viewJT = layoutInflater.inflate(R.layout.sandbox_jumbotron, null, false)
                ivImage = viewJT?.findViewById<ImageView>(R.id.ivImage)
                llRoot = viewJT?.findViewById<LinearLayout>(R.id.llRoot)
                var bitmap = BitmapFactory.decodeFile(filePathFirst)
                bitmap = scaleDownLargeImageWithAspectRatio(bitmap)
                ivImage?.setImageBitmap(bitmap)
                createCustomImageForJT()
                // The jumbotron model shows the picked image on material slots 2 to 5.
                var imageJT = Texture.builder().setSource(customBitmapJT).build()
                imageJT.thenAccept{b: Texture ->
                    MaterialFactory.makeOpaqueWithTexture(this, b)
                        .thenAccept {
                            it.setTexture("texture", b)
                            // selectedNode is read again when the material is ready, so if the
                            // selection changes while the texture builds, the new selection
                            // receives it. Each jumbotron holds its own renderable copy, so only
                            // this one changes.
                            if (selectedNode != null) {
                                selectedNode?.renderable
                                    ?.setMaterial(2, it)
                                selectedNode?.renderable
                                    ?.setMaterial(3, it)
                                selectedNode?.renderable
                                    ?.setMaterial(4, it)
                                selectedNode?.renderable
                                    ?.setMaterial(5, it)
                            }
                        }
                }
               } else {
                // Other shapes take the photo straight from the file with the shared sampler.
                // setMaterial without an index replaces submesh 0 only, so a cone's slot 1 or a
                // pyramid's slots 1 to 4 keep the event_wizard material.
                var image = Texture.builder().setSource(this, Uri.fromFile(File(filePathFirst)))
                    .setSampler(sampler).build()
                image.thenAccept { b: Texture ->
                    MaterialFactory.makeOpaqueWithTexture(this, b)
                        .thenAccept {
                            it.setTexture("texture", b)
                            if (selectedNode != null) {
                                selectedNode!!.renderable!!
                                    .setMaterial(it)
                            }
                        }
                }
            }
        } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == RESULT_OK && data != null) {
            // The gallery returns a content URI whose DATA column gives the file path. A null
            // cursor, no row, a missing column or a null value each end handling silently, and
            // finally closes the cursor on every path, including those returns.
            val selectedImage = data.data
            val filePathColumns: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
            val cursor: Cursor = contentResolver.query(selectedImage!!, filePathColumns, null, null, null) ?: return
            try {
                if (!cursor.moveToFirst()) return
                val columnIndex: Int = cursor.getColumnIndex(filePathColumns[0])
                if (columnIndex < 0 || cursor.isNull(columnIndex)) return
                filePathFirst = cursor.getString(columnIndex)
            } finally {
                cursor.close()
            }
            // As with the camera, the path is recorded even when nothing is selected.
            if (selectedNode == null) {
                return
            }
            if (anchorNodeJumbotronList.any { it.rotatingNode == selectedNode }){
                viewJT = layoutInflater.inflate(R.layout.sandbox_jumbotron, null, false)
                ivImage = viewJT?.findViewById<ImageView>(R.id.ivImage)
                llRoot = viewJT?.findViewById<LinearLayout>(R.id.llRoot)

                var file = File(filePathFirst)
                var bitmap = BitmapFactory.decodeFile(filePathFirst)
                // Only images larger than 1 MB are scaled down.
                if(file.length()/1024 > 1024){
                    bitmap = scaleDownLargeImageWithAspectRatio(bitmap!!)
                }

                ivImage?.setImageBitmap(bitmap)

                createCustomImageForJT()

                var imageJT = Texture.builder().setSource(customBitmapJT).build()
                imageJT.thenAccept{b: Texture ->
                    MaterialFactory.makeOpaqueWithTexture(this, b)
                        .thenAccept {
                            it.setTexture("texture", b)
                            if (selectedNode != null) {
                                // These are the slots that received bitmapJT when the model
                                // loaded; the !! throws if the node has no renderable.
                                selectedNode?.renderable!!
                                    .setMaterial(2,  it)

                                selectedNode?.renderable!!
                                    .setMaterial(3,  it)

                                selectedNode?.renderable!!
                                    .setMaterial(4,  it)

                                selectedNode?.renderable!!
                                    .setMaterial(5,  it)
                            }
                        }
                }
              }
            else {
                var image = Texture.builder().setSource(this, Uri.fromFile(File(filePathFirst)))
                    .setSampler(sampler).build()
                image.thenAccept { b: Texture ->
                    MaterialFactory.makeOpaqueWithTexture(this, b)
                        .thenAccept {
                            it.setTexture("texture", b)
                            if (selectedNode != null) {
                                selectedNode!!.renderable!!
                                    .setMaterial( it)
                            }
                        }
                }
            }
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()

    }

    /**
     * Every shape button runs the same steps: switch plane finding to horizontal, hide the menu,
     * anchor a point one meter ahead, attach a copy of the preloaded renderable, and record the
     * anchor and node in that shape's list. An exception from any branch is printed and the tap
     * is ignored.
     */
    override fun onClick(v: View?) {

        try {
        // A null view matches no branch and nothing happens.
        when (v?.id) {
            R.id.ivShape -> {
                // The shape menu toggles between visible and gone; every placement branch hides it
                // again.
                if (findViewById<LinearLayout>(R.id.llShapeMenu).visibility == View.GONE) {
                    findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE
                }
            }


            R.id.llBox -> {
                // The box branch has its own try, so its failures are printed here; the other
                // branches rely on the outer one.
                try {
                    // Plane finding is switched to horizontal on every placement, and configure is
                    // called even if the mode is already set.
                    val session = arFragment?.arSceneView?.session!!
                    val config = session.config
                    config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                    session.configure(config)
                    findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                    // The !! throws before a first AR frame exists, and createAnchor throws when
                    // the session is not tracking; either way the tap is dropped.
                    val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                        Pose.makeTranslation(0f, 0f, -1f)
                    ).extractTranslation()
                    val anchor = session.createAnchor(ray)
                    val anchorNode = AnchorNode(anchor)
                    val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                    // Each node gets its own copy, so retexturing in onActivityResult changes one
                    // node. A box tapped before boxRenderable loads gets a null renderable.
                    node.setRenderable(boxRenderable?.makeCopy())
                    node.rotationController.isEnabled = false

                    node.setParent(anchorNode)
                    arFragment!!.arSceneView.scene.addChild(anchorNode)
                    node.pauseAnimation()
                    val anchorNodeModel = AnchorNodeModel()
                    anchorNodeModel.anchorNode = anchorNode
                    anchorNodeModel.rotatingNode = node
                    anchorNodeBoxList.add(anchorNodeModel)
                    // Re-registering listeners after the append gives the new node the index it
                    // now holds.
                    setBoxListener()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            R.id.llJumbotron -> {
                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                // The copy is kept in jumbotronRenderableCopy as well as set on the node.
                jumbotronRenderableCopy = jumbotronRenderable?.makeCopy()
                node.setRenderable(jumbotronRenderableCopy)
                node.rotationController.isEnabled = false

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodeJumbotronList.add(anchorNodeModel)
                setJumbotronListener()

            }

            R.id.llCapsule -> {
                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                node.setRenderable(capsuleRenderable?.makeCopy())
                node.rotationController.isEnabled = false
                // Capsule, cone and pyramid nodes get scale controller limits of 0.2 to 0.4, torus
                // and tube get 0.1 to 0.2, and box, cylinder, plane, sphere and jumbotron keep the
                // controller's defaults.
                node.scaleController?.maxScale = 0.4f
                node.scaleController?.minScale = 0.2f

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodeCapsuleList.add(anchorNodeModel)
                setCapsuleListener()
            }
            R.id.llCone -> {
                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                node.setRenderable(coneRenderable?.makeCopy())
                node.rotationController.isEnabled = false
                node.scaleController?.maxScale = 0.4f
                node.scaleController?.minScale = 0.2f

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodeConeList.add(anchorNodeModel)
                setConeListener()
            }
            R.id.llCylinder -> {
                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                node.setRenderable(cylinderRenderable?.makeCopy())
                node.rotationController.isEnabled = false

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodeCylinderList.add(anchorNodeModel)
                setCylinderListener()
            }
            R.id.llPlane -> {
                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                node.setRenderable(planeRenderable?.makeCopy())
                node.rotationController.isEnabled = false

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodePlaneList.add(anchorNodeModel)
                setPlaneListener()
            }
            R.id.llPyramid -> {

                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                node.setRenderable(pyramidRenderable?.makeCopy())
                node.rotationController.isEnabled = false
                node.scaleController?.maxScale = 0.4f
                node.scaleController?.minScale = 0.2f

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodePyramidList.add(anchorNodeModel)
                setPyramidListener()

            }
            R.id.llSphere -> {
                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                node.setRenderable(sphereRenderable?.makeCopy())
                node.rotationController.isEnabled = false

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodeSphereList.add(anchorNodeModel)
                setSphereListener()
            }
            R.id.llText -> {
                // -1 tells the dialog to create a new text node rather than edit one; placement
                // happens in its Done handler.
                showAddTextDialog(-1)

            }
            R.id.llTorus -> {
                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                node.setRenderable(torusRenderable?.makeCopy())
                node.rotationController.isEnabled = false
                node.scaleController?.maxScale = 0.2f
                node.scaleController?.minScale = 0.1f

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodeTorusList.add(anchorNodeModel)
                setTorusListener()
            }
            R.id.llTube -> {
                val session = arFragment?.arSceneView?.session!!
                val config = session.config
                config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                session.configure(config)
                findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                    Pose.makeTranslation(0f, 0f, -1f)
                ).extractTranslation()
                val anchor = session.createAnchor(ray)
                val anchorNode = AnchorNode(anchor)
                val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                node.setRenderable(tubeRenderable?.makeCopy())
                node.rotationController.isEnabled = false
                node.scaleController?.maxScale = 0.2f
                node.scaleController?.minScale = 0.1f

                node.setParent(anchorNode)
                arFragment!!.arSceneView.scene.addChild(anchorNode)
                node.pauseAnimation()
                val anchorNodeModel = AnchorNodeModel()
                anchorNodeModel.anchorNode = anchorNode
                anchorNodeModel.rotatingNode = node
                anchorNodeTubeList.add(anchorNodeModel)
                setTubeListener()
            }
            R.id.ivBack -> {
                // The back icon goes through onBackPressed, which runs only the default back
                // handling.
                onBackPressed()
            }
            R.id.ivReset -> {
                // Finishing and restarting with the same intent, both without transition
                // animation, yields a new instance with empty lists and freshly loaded
                // renderables, which clears every placed node.
                finish()
                overridePendingTransition(0, 0)
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
            R.id.ivVideo -> {
                // Request code 0 has no branch in onRequestPermissionsResult, so granting audio
                // does not start recording; the next tap on the icon does.
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
                } else {
                    toggleRecording()
                }
            }

        }
        } catch (e: Exception) {
            // Exceptions from any branch other than the box one end here and are only printed.
            e.printStackTrace()
        }

    }



    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Only selectedUri survives recreation; placed nodes and lists do not.
        outState.putParcelable("selectedUri", selectedUri)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored before the support check, so a camera result delivered after recreation can
        // still find its file.
        if (savedInstanceState != null) selectedUri = savedInstanceState.getParcelable("selectedUri")
        // Unsupported devices get a toast and finish() inside the check, and returning before
        // setContentView skips all set-up.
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

        // Only request code 2 is handled. A grant opens the image chooser once write storage
        // access is confirmed; a denial or empty result opens this app's details page in Settings
        // with a toast. Other codes, including 0 from the video button, fall through with no
        // action.
        when (requestCode) {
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
                val intent = Intent()
                // The action string is that of Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and
                // the package URI selects this app.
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


    /**
     * Fits the image onto a display-sized canvas. Width and height are rounded up to hundreds and
     * reduced by their gcd to a small aspect ratio, then a factor grows in 0.2 steps. Example:
     * 1234 by 567 rounds to 1300 by 600, gcd 100, ratio 13:6; on a 1080 by 2000 display the loop
     * stops near factor 83.2, the first whose width exceeds 1080, giving about 1081 by 499, drawn
     * centred.
     */
    fun scaleDownLargeImageWithAspectRatio(image: Bitmap): Bitmap? {
        val ratio = 0.2f
        // Rounds up to the next multiple of 100: 567 / 100 is 5.67, ceil gives 6, times 100 is
        // 600.
        val scale =
            Math.ceil(image.height.toFloat() / 100.0) * 100.0
        val newHeight = scale.toInt()
        val scale1 =
            Math.ceil(image.width.toFloat() / 100.0) * 100.0
        val newWidth = scale1.toInt()
        val gcd: BigInteger = BigInteger.valueOf(newHeight.toLong())
            .gcd(BigInteger.valueOf(newWidth.toLong()))
        val ratioWidth = newWidth / gcd.toInt()
        val ratioHeight = newHeight / gcd.toInt()
        var fitWidth: Int

        // The default display's width and height in pixels set both the fit limits and the size of
        // the returned bitmap.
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
            // On exit, tempWidth and factor hold the first size whose width or height exceeds the
            // display.
            if (!(tempWidth <= fitWidth) || !(factor * ratioHeight <= fitHeight)) {
                break
            }
            factor = factor + ratio
        }
        val scaledImage =
            Bitmap.createScaledBitmap(image, tempWidth.toInt(), (factor * ratioHeight).toInt(), true)

        val ScWidth = fitWidth
        val ScHeight = fitHeight
        // The offsets centre the scaled image; on an axis where it is larger the offset is
        // negative or, after integer division, zero, and the overflow is clipped by the canvas.
        // With 1081 wide on 1080, (1080 − 1081) / 2 is 0.
        val left = (ScWidth - scaledImage.width) / 2
        val top = (ScHeight - scaledImage.height) / 2
        // RGB_565 has no alpha and the new bitmap starts zeroed, so the border around the image is
        // black.
        val targetBitmap = Bitmap.createBitmap(ScWidth, ScHeight, Bitmap.Config.RGB_565)
        val canvas = Canvas(targetBitmap)
        canvas.drawBitmap(scaledImage, left.toFloat(), top.toFloat(), null)
        return targetBitmap
    }

    /**
     * Offers camera, gallery and cancel in a non-cancelable list dialog; choosing any item closes
     * it, so Cancel does nothing else. The try covers building and showing the dialog only; the
     * item handlers run later, outside it.
     */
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
            builder.setItems(items, DialogInterface.OnClickListener { dialog, which ->
                if (items[which] == getString(R.string.take_photo)) {
                    dialog.dismiss()

                    // The Images folder under appFolderName on external storage is created if
                    // missing, so the photo file's parent directory exists.
                    val imagesDir =
                        File(
                            Environment.getExternalStorageDirectory()
                                .toString() + "/" + MyConstants.appFolderName + "/Images"
                        )
                    if (!imagesDir.exists()) {
                        imagesDir.mkdirs()
                    }
                    val intentCamera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // Timestamped names keep each capture in its own file.
                    val photoFile =
                        File(
                            Environment.getExternalStorageDirectory(),
                            "/" + MyConstants.appFolderName + "/Images/Image_" + System.currentTimeMillis() + ".jpeg"
                        )

                    // selectedUri keeps a file URI for getPath in onActivityResult, while the
                    // camera receives a FileProvider content URI for the same file. getUriForFile
                    // throws IllegalArgumentException if no provider path for that authority
                    // covers the file.
                    selectedUri = Uri.fromFile(photoFile)

                    intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(applicationContext, applicationContext.packageName + ".my.package.name.provider", photoFile))
                    // The grant flags let the camera app write through the content URI.
                    intentCamera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    startActivityForResult(intentCamera, PICK_IMAGE_CAMERA)
                }
                if (items[which] == getString(R.string.choose_from_gallery)) {
                    dialog.dismiss()
                    val intent =
                        Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    // ACTION_PICK on the external images table returns a content URI in the
                    // result's data, read through the DATA column in onActivityResult.
                    startActivityForResult(intent, PICK_IMAGE_GALLERY)
                }
            })
            builder.show()
        } catch (e: Exception) {
            // The toast text reports a camera permission error whatever exception occurs while
            // building or showing the dialog.
            Toast.makeText(this, getString(R.string.camera_permission_error), Toast.LENGTH_SHORT)
                .show()
            e.printStackTrace()
        }
    }
}
