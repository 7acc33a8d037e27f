package com.lanlenor.arsandbox.activity

import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.arsandbox.R
import com.lanlenor.arsandbox.ar.RotatingTransformableNode
import com.google.ar.sceneform.AnchorNode
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.Texture
import java.io.File

// Sandbox setup and the handling of picked or captured images that become textures on the
// selected node. Relies on these members declared elsewhere in the class:
//   private fun createCustomImageForJT()
//   fun getPath(uri: Uri): String?
//   fun scaleDownLargeImageWithAspectRatio(image: Bitmap): Bitmap?
@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {

    private var ivImage: ImageView? = null
    private var llRoot: LinearLayout? = null
    var selectedUri: Uri? = null
    private var viewJT: View? = null
    private var customBitmapJT: Bitmap? = null
    private var jumbotronRenderableCopy: ModelRenderable? = null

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
        // Each call appends all ten colors again, so calling init twice leaves duplicates in
        // colorList.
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

    // Request codes; assigned in the class initializer.
    private val PICK_IMAGE_CAMERA: Int
    private val PICK_IMAGE_GALLERY: Int
    private var filePathFirst: String = ""

    private var sampler: Texture.Sampler? = null
    var TextAdded = ""
    private var colorList = ArrayList<Int>()
    val startNode = AnchorNode()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == PICK_IMAGE_CAMERA && resultCode == RESULT_OK) {
            // The camera result is read from selectedUri, not from data. The path is stored even
            // when no node is selected.
            filePathFirst = getPath(selectedUri!!)!!
            if (selectedNode == null) {
                return
            }
            // Both sides can be null, so a selected node with no renderable takes this jumbotron
            // path while jumbotronRenderableCopy is still unset.
            if (selectedNode!!.renderable == jumbotronRenderableCopy){
                // A fresh layout is inflated on every result, replacing viewJT, ivImage and
                // llRoot. With a null parent it is never attached to the screen.
                viewJT = layoutInflater.inflate(R.layout.sandbox_jumbotron, null, false)
                ivImage = viewJT?.findViewById<ImageView>(R.id.ivImage)
                llRoot = viewJT?.findViewById<LinearLayout>(R.id.llRoot)
                var bitmap = BitmapFactory.decodeFile(filePathFirst)
                // Unlike the gallery path, a captured image is always scaled, whatever its size.
                bitmap = scaleDownLargeImageWithAspectRatio(bitmap)
                ivImage?.setImageBitmap(bitmap)
                // The image is set on ivImage before this call, and customBitmapJT is read only
                // after it returns.
                createCustomImageForJT()
                // The jumbotron model shows the picked image on material slots 2 to 5.
                var imageJT = Texture.builder().setSource(customBitmapJT).build()
                // Texture and material are built asynchronously, so selectedNode is checked again
                // when they finish, and the material goes to whichever node is selected then.
                imageJT.thenAccept{b: Texture ->
                    MaterialFactory.makeOpaqueWithTexture(this, b)
                        .thenAccept {
                            it.setTexture("texture", b)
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
                // Only non-jumbotron textures get the sampler. The single-argument setMaterial
                // replaces only the first material slot.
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
            val selectedImage = data.data
            val filePathColumns: Array<String> = arrayOf(MediaStore.Images.Media.DATA)
            // The MediaStore DATA column gives a file path, which the code below passes to File
            // and BitmapFactory. The cursor is closed before any texture work starts.
            val c: Cursor = contentResolver.query(selectedImage!!, filePathColumns, null, null, null)!!
            c.moveToFirst()
            val columnIndex: Int = c.getColumnIndex(filePathColumns[0])
            filePathFirst = c.getString(columnIndex)
            c.close()
            if (selectedNode == null) {
                return
            }
            if (selectedNode!!.renderable == jumbotronRenderableCopy){
                viewJT = layoutInflater.inflate(R.layout.sandbox_jumbotron, null, false)
                ivImage = viewJT?.findViewById<ImageView>(R.id.ivImage)
                llRoot = viewJT?.findViewById<LinearLayout>(R.id.llRoot)

                var file = File(filePathFirst)
                var bitmap = BitmapFactory.decodeFile(filePathFirst)
                // Only images larger than 1 MB are scaled down.
                if(file.length()/1024 > 1024){
                    // Integer division in the size check: 1,049,599 bytes gives 1024 and is left
                    // as is, while 1,049,600 bytes gives 1025 and is scaled.
                    bitmap = scaleDownLargeImageWithAspectRatio(bitmap!!)
                }

                ivImage?.setImageBitmap(bitmap)

                createCustomImageForJT()

                var imageJT = Texture.builder().setSource(customBitmapJT).build()
                // Same as the camera path: selectedNode is checked again when the asynchronous
                // texture and material are ready.
                imageJT.thenAccept{b: Texture ->
                    MaterialFactory.makeOpaqueWithTexture(this, b)
                        .thenAccept {
                            it.setTexture("texture", b)
                            if (selectedNode != null) {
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


    /**
     * Target of every texture applied in onActivityResult. If it is null there, the result is
     * dropped after the path is stored.
     */
    var selectedNode: RotatingTransformableNode? = null

    override fun onBackPressed() {
        super.onBackPressed()

    }
}
