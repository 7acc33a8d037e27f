package com.lanlenor.arsandbox.activity

import android.app.Dialog
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lanlenor.arsandbox.R
import com.lanlenor.arsandbox.adapter.ColorAdapter
import com.lanlenor.arsandbox.ar.RotatingTransformableNode
import com.lanlenor.arsandbox.fragment.WritingArFragment
import com.lanlenor.arsandbox.model.AnchorNodeModel
import com.lanlenor.arsandbox.others.Utils
import com.google.ar.core.Config
import com.google.ar.core.Pose
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.rendering.ViewRenderable

// This file holds one part of the ARSandboxActivityNew class: the code that builds and shows
// the dialog for adding or editing sandbox text, including font choice, colour choice and
// placing the text in the AR scene. Members declared in other parts and used here:
//   fun setTextListener()
//   var textAdded: String
@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {
    var arFragment: WritingArFragment? = null

    private var textRenderable: ViewRenderable? = null
    private var colorList: ArrayList<Int> = ArrayList()
    var anchorNodeTextList: ArrayList<AnchorNodeModel> =
        ArrayList()
    private lateinit var colorAdapter: ColorAdapter
    /**
     * This is a field rather than a local, so a chosen colour carries over to later dialogs until
     * another swatch is tapped.
     */
    private var colorPosition = 0

    // editIndex is the position in anchorNodeTextList of the text being edited, or -1 to add new text
    fun showAddTextDialog(editIndex: Int) {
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
        etTextEditor.setText("")

        // A new adapter is built on each dialog open, over the shared colorList.
        colorAdapter= ColorAdapter(this@ARSandboxActivityNew, colorList)
        val layoutManager = LinearLayoutManager(this@ARSandboxActivityNew)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerViewColor.layoutManager = layoutManager
        recyclerViewColor.adapter = colorAdapter
        colorAdapter.setOnItemClickListener(object : ColorAdapter.ClickListener {
            override fun onItemClick(position: Int, v: View?) {
                colorPosition = position
                etTextEditor.setTextColor(colorList[position])
            }
        })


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
        // The font listeners below capture and reassign this variable, and Done reads it, so the
        // last tapped font is applied. If no font is tapped, Done applies Roboto, even when
        // editing.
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

        // In edit mode the fields are prefilled from the TextView already on the node. This relies
        // on that node's renderable being a ViewRenderable whose view is a TextView; the casts
        // throw otherwise. editIndex must also be a valid position in anchorNodeTextList.
        if (editIndex != -1) {
            val rn = anchorNodeTextList[editIndex].rotatingNode
            val viewRenderable: ViewRenderable = rn?.renderable as ViewRenderable
            val tvAdded = viewRenderable.view as TextView
            etTextEditor.setText(tvAdded.text)
            etTextEditor.typeface = tvAdded.typeface
            etTextEditor.setTextColor(getColor(colorList[colorPosition]))
        }

        tvDone.setOnClickListener {
            // The text is trimmed before the empty check, so whitespace-only input counts as empty
            // and the dialog stays open.
            textAdded = etTextEditor.text.toString().trim()
            if (TextUtils.isEmpty(textAdded)) {
                Utils().dialogMessage(this@ARSandboxActivityNew, "Please enter text")
            } else {
                // The dialog closes before the renderable is built, because the build completes
                // asynchronously in the callbacks below.
                dialog.dismiss()
                Utils().hideSoftKeyboard(this@ARSandboxActivityNew)
                val tvAdded = TextView(applicationContext)
                tvAdded.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                tvAdded.setTextColor(getColor(colorList[colorPosition]))
                tvAdded.text = textAdded
                tvAdded.typeface = customFont

                if (editIndex != -1) {
                    val rn = anchorNodeTextList[editIndex].rotatingNode
                    val viewRenderable: ViewRenderable = rn?.renderable as ViewRenderable

                    // The existing TextView is updated in place and rewrapped in a new renderable
                    // on the same node. The anchor and node are reused, so the edited text keeps
                    // its place in the scene.
                    val tvAdded = viewRenderable.view as TextView
                    tvAdded.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                    tvAdded.setTextColor(getColor(colorList[colorPosition]))
                    tvAdded.text = textAdded
                    tvAdded.typeface = customFont

                    ViewRenderable.builder().setView(applicationContext, tvAdded).build()
                        .thenAccept { renderable ->
                            anchorNodeTextList[editIndex].rotatingNode?.renderable = renderable
                            dialog.dismiss()
                        }
                } else {
                    ViewRenderable.builder().setView(applicationContext, tvAdded).build()
                        .thenAccept { renderable ->
                            textRenderable = renderable
                            // Plane finding is set to horizontal on the live session each time new
                            // text is placed.
                            val session = arFragment!!.arSceneView.session
                            val config = session!!.config
                            config.planeFindingMode = Config.PlaneFindingMode.HORIZONTAL
                            session.configure(config)

                            findViewById<LinearLayout>(R.id.llShapeMenu).visibility = View.GONE
                            // place the text one metre in front of the camera
                            val frame = arFragment!!.arSceneView.arFrame
                            val cameraPose = frame!!.camera.displayOrientedPose
                            // The camera looks down its own negative z axis, so -1 on z is one
                            // metre ahead of it.
                            val offset = Pose.makeTranslation(0f, 0f, -1f)
                            // extractTranslation keeps only the position, so the anchor is not
                            // tilted with the camera.
                            val offsetPose = cameraPose.compose(offset).extractTranslation()
                            val anchor =
                                session.createAnchor(offsetPose)
                            val node = AnchorNode(anchor)

                            val rotatingNode =   RotatingTransformableNode(
                                arFragment!!.transformationSystem, false)
                            rotatingNode.renderable=(textRenderable)
                            // The rotation gesture is disabled so the placed text cannot be
                            // twisted by touch.
                            rotatingNode.rotationController.isEnabled = false
                            rotatingNode.setParent(node)
                            arFragment!!.arSceneView.scene.addChild(node)
                            // Animation is paused only after the node is parented and added to the
                            // scene.
                            rotatingNode.pauseAnimation()

                            val anchorNodeNew = AnchorNodeModel()
                            anchorNodeNew.anchorNode=(node)
                            anchorNodeNew.rotatingNode=(rotatingNode)
                            // The position in this list is the editIndex later passed back to this
                            // dialog to edit the text.
                            anchorNodeTextList.add(anchorNodeNew)

                            setTextListener()
                        }
                }


            }
        }



        // The keyboard is shown when the dialog opens so typing can start at once.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        dialog.show()
        etTextEditor.requestFocus()
    }
}
