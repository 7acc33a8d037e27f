package com.lanlenor.arsandbox.activity

import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.arsandbox.adapter.ColorAdapter
import com.lanlenor.arsandbox.ar.RotatingTransformableNode
import com.lanlenor.arsandbox.ar.VideoRecorder
import com.lanlenor.arsandbox.fragment.WritingArFragment
import com.lanlenor.arsandbox.model.AnchorNodeModel
import com.lanlenor.arsandbox.others.BMACPermissions
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.ViewRenderable

/**
 * Callers must only start this activity on API 24 (Nougat) or newer; lint flags calls made below
 * that level.
 */
@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {

    private val TAG = ARSandboxActivity::class.java.simpleName
    private val MIN_OPENGL_VERSION = 3.0
    /**
     * Camera and gallery request codes must stay distinct so the returned result can be matched to
     * its source.
     */
    private val PICK_IMAGE_CAMERA = 1
    private val PICK_IMAGE_GALLERY = 2

    /**
     * Renderables stay null until built, so check them before attaching to a node.
     */
    private var imageRenderable: ViewRenderable? = null
    private var textRenderable: ViewRenderable? = null
    var arFragment: WritingArFragment? = null
    private var llRoot: LinearLayout? = null
    private var ivImage: ImageView? = null
    var selectedNode: RotatingTransformableNode? = null
    private var viewJT: View? = null
    /**
     * Built during construction, before the activity has a base context, so it must not use this
     * as a Context until onCreate.
     */
    private val bmacPermissions = BMACPermissions(this)

    private var filePathFirst = ""
    private var boxRenderable: ModelRenderable? = null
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
    private var jumbotronRenderableCopy: ModelRenderable? = null
    private var customBitmapJT: Bitmap? = null
    private var videoRecorder: VideoRecorder? = null
    private var selectedNodeStr = ""
    private var TextAdded = ""
    private var videoPath = ""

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

    private var colorList = ArrayList<Int>()
    private var colorAdapter: ColorAdapter? = null
    /**
     * Index into colorList; 0 is valid only once the list holds at least one color.
     */
    private var colorPosition = 0 // default selected color position
    private var selectedUri: Uri? = null

    private var anchorNode: AnchorNode? = null

    private var rotatingNodeJumbotron: RotatingTransformableNode? = null
    private var rotatingNodeImage: RotatingTransformableNode? = null

    private val andy = Node()
    /**
     * A bare AnchorNode carries no anchor until one is set, so startNode and endNode have no world
     * position before that.
     */
    private val endNode = AnchorNode()
    private val startNode = AnchorNode()

    private var sampler: Texture.Sampler? = null

}
