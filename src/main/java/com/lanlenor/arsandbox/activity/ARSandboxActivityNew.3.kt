package com.lanlenor.arsandbox.activity

import android.graphics.Bitmap
import android.os.Build
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import com.lanlenor.arsandbox.R
import com.lanlenor.arsandbox.model.AnchorNodeModel
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.Material
import com.google.ar.sceneform.rendering.MaterialFactory
import com.google.ar.sceneform.rendering.ModelRenderable
import com.google.ar.sceneform.rendering.ShapeFactory
import com.google.ar.sceneform.rendering.Texture
import com.google.ar.sceneform.rendering.ViewRenderable

/**
 * Sceneform's loaders return CompletableFuture, and thenAccept and exceptionally need API 24 (N).
 */
@RequiresApi(Build.VERSION_CODES.N)
class ARSandboxActivityNew : AppCompatActivity(), View.OnClickListener {
    private var planeRenderable: ModelRenderable? = null

    private var bitmapJT: Bitmap? = null
    private var boxRenderable: ModelRenderable? = null
    private var sphereRenderable: ModelRenderable? = null
    private var jumbotronRenderable: ModelRenderable? = null
    private var coneRenderable: ModelRenderable? = null
    private var pyramidRenderable: ModelRenderable? = null
    private var cylinderRenderable: ModelRenderable? = null
    private var torusRenderable: ModelRenderable? = null
    private var capsuleRenderable: ModelRenderable? = null
    private var tubeRenderable: ModelRenderable? = null
    private var imageRenderable: ViewRenderable? = null

    private var viewJT: View? = null
    private lateinit var llRoot: LinearLayout
    private var ivImage: ImageView? = null

    internal lateinit var anchorNodeBoxList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodeConeList: ArrayList<AnchorNodeModel>
    internal lateinit var anchorNodeCapsuleList: ArrayList<AnchorNodeModel>

    private lateinit var sampler: Texture.Sampler

    /**
     * Returns the content view's centre in pixels, with z fixed at 0. For example, 1080x1920 gives
     * (540, 960, 0). Before layout the width and height are 0, so this gives the origin.
     */
    private fun getScreenCenter(): Vector3 {
        val vw = findViewById<View>(android.R.id.content)
        return Vector3((vw.width / 2f),
                (vw.height / 2f), 0f)

    }

    private fun initializeObjectRenderables() {

        // Every texture built below reads this sampler, so it must be assigned first. REPEAT tiles
        // the image when UVs fall outside 0 to 1.
        sampler = Texture.Sampler.builder()
                .setMinFilter(Texture.Sampler.MinFilter.LINEAR)
                .setWrapMode(Texture.Sampler.WrapMode.REPEAT)
                .build()

        // Inflated with no parent, so the view is not attached and the root's layout params from
        // the XML are dropped.
        viewJT = layoutInflater.inflate(R.layout.sandbox_jumbotron, null, false)
        ivImage = viewJT!!.findViewById(R.id.ivImage)
        llRoot = viewJT!!.findViewById(R.id.llRoot)

        // This runs before any loading starts. bitmapJT is read only later, when the jumbotron
        // model finishes loading at 104.
        createImageForJT()

        Texture.builder()
                .setSource(this, R.drawable.event_wizard)
                .setSampler(sampler)
                .build()
                .thenAccept { texture: Texture? ->
                    MaterialFactory.makeOpaqueWithTexture(this, texture)
                            .thenAccept { material: Material? ->

                                val cubeSize = Vector3(0.20f, 0.20f, 0.20f)
                                // A cube with zero depth gives a flat 0.4 by 0.2 slab.
                                val planeSize = Vector3(0.4f, 0.2f, 0.0f)
                                val scaleVector = Vector3(0.1f, 1.5f, 0.1f)
                                val sphereCenter = Vector3(0.0f, 0.0f, 0.0f)

                                // Sizes are in metres: a 0.2 m cube, a sphere of radius 0.1, and a
                                // cylinder of radius 0.1 and height 0.5, all centred on the
                                // origin. All four share one material, so a change to it shows on
                                // every one of them.
                                boxRenderable = ShapeFactory.makeCube(cubeSize, sphereCenter, material)
                                sphereRenderable = ShapeFactory.makeSphere(0.1f, sphereCenter, material)
                                planeRenderable = ShapeFactory.makeCube(planeSize, sphereCenter, material)
                                cylinderRenderable = ShapeFactory.makeCylinder(0.1f, 0.5f,sphereCenter, material)
                            }

                }

        // imageRenderable stays null until this completes. No failure handler is attached.
        ViewRenderable.builder()
                .setView(this, R.layout.ar_sandbox_image)
                .build()
                .thenAccept {
                    imageRenderable = it
                }

        val jt = ModelRenderable.builder()
                .setSource(this, R.raw.jumbotron_flipped)
                .build()

        jt.thenAccept { tableRenderable ->
            jumbotronRenderable = tableRenderable

            // The five texture loads below finish in no set order. Each one writes different
            // submesh indices, so their order does not matter. Slots 2 to 5 share the bitmap
            // texture, 6 and 7 take the ring images, 1 takes the bottom surface, and slot 0 keeps
            // the model's own material.
            Texture.builder().setSource(bitmapJT)
                    .build().thenAccept { texture: Texture? ->
                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->
                                    material.setTexture("texture", texture)
                                    // The field is read again here instead of using the callback
                                    // argument, so this check guards against it being cleared
                                    // before the material arrives.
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
            val toast = Toast.makeText(this, "Unable to load renderable", Toast.LENGTH_LONG)
            toast.setGravity(Gravity.CENTER, 0, 0)
            toast.show()
            null
        }

        // jumbotron render ends

        val cone = ModelRenderable.builder()
                .setSource(this, R.raw.obj_cone1)
                .build()

        cone.thenAccept { tableRenderable ->
            coneRenderable = tableRenderable

            // Each shape builds its own texture and material from the same drawable. A material
            // change on one shape does not reach the others.
            Texture.builder()
                    .setSource(this, R.drawable.event_wizard)
                    .setSampler(sampler)
                    .build().thenAccept { texture: Texture? ->

                        MaterialFactory.makeOpaqueWithTexture(this, texture)
                                .thenAccept { material: Material ->

                                    material.setTexture("texture", texture)
                                    if (coneRenderable != null)
                                    {
                                        // Submesh indices must exist in the loaded model. The cone
                                        // uses slots 0 and 1.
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
                                        // The pyramid model takes the same material on submeshes 0
                                        // to 4.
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

        // The model from R.raw.scene is stored as capsuleRenderable.
        val round = ModelRenderable.builder()
                .setSource(this, R.raw.scene)
                .build()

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
        // anchorNodeBoxList must be initialised before this call, or the lateinit read throws.
        // Each rotatingNode must be non-null. The index is fixed when the listener is built, so
        // reordering the list later leaves listeners pointing at old positions. Calling this again
        // replaces each node's single tap listener.
        for (i in anchorNodeBoxList.indices) {
            anchorNodeBoxList[i].rotatingNode!!
                .setOnTapListener(BoxTapListener(this, i))
        }
    }

    /*Click listener for Capsule objects*/
    internal fun setCapsuleListener() {
        // Same preconditions as the box listeners: the list must be initialised, every
        // rotatingNode must be set, and each index is captured when the listener is built.
        for (i in anchorNodeCapsuleList.indices) {

            anchorNodeCapsuleList[i].rotatingNode!!
                .setOnTapListener(CapsuleTapListener(this, i))
        }
    }

    /*Click listener for Cone objects*/
    internal fun setConeListener() {
        // Same preconditions as the box listeners, applied to the cone list.
        for (i in anchorNodeConeList.indices) {
            anchorNodeConeList[i].rotatingNode!!
                .setOnTapListener(ConeTapListener(this, i))
        }
    }

}
