package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.ar.core.Camera;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.lanlenor.arsandbox.activity.ARSandboxActivityNew;
import com.lanlenor.arsandbox.model.AnchorNodeModel;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The AR sandbox, on a device with ARCore's stand-in: Settings' "AR Sandbox" screen, the
 * fullest sandbox (ARSandboxActivityNew): shapes chosen from its menu, deleted by their button, and
 * typed text. Its jumbotron image is drawn at start, which needs the host's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ARSandboxTest {

    @Before
    public void setUp() {
        AccountSteps.device();
        arDevice();
    }


    /** A device that can run Sceneform (OpenGL ES 3.0) and lets the app use its camera. */
    static void arDevice() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x30000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    /** The user's tap on the screen where the AR view shows a world point. */
    static void tapAt(Activity screen, ArSceneView view, Vector3 world) {
        float[] shown = view.getArFrame().getCamera().project(new float[] {world.x, world.y, world.z});
        assertNotNull("not in view: " + world, shown);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View root = screen.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + shown[0], at[1] + shown[1], 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, at[0] + shown[0], at[1] + shown[1], 0));
        ScreenDriver.advance(50);
    }

    /** The user turns the device to the heading (degrees to the left), holding it level. */
    static Quaternion turn(Camera camera, float degrees) {
        Quaternion turn = Quaternion.axisAngle(new Vector3(0f, 1f, 0f), degrees);
        camera.setPose(new Pose(new float[] {0f, 0f, 0f}, new float[] {turn.x, turn.y, turn.z, turn.w}));
        ScreenDriver.advance(50);
        return turn;
    }

    static void assertAt(Vector3 expected, Vector3 actual) {
        assertTrue("expected " + expected + " but was " + actual, Vector3.subtract(expected, actual).length() < 0.01f);
    }

    /** The anchor node placed at a world position, or null. */
    static Node anchorAt(ArSceneView view, Vector3 position) {
        for (Node node : view.getScene().getChildren()) {
            if (node instanceof AnchorNode && Vector3.subtract(node.getWorldPosition(), position).length() < 0.01f) {
                return node;
            }
        }
        return null;
    }

    @Test
    public void settingsOpenTheSandboxThatPlacesTheChosenShapesAheadOfTheCameraDeletesTheTappedOneAndShowsTypedText() {
        ScreenDriver.launch(SettingsActivity.class, null).get().findViewById(R.id.layoutARSandbox).performClick();
        ARSandboxActivityNew sandbox = ScreenDriver.launch(ARSandboxActivityNew.class, assertOpens(ARSandboxActivityNew.class)).get();
        ScreenDriver.advance(300);
        ArSceneView view = sandbox.getArFragment().getArSceneView();
        Camera camera = view.getArFrame().getCamera();

        // the user turns to three spots and places a box, a sphere and a cylinder at each
        int[] menuRows = {R.id.llBox, R.id.llSphere, R.id.llCylinder};
        float[] turns = {0f, 60f, -60f};
        Vector3[] placed = new Vector3[3];
        for (int i = 0; i < 3; i++) {
            Quaternion turn = turn(camera, turns[i]);
            sandbox.findViewById(R.id.ivShape).performClick();
            assertEquals(View.VISIBLE, sandbox.findViewById(R.id.llShapeMenu).getVisibility());
            sandbox.findViewById(menuRows[i]).performClick();
            assertEquals(View.GONE, sandbox.findViewById(R.id.llShapeMenu).getVisibility());
            // one metre ahead of the camera, level
            placed[i] = Quaternion.rotateVector(turn, new Vector3(0f, 0f, -1f));
            assertNotNull(anchorAt(view, placed[i]));
        }
        List<AnchorNodeModel> spheres = sandbox.getAnchorNodeSphereList();
        assertEquals(1, sandbox.getAnchorNodeBoxList().size());
        assertEquals(1, spheres.size());
        assertEquals(1, sandbox.getAnchorNodeCylinderList().size());
        assertAt(placed[1], spheres.get(0).getAnchorNode().getWorldPosition());
        assertTrue(spheres.get(0).getRotatingNode().getRenderable().toString().startsWith("sphere"));
        assertTrue(sandbox.getAnchorNodeCylinderList().get(0).getRotatingNode().getRenderable().toString().startsWith("cylinder"));

        // a tap on the sphere offers its delete button, which takes it away
        turn(camera, turns[1]);
        tapAt(sandbox, view, placed[1]);
        View delete = sandbox.findViewById(R.id.ivDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        assertTrue(spheres.isEmpty());
        assertEquals(null, anchorAt(view, placed[1]));

        // text typed in the text dialog stands as a node a metre ahead
        camera.setPose(Pose.IDENTITY);
        sandbox.findViewById(R.id.ivShape).performClick();
        sandbox.findViewById(R.id.llText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText editor = dialog.findViewById(R.id.etTextEditor);
        editor.setText("Welcome fans");
        // the third colour of the row (green, after blue and pink) colours the typed text
        RecyclerView colours = dialog.findViewById(R.id.recyclerViewColor);
        colours.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        colours.layout(0, 0, 1080, 200);
        colours.getChildAt(2).performClick();
        int green = sandbox.getColor(R.color.green);
        assertEquals(green, editor.getCurrentTextColor());
        dialog.findViewById(R.id.tvDone).performClick();
        assertTrue(ScreenDriver.waitFor(() -> sandbox.getAnchorNodeTextList().size() == 1, WAIT_MS));
        AnchorNodeModel text = sandbox.getAnchorNodeTextList().get(0);
        assertAt(new Vector3(0f, 0f, -1f), text.getAnchorNode().getWorldPosition());
        TextView shown = (TextView) ((ViewRenderable) text.getRotatingNode().getRenderable()).getView();
        assertEquals("Welcome fans", shown.getText().toString());
        assertEquals(green, shown.getCurrentTextColor());
        assertFalse(dialog.isShowing());

        // the scene holds the box, the cylinder and the text
        assertEquals(3, view.getScene().getChildren().size());
        assertNotNull(anchorAt(view, placed[0]));
        assertNotNull(anchorAt(view, placed[2]));
    }

    @Test
    public void aShapeChosenBeforeTheCameraTracksIsNotPlacedAndTheSandboxStaysOpen() {
        ARSandboxActivityNew sandbox = ScreenDriver.launch(ARSandboxActivityNew.class, null).get();
        // no AR frame yet
        sandbox.findViewById(R.id.ivShape).performClick();
        sandbox.findViewById(R.id.llSphere).performClick();
        assertTrue(sandbox.getAnchorNodeSphereList().isEmpty());
        assertFalse(sandbox.isFinishing());
        // once the camera tracks, the same choice places it
        ScreenDriver.advance(300);
        sandbox.findViewById(R.id.ivShape).performClick();
        sandbox.findViewById(R.id.llSphere).performClick();
        assertEquals(1, sandbox.getAnchorNodeSphereList().size());
    }

    @Test
    public void takePhotoHandsTheCameraAContentUriToWriteTo() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ARSandboxActivityNew sandbox = ScreenDriver.launch(ARSandboxActivityNew.class, null).get();
        sandbox.findViewById(R.id.ivGallery).performClick();
        ListView options = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(null, 0, 0); // take photo
        Intent camera = shadowOf(sandbox).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        assertEquals("content", ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
    }
}
