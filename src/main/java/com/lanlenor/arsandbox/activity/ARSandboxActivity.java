/*
 * Runs an AR scene with four textured shapes and a flat image view that the user can tap, animate
 * and retexture. onCreate checks device support, binds the widgets, and starts async builds: a
 * texture, then a material, then the shape renderables, plus a view renderable for the image;
 * results land in fields when ready. onSceneUpdate runs every frame. Once the camera is tracking,
 * it anchors the four shapes at fixed poses once, then anchors the image where a screen-centre hit
 * test meets a tracked plane. Taps set selectedNode, which the animate switch and a camera or
 * gallery image then act on. sampler and selectedUri are shared by the later texture builds and
 * activity results.
 */
package com.lanlenor.arsandbox.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.lanlenor.arsandbox.R;
import com.lanlenor.eventmapwizard.ar.RotatingTransformableNode;
import com.lanlenor.arsandbox.fragment.WritingArFragment;
import com.lanlenor.eventmapwizard.utilities.BMACPermissions;
import com.lanlenor.eventmapwizard.ws.MyConstants;
import com.lanlenor.arsandbox.others.Utils;
import com.google.ar.core.Anchor;
import com.google.ar.core.Config;
import com.google.ar.core.Frame;
import com.google.ar.core.HitResult;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.core.Session;
import com.google.ar.core.Trackable;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.HitTestResult;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.Material;
import com.google.ar.sceneform.rendering.MaterialFactory;
import com.google.ar.sceneform.rendering.ModelRenderable;
import com.google.ar.sceneform.rendering.ShapeFactory;
import com.google.ar.sceneform.rendering.Texture;
import com.google.ar.sceneform.rendering.ViewRenderable;

import java.io.File;
import java.util.List;
import java.util.concurrent.CompletableFuture;

@RequiresApi(api = Build.VERSION_CODES.N)
public class ARSandboxActivity extends AppCompatActivity {
    /**
     * Tag for the log lines written by checkIsSupportedDeviceOrFinish.
     */
    private static final String TAG = ARSandboxActivity.class.getSimpleName();
    /**
     * Lowest accepted OpenGL ES version, compared with the device's version string after parsing
     * it as a double.
     */
    private static final double MIN_OPENGL_VERSION = 3.0;
    /**
     * Request codes passed to startActivityForResult; onActivityResult uses them to tell a camera
     * result from a gallery result.
     */
    public final int PICK_IMAGE_CAMERA = 1;
    public final int PICK_IMAGE_GALLERY = 2;
    /**
     * File URI of the photo the camera is asked to write. It is set before the camera starts and
     * read back when the result arrives. It is saved in onSaveInstanceState and restored in
     * onCreate, so it is still known if the activity is recreated meanwhile.
     */
    public Uri selectedUri;
    private AnchorNode anchorNode;
    private AnchorNode anchorNodeImage;
    private RotatingTransformableNode rotatingNodeCube;
    private RotatingTransformableNode rotatingNodeImage;
    private RotatingTransformableNode rotatingNodePillar;
    private RotatingTransformableNode rotatingSphere;
    private RotatingTransformableNode rotatingSignBoard;
    private ModelRenderable cubeRenderable;
    private ModelRenderable pillarRenderable;
    private ModelRenderable sphereRenderable;
    private ModelRenderable signBoardRenderable;
    /**
     * Sampler with linear minification and repeat wrapping. It is built at the start of
     * initializeObjectRenderables, and every later texture build (reset, camera, gallery) reuses
     * it.
     */
    private Texture.Sampler sampler;
    /**
     * Node last chosen by a tap; null until the first tap. The animate switch and any picked image
     * act only on this node.
     */
    private RotatingTransformableNode selectedNode;
    private WritingArFragment arFragment;
    /**
     * Stays null until the async view-renderable build completes; onSceneUpdate places no image
     * node before then.
     */
    private ViewRenderable imageRenderable;
    private BMACPermissions bmacPermissions = new BMACPermissions(this);
    private Switch switchAnimate;
    private LinearLayout llSelectImage;
    private LinearLayout llAnimate;
    private ImageView ivBack;
    private ImageView ivInfo;
    /**
     * Absolute path of the last image loaded from the camera or the gallery.
     */
    private String filePathFirst = "";
    private ImageView ivReset;
    private ImageView ivView;
    private TextView tvTitle;
    private TextView tvSelectImage;

    /**
     * Sets the texture on the single material and assigns that same instance to every shape node
     * that exists. Nodes are created on the first tracked frame, so before that the material
     * reaches none of them.
     */
    private void applyMaterialToObjects(Texture texture, Material material){
        material.setTexture("texture", texture);
        if (rotatingNodeCube != null)
            rotatingNodeCube.getRenderable().setMaterial(material);
        if (rotatingSphere != null)
            rotatingSphere.getRenderable().setMaterial(material);
        if (rotatingNodePillar != null)
            rotatingNodePillar.getRenderable().setMaterial(material);
        if (rotatingSignBoard != null)
            rotatingSignBoard.getRenderable().setMaterial(material);
    }

    /**
     * The material is built asynchronously; only its callback applies it, so the shapes change
     * some time after this returns.
     */
    private void applyTextureToObjects(Texture
                                               texture) {
        CompletableFuture<Material> materialFuture =
                MaterialFactory.makeOpaqueWithTexture(this, texture);
        materialFuture.thenAccept(material -> applyMaterialToObjects(texture, material));
    }

    /**
     * Camera-photo path: same material build as applyTextureToObjects, but the result goes only to
     * the selected node.
     */
    private void applyCapturedTexture(Texture
                                              texture) {
        CompletableFuture<Material> materialFuture =
                MaterialFactory.makeOpaqueWithTexture(this, texture);
        materialFuture.thenAccept(material -> applyMaterialToSelectedNode(texture, material));
    }

    /**
     * Gallery-image path, with the same build but a separate callback.
     */
    private void applyGalleryTexture(Texture
                                             texture) {
        CompletableFuture<Material> materialFuture =
                MaterialFactory.makeOpaqueWithTexture(this, texture);
        materialFuture.thenAccept(material -> applyGalleryMaterialToSelectedNode(texture, material));
    }

    /**
     * Each tap handler only records which node later switch and image actions affect, then
     * confirms with a toast; the hit and event arguments are unused.
     */
    private void onCubeTapped(HitTestResult
                                      hitTestResult, MotionEvent
                                      event) {
        selectedNode = rotatingNodeCube;
        Toast.makeText(this, "Optional (\"Box\") Selected", Toast.LENGTH_SHORT).show();
    }

    private void onPillarTapped(HitTestResult
                                        hitTestResult, MotionEvent
                                        event) {
        selectedNode = rotatingNodePillar;
        Toast.makeText(this, "Optional (\"Pillar\") Selected", Toast.LENGTH_SHORT).show();
    }

    private void onSphereTapped(HitTestResult
                                        hitTestResult, MotionEvent
                                        event) {
        selectedNode = rotatingSphere;
        Toast.makeText(this, "Optional (\"Sphere\") Selected", Toast.LENGTH_SHORT).show();
    }

    private void onSignBoardTapped(HitTestResult
                                           hitTestResult, MotionEvent
                                           event) {
        selectedNode = rotatingSignBoard;
        Toast.makeText(this, "Optional (\"SignBoard\") Selected", Toast.LENGTH_SHORT).show();
    }

    /**
     * Selects the image node placed on a plane, so later switch and image actions target it.
     */
    private void onImageTapped(HitTestResult
                                       hitTestResult, MotionEvent
                                       event) {
        selectedNode = rotatingNodeImage;
        Toast.makeText(this, "Nil Selected", Toast.LENGTH_SHORT).show();
    }

    /**
     * Matches the chosen item's text against the same string resources selectImage builds the list
     * from, so the labels there and the checks here must stay in step.
     */
    private void onImageSourceChosen(CharSequence[]
                                             items, DialogInterface
                                             dialog, int which) {
        if (items[which].equals(getString(R.string.take_photo))) {
            dialog.dismiss();

            // Ensures the Images folder under external storage exists before the camera is asked
            // to write into it.
            File fileCheckOrCreate = new File(Environment.getExternalStorageDirectory() + "/" + MyConstants.appFolderName + "/Images");
            if (!fileCheckOrCreate.exists()) fileCheckOrCreate.mkdirs();

            Intent takePicture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The target file's URI is kept in a field, since onActivityResult reads the photo's
            // path from here rather than from the result intent; the camera app is handed a
            // content URI for that file. Millisecond timestamps keep file names distinct.
            selectedUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/" + MyConstants.appFolderName + "/Images/Image_" + System.currentTimeMillis() + ".jpeg"));
            // The camera app gets a content URI from FileProvider for the same file. The authority
            // string must match a provider declared in the manifest, or getUriForFile throws.
            takePicture.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".my.package.name.provider", new File(selectedUri.getPath())));
            // Lets the camera app read and write the file behind the content URI.
            takePicture.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            startActivityForResult(takePicture, PICK_IMAGE_CAMERA);
        }
        if (items[which].equals(getString(R.string.choose_from_gallery))) {
            dialog.dismiss();
            // The gallery picker returns the chosen item's content URI in the result intent's
            // data, which onActivityResult resolves to a file path.
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_IMAGE_GALLERY);
        }
        // Cancel takes no further action here.
        if (items[which].equals(getString(R.string.cancel))) {

        }
    }

    /**
     * Must run after bindWidgetReference, because every listener here is attached to a field that
     * method assigns.
     */
    private void bindWidgetEvents() {
        tvTitle.setText(getResources().getString(R.string.augmented_reality_sandbox));
        ivBack.setOnClickListener(this::onBackClicked);
        ivReset.setOnClickListener(this::onResetClicked);
        ivView.setOnClickListener(this::onViewToggleClicked);
        ivInfo.setOnClickListener(this::onInfoClicked);
        switchAnimate.setOnCheckedChangeListener(this::onAnimateCheckedChanged);
        llSelectImage.setOnClickListener(this::onSelectImageClicked);
    }

    /**
     * Looks up the AR fragment and the views, then tints the text and icons with colours from
     * Utils.
     */
    private void bindWidgetReference() {
        arFragment = (WritingArFragment) getSupportFragmentManager().findFragmentById(R.id.ux_fragment);
        switchAnimate = findViewById(R.id.switchAnimate);
        llSelectImage = findViewById(R.id.llSelectImage);
        llAnimate = findViewById(R.id.llAnimate);
        ivBack = findViewById(R.id.ivBack);
        ivInfo = findViewById(R.id.ivInfo);
        ivReset = findViewById(R.id.ivReset);
        ivView = findViewById(R.id.ivView);
        tvTitle = findViewById(R.id.tvTitle);
        tvSelectImage = findViewById(R.id.tvSelectImage);
        tvTitle.setTextColor(Utils.Companion.getTextColor());
        switchAnimate.setTextColor(Utils.Companion.getTextColor());
        tvSelectImage.setTextColor(Utils.Companion.getTextColor());
        // MULTIPLY blends the icon colour with the drawable's own pixels instead of replacing
        // them.
        ivBack.setColorFilter(ContextCompat.getColor(this, Utils.Companion.getIconColor()), PorterDuff.Mode.MULTIPLY);
        ivInfo.setColorFilter(ContextCompat.getColor(this, Utils.Companion.getIconColor()), PorterDuff.Mode.MULTIPLY);
        ivReset.setColorFilter(ContextCompat.getColor(this, Utils.Companion.getIconColor()), PorterDuff.Mode.MULTIPLY);
        ivView.setColorFilter(ContextCompat.getColor(this, Utils.Companion.getIconColor()), PorterDuff.Mode.MULTIPLY);
    }

    /**
     * Two gates, checked in order: API level, then OpenGL ES version. On failure it logs, shows a
     * toast, finishes the activity and returns false so the caller can stop.
     */
    public static boolean checkIsSupportedDeviceOrFinish(final Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            Log.e(TAG, "Sceneform requires Android N or later");
            Toast.makeText(activity, "Sceneform requires Android N or later", Toast.LENGTH_LONG).show();
            activity.finish();
            return false;
        }
        String openGlVersionString = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
                .getDeviceConfigurationInfo()
                .getGlEsVersion();
        // The version string is parsed as a number; for example "3.2" gives 3.2 and passes, while
        // "2.0" gives 2.0 and fails.
        if (Double.parseDouble(openGlVersionString) < MIN_OPENGL_VERSION) {
            Log.e(TAG, "Sceneform requires OpenGL ES 3.0 later");
            Toast.makeText(activity, "Sceneform requires OpenGL ES 3.0 or later", Toast.LENGTH_LONG)
                    .show();
            activity.finish();
            return false;
        }
        return true;
    }

    /**
     * Opens the image-source chooser when storage permission is held. Otherwise it requests the
     * permission; the grant comes back through onRequestPermissionsResult, which opens the chooser
     * itself.
     */
    private void onSelectImageClicked(View view) {
        if (bmacPermissions.checkPermissionForWriteExternalStorage()) selectImage();
        else bmacPermissions.requestPermissionForWriteExternalStorage(this);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Centre of the content view in pixels with z set to 0; a 1080×2160 view gives (540, 1080).
     * Used as the hit-test point for placing the image.
     */
    private Vector3 getScreenCenter() {
        View vw = findViewById(android.R.id.content);
        return new Vector3(vw.getWidth() / 2f, vw.getHeight() / 2f, 0.0f);
    }

    /**
     * Rebuilds the default drawable texture with the shared sampler and puts it back on all four
     * shapes, replacing any picked image on them.
     */
    private void onResetClicked(View view) {
        Texture.builder()
                .setSource(this, R.drawable.event_wizard)
                .setSampler(sampler)
                .build()
                .thenAccept(this::applyTextureToObjects);
    }

    /**
     * The sampler is built first, synchronously, because the texture build right after it needs
     * it. The two builds that follow finish asynchronously, so the shape renderables and
     * imageRenderable stay null until their callbacks run.
     */
    private void initializeObjectRenderables() {
        sampler =
                Texture.Sampler.builder()
                        .setMinFilter(Texture.Sampler.MinFilter.LINEAR)
                        .setWrapMode(Texture.Sampler.WrapMode.REPEAT)
                        .build();
        Texture.builder()
                .setSource(this, R.drawable.event_wizard)
                .setSampler(sampler)
                .build()
                .thenAccept(this::createRenderablesFromTexture);
        ViewRenderable.builder()
                .setView(this, R.layout.ar_sandbox_image)
                .build()
                .thenAccept(this::setImageRenderable);
    }

    /**
     * Tells which icon is showing by comparing the current drawable's ConstantState with the one
     * loaded from the off-icon resource. The off icon swaps to the view icon and hides the animate
     * and image rows; otherwise the reverse happens.
     */
    private void onViewToggleClicked(View view) {
        Drawable.ConstantState CS = ivView.getDrawable().getConstantState();
        if (CS == getResources().getDrawable(R.drawable.ic_menu_view_off).getConstantState()) {
            ivView.setImageResource(R.drawable.ic_menu_view);
            llAnimate.setVisibility(View.GONE);
            llSelectImage.setVisibility(View.GONE);
        } else {
            ivView.setImageResource(R.drawable.ic_menu_view_off);
            llAnimate.setVisibility(View.VISIBLE);
            llSelectImage.setVisibility(View.VISIBLE);
        }
    }

    private void onInfoClicked(View view) {
        showInfoDialog();
    }

    /**
     * Only the selected node is paused or resumed; with nothing selected, the switch changes
     * nothing.
     */
    private void onAnimateCheckedChanged(CompoundButton button, boolean checked) {
        if (this.selectedNode != null) {
            if (checked) {
                selectedNode.resumeAnimation();
            } else {
                selectedNode.pauseAnimation();
            }
        }
    }

    /**
     * Per-frame scene listener, registered at the end of onCreate.
     */
    private void onSceneUpdate(FrameTime frameTime) {
        // This frame is captured before the fragment's own update and is the one used later for
        // plane iteration and hit testing.
        Frame frame = arFragment.getArSceneView().getArFrame();
        arFragment.onUpdate(frameTime);
        // No frame is available until the session is running; until then nothing else happens.
        if (arFragment.getArSceneView().getArFrame() == null) return;
        // Plane discovery hints and plane rendering are hidden again on every frame.
        arFragment.getPlaneDiscoveryController().hide();
        arFragment.getPlaneDiscoveryController().setInstructionView(null);
        arFragment.getArSceneView().getPlaneRenderer().setVisible(false);
        // ARCore creates anchors only while the camera is tracking, so all placement waits for
        // that state.
        if (arFragment.getArSceneView().getArFrame().getCamera().getTrackingState() != TrackingState.TRACKING) {
            return;
        }
        // One-time placement of the four shapes, keyed on the cube node still being null.
        if (rotatingNodeCube == null) {
            Session session = arFragment.getArSceneView().getSession();
            // Switches the session to horizontal plane finding, which the image placement below
            // depends on.
            Config config = session.getConfig();
            config.setPlaneFindingMode(Config.PlaneFindingMode.HORIZONTAL);
            session.configure(config);
            // Poses are in world coordinates. Each shape sits 1 m ahead (z = -1) of the world
            // origin at x = -0.5 (cube), 0 (sphere), 0.5 (pillar) and 1.0 (signboard). The
            // identity quaternion (0, 0, 0, 1) leaves them unrotated.
            float[] translation = {-0.5f, 0.000f, -1f};
            float[] rotation = {0.0f, 0.0f, 0.0f, 1.0f};
            Pose p = new Pose(translation, rotation);
            Anchor a = session.createAnchor(p);
            anchorNode = new AnchorNode(a);
            rotatingNodeCube = new RotatingTransformableNode(arFragment.getTransformationSystem(), false);
            rotatingNodeCube.setRenderable(cubeRenderable);
            // Twist gestures are turned off, so the user cannot rotate the node by hand.
            rotatingNodeCube.getRotationController().setEnabled(false);
            rotatingNodeCube.setParent(anchorNode);
            arFragment.getArSceneView().getScene().addChild(anchorNode);
            // Shapes start paused; the animate switch resumes only the selected one.
            rotatingNodeCube.pauseAnimation();
            rotatingNodeCube.setOnTapListener(this::onCubeTapped);
            float[] translation1 = {0.5f, 0.00f, -1f};
            Pose pillarPose = new Pose(translation1, rotation);
            Anchor pillarAnchor = arFragment.getArSceneView().getSession().createAnchor(pillarPose);
            Node pillarAnchorNode = new AnchorNode(pillarAnchor);
            pillarAnchorNode.setParent(arFragment.getArSceneView().getScene());
            rotatingNodePillar = new RotatingTransformableNode(arFragment.getTransformationSystem(), false);
            rotatingNodePillar.setRenderable(pillarRenderable);
            rotatingNodePillar.getRotationController().setEnabled(false);
            rotatingNodePillar.setParent(pillarAnchorNode);
            arFragment.getArSceneView().getScene().addChild(pillarAnchorNode);
            rotatingNodePillar.pauseAnimation();
            rotatingNodePillar.setOnTapListener(this::onPillarTapped);
            float[] translation2 = {0.000f, 0.000f, -1f};
            Pose spherePose = new Pose(translation2, rotation);
            Anchor sphereAnchor = arFragment.getArSceneView().getSession().createAnchor(spherePose);
            Node sphereAnchorNode = new AnchorNode(sphereAnchor);
            sphereAnchorNode.setParent(arFragment.getArSceneView().getScene());
            rotatingSphere = new RotatingTransformableNode(arFragment.getTransformationSystem(), false);
            rotatingSphere.setRenderable(sphereRenderable);
            rotatingSphere.getRotationController().setEnabled(false);
            rotatingSphere.setParent(sphereAnchorNode);
            arFragment.getArSceneView().getScene().addChild(sphereAnchorNode);
            rotatingSphere.pauseAnimation();
            rotatingSphere.setOnTapListener(this::onSphereTapped);
            float[] translation3 = {1.000f, 0.000f, -1f};
            Pose signBoardPose = new Pose(translation3, rotation);
            Anchor signBoardAnchor = arFragment.getArSceneView().getSession().createAnchor(signBoardPose);
            Node signBoardAnchorNode = new AnchorNode(signBoardAnchor);
            signBoardAnchorNode.setParent(arFragment.getArSceneView().getScene());
            rotatingSignBoard = new RotatingTransformableNode(arFragment.getTransformationSystem(), false);
            rotatingSignBoard.setRenderable(signBoardRenderable);
            rotatingSignBoard.getRotationController().setEnabled(false);
            rotatingSignBoard.setParent(signBoardAnchorNode);
            arFragment.getArSceneView().getScene().addChild(signBoardAnchorNode);
            rotatingSignBoard.pauseAnimation();
            rotatingSignBoard.setOnTapListener(this::onSignBoardTapped);
        }
        // The image node needs the view renderable, so placement waits until its async build has
        // finished.
        if (imageRenderable == null) {
            return;
        }
        // One-time image placement: each plane updated this frame is tried until a screen-centre
        // hit lands inside a tracked plane's polygon.
        if (anchorNodeImage == null) {
            for (Plane plane : frame.getUpdatedTrackables(Plane.class)) {
                arFragment.getPlaneDiscoveryController().hide();
                arFragment.getArSceneView().getPlaneRenderer().setVisible(false);
                if (plane.getTrackingState() == TrackingState.TRACKING) {
                    List<HitResult> hits = frame.hitTest(getScreenCenter().x, getScreenCenter().y);
                    for (HitResult hit : hits) {
                        Trackable trackable = hit.getTrackable();
                        if (trackable instanceof Plane &&
                                ((Plane) trackable).isPoseInPolygon(hit.getHitPose())) {
                            // Re-checked inside the loops so that only the first qualifying hit
                            // creates an anchor, even when several hits or planes match in the
                            // same frame.
                            if (anchorNodeImage == null) {
                                Anchor a = plane.createAnchor(hit.getHitPose());
                                anchorNodeImage = new AnchorNode(a);
                                anchorNodeImage.setParent(arFragment.getArSceneView().getScene());
                                rotatingNodeImage = new RotatingTransformableNode(arFragment.getTransformationSystem(), true);
                                rotatingNodeImage.setRenderable(imageRenderable);
                                rotatingNodeImage.getRotationController().setEnabled(false);
                                rotatingNodeImage.setParent(anchorNodeImage);
                                // Pinch scaling is limited to between 0.1× and 1.5×.
                                rotatingNodeImage.getScaleController().setMinScale(0.1f);
                                rotatingNodeImage.getScaleController().setMaxScale(1.5f);
                                // A -90° turn about X tilts the view renderable, which stands
                                // upright by default, so it lies flat on the horizontal plane.
                                Quaternion startImage = Quaternion.eulerAngles(new Vector3(-90.0f, 0.0f, 0.0f));
                                rotatingNodeImage.setWorldRotation(startImage);
                                rotatingNodeImage.pauseAnimation();
                                rotatingNodeImage.setOnTapListener(this::onImageTapped);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * First step of the async chain started in initializeObjectRenderables: a texture becomes an
     * opaque material, then the shapes.
     */
    private void createRenderablesFromTexture(Texture
                                                      texture) {
        CompletableFuture<Material> materialFuture =
                MaterialFactory.makeOpaqueWithTexture(this, texture);
        materialFuture.thenAccept(material -> createShapeRenderables(material));
    }

    /**
     * Callback for the view renderable; storing it lets onSceneUpdate start placing the image.
     */
    private void setImageRenderable(ViewRenderable
                                            renderable) {
        imageRenderable = renderable;
    }

    /**
     * The window is kept non-focusable while the immersive fullscreen flags are applied and the
     * dialog is shown, then made focusable so it can take input.
     */
    private void
    showInfoDialog() {
        Dialog dialog = new Dialog(ARSandboxActivity.this);
        Window window = dialog.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setBackgroundDrawableResource(R.drawable.btn_rounded_transparent);
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ar_sandbox_info);
        dialog.setCancelable(true);
        dialog.show();
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    /**
     * Sizes are in metres and every shape is centred on its node: a 0.2 m cube, a 0.1×1.5×0.1
     * pillar, a sphere of radius 0.1, and a 0.4×0.2 signboard with zero depth. All four share the
     * one material passed in.
     */
    private void createShapeRenderables(Material material) {
        Vector3 cubeVector3 = new Vector3(0.2f, 0.2f, 0.2f);
        Vector3 signboardVector3 = new Vector3(0.4f, 0.2f, 0.0f);
        Vector3 pillarVector3 = new Vector3(0.1f, 1.5f, 0.1f);
        Vector3 zeroVector3 = new Vector3(0.0f, 0.0f, 0.0f);
        cubeRenderable =
                ShapeFactory.makeCube(cubeVector3, zeroVector3, material);
        pillarRenderable =
                ShapeFactory.makeCube(pillarVector3, zeroVector3, material);
        sphereRenderable =
                ShapeFactory.makeSphere(0.1f, zeroVector3, material);
        signBoardRenderable =
                ShapeFactory.makeCube(signboardVector3, zeroVector3, material);
    }

    /**
     * Puts the texture on the new material and swaps it onto the selected node's renderable; with
     * nothing selected, the material is dropped.
     */
    private void applyMaterialToSelectedNode(Texture
                                                     texture, Material
                                                     material) {
        material.setTexture("texture", texture);
        if (this.selectedNode != null) {
            this.selectedNode.getRenderable().setMaterial(material);
        }
    }

    /**
     * Gallery counterpart of applyMaterialToSelectedNode, with the same steps.
     */
    private void applyGalleryMaterialToSelectedNode(Texture
                                                            texture, Material
                                                            material) {
        material.setTexture("texture", texture);
        if (this.selectedNode != null) {
            this.selectedNode.getRenderable().setMaterial(material);
        }
    }

    public String getPath(Uri uri) {
        File file = new File(uri.getPath());
        return file.getAbsolutePath();
    }

    /**
     * Results with any other request code, or with a result code other than OK, are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The camera result carries no image, so the path comes from selectedUri, which was
            // set before launch and restored on recreation.
            filePathFirst = getPath(selectedUri);
            Texture.builder().setSource(this, Uri.fromFile(new File(filePathFirst))).setSampler(sampler).build().thenAccept(this::applyCapturedTexture);
        } else if (requestCode == PICK_IMAGE_GALLERY && resultCode == Activity.RESULT_OK && data != null) {
            Uri selectedImage = data.getData();
            // Resolves the gallery's content URI to a file path through the MediaStore DATA column
            // of the first row.
            String[] filePath = {MediaStore.Images.Media.DATA};
            Cursor c = getContentResolver().query(selectedImage, filePath,
                    null, null, null);
            // Returns without changes when the query yields no cursor, no row or a null path. The
            // cursor is closed before the path is checked.
            if (c == null) return;
            int columnIndex = c.getColumnIndex(filePath[0]);
            String path = c.moveToFirst() ? c.getString(columnIndex) : null;
            c.close();
            if (path == null) return;
            filePathFirst = path;
            Texture.builder().setSource(this, Uri.fromFile(new File(filePathFirst))).setSampler(sampler).build().thenAccept(this::applyGalleryTexture);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stored under the same key onCreate reads, so a pending camera target survives recreation.
     */
    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("selectedUri", selectedUri);
    }

    /**
     * Order matters: selectedUri is restored before the support check. The layout must exist
     * before views are bound, and the listeners need bound views. The update listener is added
     * last, since it uses arFragment.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support check may finish the activity; returning here skips all setup.
        if (savedInstanceState != null) selectedUri = savedInstanceState.getParcelable("selectedUri");
        if (!checkIsSupportedDeviceOrFinish(this)) return;
        setContentView(R.layout.activity_arsandbox);
        bindWidgetReference();
        initializeObjectRenderables();
        bindWidgetEvents();
        arFragment.getArSceneView().getScene().addOnUpdateListener(this::onSceneUpdate);
    }

    /**
     * Only request code 2 is handled. A grant is checked against WRITE_EXTERNAL_STORAGE again
     * before the chooser opens. A denial, or an empty result array, opens the app's system
     * settings page and shows a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        switch (requestCode) {
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            == PackageManager.PERMISSION_GRANTED) {
                        // permission was granted
                        selectImage();
                    }
                } else {
                    // permission denied
                    Intent intent = new Intent();
                    intent.setAction(
                            Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                    intent.setData(uri);
                    this.startActivity(intent);
                    Toast.makeText(this, "Permission denied", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Shows a dialog that cannot be dismissed with back or an outside tap. Its labels are the same
     * strings onImageSourceChosen compares. Any exception while building it ends in a toast and a
     * printed stack trace.
     */
    public void selectImage() {
        try {
            final CharSequence[] items = {getString(R.string.take_photo),
                    getString(R.string.choose_from_gallery),
                    getString(R.string.cancel)};
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.select_option));
            builder.setCancelable(false);
            builder.setItems(items, (dialog, item) -> onImageSourceChosen(items, dialog, item));
            builder.show();
        } catch (Exception ex) {
            Toast.makeText(this, getString(R.string.camera_permission_error), Toast.LENGTH_SHORT).show();
            ex.printStackTrace();
        }
    }
}
