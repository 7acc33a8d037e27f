package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.assertOpens;
import static com.lanlenor.eventmapwizard.activity.AccountSteps.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Switch;

import com.google.ar.core.Camera;
import com.google.ar.core.Plane;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.AnchorNode;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.Node;
import com.google.ar.sceneform.math.Quaternion;
import com.google.ar.sceneform.math.Vector3;
import com.google.ar.sceneform.rendering.ViewRenderable;
import com.lanlenor.arsandbox.activity.ARSandboxActivity;
import com.lanlenor.arsandbox.fragment.WritingArFragment;
import com.lanlenor.eventmapwizard.R;
import com.lanlenor.eventmapwizard.start.ScreenDriver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The AR sandbox (J19), on a device with ARCore's stand-in: Settings' "AR Sandbox" screen.
 */
@RunWith(RobolectricTestRunner.class)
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
    public void settingsOpenTheSandboxThatSetsItsShapesInARowAndTheImageOnTheFloorAndTurnsTheTappedShape() {
        ScreenDriver.launch(SettingsActivity.class, null).get().findViewById(R.id.layoutARSandbox).performClick();
        ARSandboxActivity sandbox = ScreenDriver.launch(ARSandboxActivity.class, assertOpens(ARSandboxActivity.class)).get();
        ScreenDriver.advance(300);
        ArSceneView view = ((WritingArFragment) sandbox.getSupportFragmentManager().findFragmentById(R.id.ux_fragment)).getArSceneView();

        // the four shapes on their anchors, a metre ahead of where the session started
        assertEquals(5, view.getScene().getChildren().size());
        String[] shapes = {"cube [x=0.2", "sphere r=0.1", "cube [x=0.1, y=1.5", "cube [x=0.4"};
        float[] xs = {-0.5f, 0f, 0.5f, 1f};
        for (int i = 0; i < shapes.length; i++) {
            Node anchor = anchorAt(view, new Vector3(xs[i], 0f, -1f));
            assertNotNull("no anchor at x=" + xs[i], anchor);
            assertTrue(anchor.getChildren().get(0).getRenderable().toString().startsWith(shapes[i]));
        }
        // the image, anchored where the view's centre meets the floor, lies flat
        double pitch = Math.toRadians(-Camera.DEFAULT_PITCH);
        Vector3 floorHit = new Vector3(0f, -Plane.FLOOR_HEIGHT, (float) (-Plane.FLOOR_HEIGHT / Math.tan(pitch)));
        Node image = anchorAt(view, floorHit).getChildren().get(0);
        assertTrue(image.getRenderable() instanceof ViewRenderable);
        assertEquals(Quaternion.eulerAngles(new Vector3(-90f, 0f, 0f)), image.getWorldRotation());

        // a tap on the sphere selects it, and the animate switch turns it (only it)
        Node sphere = anchorAt(view, new Vector3(0f, 0f, -1f)).getChildren().get(0);
        Node cube = anchorAt(view, new Vector3(-0.5f, 0f, -1f)).getChildren().get(0);
        tapAt(sandbox, view, sphere.getWorldPosition());
        assertTrue(toastShown("Optional (\"Sphere\") Selected"));
        ((Switch) sandbox.findViewById(R.id.switchAnimate)).setChecked(true);
        ScreenDriver.advance(500);
        // (the host runs an animator to its end at its first frame: the sphere has made its turn
        // through 120, 240 and 360 degrees, which leaves its quaternion negated; the cube is as placed)
        assertEquals(-1f, sphere.getLocalRotation().w, 1e-4f);
        assertEquals(1f, cube.getLocalRotation().w, 1e-4f);
    }
}
