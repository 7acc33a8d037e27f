package com.lanlenor.arsandbox.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.lanlenor.arsandbox.R
import com.lanlenor.arsandbox.ar.RotatingTransformableNode
import com.lanlenor.arsandbox.fragment.WritingArFragment
import com.lanlenor.arsandbox.model.AnchorNodeModel
import com.google.ar.core.Config
import com.google.ar.core.Pose
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.rendering.ModelRenderable
import java.util.ArrayList

/**
 * Handles clicks on the shape menu, text, navigation and video buttons, and places the
 * chosen shape one meter in front of the camera.
 */
@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {

    /**
     * This must be set before any shape button is used, since the shape branches dereference its
     * session, frame and transformation system with !!.
     */
    var arFragment: WritingArFragment? =null


    private var boxRenderable: ModelRenderable? = null
    private var capsuleRenderable: ModelRenderable? = null
    private var coneRenderable: ModelRenderable? = null
    private var cylinderRenderable: ModelRenderable? = null
    private var jumbotronRenderable: ModelRenderable? = null
    private var jumbotronRenderableCopy: ModelRenderable? = null
    private var planeRenderable: ModelRenderable? = null
    private var pyramidRenderable: ModelRenderable? = null
    private var sphereRenderable: ModelRenderable? = null
    private var torusRenderable: ModelRenderable? = null
    private var tubeRenderable: ModelRenderable? = null
    /**
     * Every shape button runs the same steps: switch plane finding to horizontal, hide the menu,
     * anchor a point one meter ahead, attach a copy of the preloaded renderable, and record the
     * anchor and node in that shape's list. Only the box branch catches exceptions.
     */
    override fun onClick(v: View?) {

        when (v?.id) {
            R.id.ivShape -> {
                // Only GONE counts as hidden. A menu that is VISIBLE or INVISIBLE is set to GONE.
                if (findViewById<LinearLayout>(R.id.llShapeMenu).visibility == View.GONE) {
                    findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE
                }
            }


            R.id.llBox -> {
                try {
                    // Any exception in this branch is printed and the tap is ignored. This
                    // includes a null session, frame or transformation system before AR is ready.
                    val session = arFragment?.arSceneView?.session!!
                    val config = session.config
                    // The config is reapplied on every placement, before the anchor is created.
                    config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                    session.configure(config)
                    findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE

                    // The camera looks down its negative Z axis, so composing a -1 translation
                    // gives the point one meter straight ahead of the screen. extractTranslation
                    // keeps only that position, so the anchor has identity rotation and the shape
                    // stays level instead of tilting with the phone.
                    val ray = arFragment?.arSceneView?.arFrame?.camera?.displayOrientedPose!!.compose(
                        Pose.makeTranslation(0f, 0f, -1f)
                    ).extractTranslation()
                    val anchor = session.createAnchor(ray)
                    val anchorNode = AnchorNode(anchor)
                    val node = RotatingTransformableNode(arFragment?.transformationSystem!!, false)
                    // makeCopy gives each placed node its own renderable instance. If the box
                    // model has not finished loading, this is null and the node is added with
                    // nothing to draw.
                    node.setRenderable(boxRenderable?.makeCopy())
                    // Disabling the rotation controller stops the twist gesture from turning the
                    // shape. Dragging and pinch scaling stay available.
                    node.rotationController.isEnabled = false

                    node.setParent(anchorNode)
                    arFragment!!.arSceneView.scene.addChild(anchorNode)
                    // The node is attached to the scene first and then paused, so a newly placed
                    // shape starts still.
                    node.pauseAnimation()
                    val anchorNodeModel = AnchorNodeModel()
                    anchorNodeModel.anchorNode = anchorNode
                    anchorNodeModel.rotatingNode = node
                    // Each tap adds one entry pairing the anchor with its node. Nothing in this
                    // class removes entries, so the list grows with every placement.
                    anchorNodeBoxList.add(anchorNodeModel)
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
                // Each jumbotron placement overwrites this field, so it holds only the most
                // recently placed copy.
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
                // Pinch scaling is clamped to between 0.2 and 0.4 of the model's size. Torus and
                // tube use 0.1 to 0.2, and the other shapes keep the controller's defaults.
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
                onBackPressed()
            }
            R.id.ivReset -> {
                // Reset relaunches this activity with its own intent, which drops every anchor and
                // node. Calling overridePendingTransition(0, 0) after both finish and
                // startActivity suppresses the exit and enter animations, so the scene simply
                // clears.
                finish()
                overridePendingTransition(0, 0)
                startActivity(getIntent());
                overridePendingTransition(0, 0);
            }
            R.id.ivVideo -> {
                if (ContextCompat.checkSelfPermission(
                        this,
                        Manifest.permission.RECORD_AUDIO
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    // Without RECORD_AUDIO, this tap only asks for it with request code 0 and does
                    // not start recording.
                    ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), 0)
                } else {
                    toggleRecording()
                }
            }

        }

    }


    /**
     * These lists must be assigned before the first shape tap, because add() on an unset lateinit
     * throws UninitializedPropertyAccessException. There is one list per shape type, kept in
     * placement order.
     */
    lateinit var anchorNodeBoxList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodeTorusList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodeTubeList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodePyramidList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodeSphereList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodeConeList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodeCapsuleList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodePlaneList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodeJumbotronList : ArrayList<AnchorNodeModel>
    lateinit var  anchorNodeCylinderList : ArrayList<AnchorNodeModel>

}
