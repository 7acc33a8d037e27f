package com.lanlenor.arsandbox.activity

import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.media.CamcorderProfile
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.lanlenor.arsandbox.R
import com.lanlenor.arsandbox.ar.RotatingTransformableNode
import com.lanlenor.arsandbox.ar.VideoRecorder
import com.lanlenor.arsandbox.fragment.WritingArFragment
import com.lanlenor.arsandbox.model.AnchorNodeModel
import com.lanlenor.arsandbox.others.BMACPermissions
import com.lanlenor.arsandbox.others.Utils
import com.github.angads25.toggle.interfaces.OnToggledListener
import com.github.angads25.toggle.model.ToggleableView
import com.github.angads25.toggle.widget.LabeledSwitch
import java.util.ArrayList

/**
 * The whole activity is limited to API 24 and above.
 */
@RequiresApi(api = Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {

    var arFragment: WritingArFragment? = null
    var selectedNode: RotatingTransformableNode? = null
    private val bmacPermissions = BMACPermissions(this)
    private var llRoot: LinearLayout? = null
    private var bitmapJT: Bitmap? = null
    private var customBitmapJT: Bitmap? = null
    /**
     * Reading this before bindWidgetReference runs throws UninitializedPropertyAccessException.
     */
    private lateinit var videoRecorder: VideoRecorder
    /**
     * There is one list per shape type. The animation toggle searches all of them for the selected
     * node.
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

    private fun bindWidgetReference() {
        // This runs only after the content view is set, so R.id.ux_fragment can be found. If that
        // fragment is missing, the non-null assertions below throw. If it is not a
        // WritingArFragment, the cast throws.
        arFragment =
            supportFragmentManager.findFragmentById(R.id.ux_fragment) as WritingArFragment?
        arFragment!!.planeDiscoveryController.hide()
        // Hiding the discovery controller and clearing its instruction view keeps the
        // plane-finding hint off the screen, and the plane renderer is hidden as well.
        arFragment!!.planeDiscoveryController.setInstructionView(null)
        arFragment!!.arSceneView.planeRenderer.isVisible = false

        videoRecorder = VideoRecorder(this)
        // The recorder takes the orientation at bind time. A later rotation does not update it
        // from here.
        val orientation: Int = resources.configuration.orientation
        videoRecorder.setVideoQuality(CamcorderProfile.QUALITY_1080P, orientation)
        videoRecorder.setSceneView(arFragment!!.arSceneView)

        val ivBack: ImageView = findViewById(R.id.ivBack)
        // MULTIPLY tints the icon with Utils.iconColor while keeping its transparent areas.
        ivBack.setColorFilter(ContextCompat.getColor(this, Utils.iconColor), PorterDuff.Mode.MULTIPLY)

        val ivReset: ImageView = findViewById(R.id.ivReset)
        ivReset.setColorFilter(ContextCompat.getColor(this, Utils.iconColor), PorterDuff.Mode.MULTIPLY)

        val ivTranslate: ImageView = findViewById(R.id.ivTranslate)
        ivTranslate.setColorFilter(ContextCompat.getColor(this, Utils.iconColor), PorterDuff.Mode.MULTIPLY)
    }

    private fun bindWidgetEvents() {

        // Animation toggle.
        val labeledSwitchAnimate: LabeledSwitch = findViewById<LabeledSwitch>(R.id.labeledSwitchAnimate)
        // The node's own animation and the animated flag on its model entry are changed together
        // so they stay in step. Nothing happens when no node is selected.
        labeledSwitchAnimate.setOnToggledListener(object : OnToggledListener {
            override fun onSwitched(toggleableView: ToggleableView?, isOn: Boolean) {
                if (isOn) {
                    if (selectedNode != null) {
                        selectedNode!!.resumeAnimation()
                        // Every list is scanned in full with no early exit, so each entry whose
                        // rotatingNode equals the selected node gets the flag, even if the node
                        // appears in more than one list.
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
                    if (selectedNode != null) {
                        // Same scan as the "on" branch, clearing the flag instead of setting it.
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
        ivGallery.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Without write permission this tap only asks for it and does not open the picker.
                // The user has to tap again once permission is granted.
                if (bmacPermissions.checkPermissionForWriteExternalStorage()) {
                    selectImage()
                } else {
                    bmacPermissions.requestPermissionForWriteExternalStorage(this@ARSandboxActivityNew)
                }
            }

        })
    }

    private fun createCustomImageForJT() {
        // The view is measured with UNSPECIFIED in both directions so it takes its content size
        // even when it has never been attached or laid out. It is then laid out at 0,0 with that
        // size so the drawing cache has real dimensions to render into.
        llRoot!!.isDrawingCacheEnabled = true
        llRoot!!.measure(
            View.MeasureSpec.makeMeasureSpec(
                0,
                View.MeasureSpec.UNSPECIFIED
            ),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        llRoot!!.layout(0, 0, llRoot!!.measuredWidth, llRoot!!.measuredHeight)
        llRoot!!.buildDrawingCache(true)

        // The cache is copied into a new bitmap before caching is turned off, because disabling
        // the drawing cache discards the cache bitmap the copy is taken from.
        customBitmapJT = Bitmap.createBitmap(llRoot!!.drawingCache)

        llRoot!!.isDrawingCacheEnabled = false
        // The copy is then passed through the transparency step, so customBitmapJT holds the
        // processed image and not the raw capture.
        customBitmapJT = Utils().makeJumbotronImageTransparent(this, customBitmapJT!!, false)
    }

    /**
     * Same capture sequence as createCustomImageForJT, but the result goes to bitmapJT. llRoot
     * must be set before this is called.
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

        // The copy has to happen while caching is still enabled, because the next step drops the
        // cache.
        bitmapJT = Bitmap.createBitmap(llRoot?.drawingCache!!)

        llRoot?.isDrawingCacheEnabled = false

        bitmapJT = Utils().makeJumbotronImageTransparent(this, bitmapJT!!, false)
    }

}
