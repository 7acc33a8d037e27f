package com.lanlenor.eventmapwizard.activity;

import static com.lanlenor.eventmapwizard.activity.AccountSteps.WAIT_MS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.ar.core.Camera;
import com.google.ar.core.Pose;
import com.google.ar.sceneform.ArSceneView;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The newer AR sandbox screen, which nothing opens yet, started on its own: shapes chosen from its
 * menu, deleted by their button, and typed text. Its jumbotron image is drawn at start, which needs
 * the host's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ARSandboxActivityNewTest {

    @Before
    public void setUp() {
        ARSandboxTest.arDevice();
    }

    @Test
    public void newSandboxPlacesTheChosenShapesAheadOfTheCameraDeletesTheTappedOneAndShowsTypedText() {
        ARSandboxActivityNew sandbox = ScreenDriver.launch(ARSandboxActivityNew.class, null).get();
        ScreenDriver.advance(300);
        ArSceneView view = sandbox.getArFragment().getArSceneView();
        Camera camera = view.getArFrame().getCamera();

        // the user turns to three spots and places a box, a sphere and a cylinder at each
        int[] menuRows = {R.id.llBox, R.id.llSphere, R.id.llCylinder};
        float[] turns = {0f, 60f, -60f};
        Vector3[] placed = new Vector3[3];
        for (int i = 0; i < 3; i++) {
            Quaternion turn = ARSandboxTest.turn(camera, turns[i]);
            sandbox.findViewById(R.id.ivShape).performClick();
            assertEquals(View.VISIBLE, sandbox.findViewById(R.id.llShapeMenu).getVisibility());
            sandbox.findViewById(menuRows[i]).performClick();
            assertEquals(View.GONE, sandbox.findViewById(R.id.llShapeMenu).getVisibility());
            // one metre ahead of the camera, level
            placed[i] = Quaternion.rotateVector(turn, new Vector3(0f, 0f, -1f));
            assertNotNull(ARSandboxTest.anchorAt(view, placed[i]));
        }
        List<AnchorNodeModel> spheres = sandbox.getAnchorNodeSphereList();
        assertEquals(1, sandbox.getAnchorNodeBoxList().size());
        assertEquals(1, spheres.size());
        assertEquals(1, sandbox.getAnchorNodeCylinderList().size());
        ARSandboxTest.assertAt(placed[1], spheres.get(0).getAnchorNode().getWorldPosition());
        assertTrue(spheres.get(0).getRotatingNode().getRenderable().toString().startsWith("sphere"));
        assertTrue(sandbox.getAnchorNodeCylinderList().get(0).getRotatingNode().getRenderable().toString().startsWith("cylinder"));

        // a tap on the sphere offers its delete button, which takes it away
        ARSandboxTest.turn(camera, turns[1]);
        ARSandboxTest.tapAt(sandbox, view, placed[1]);
        View delete = sandbox.findViewById(R.id.ivDelete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        assertTrue(spheres.isEmpty());
        assertEquals(null, ARSandboxTest.anchorAt(view, placed[1]));

        // text typed in the text dialog stands as a node a metre ahead
        camera.setPose(Pose.IDENTITY);
        sandbox.findViewById(R.id.ivShape).performClick();
        sandbox.findViewById(R.id.llText).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etTextEditor)).setText("Welcome fans");
        dialog.findViewById(R.id.tvDone).performClick();
        assertTrue(ScreenDriver.waitFor(() -> sandbox.getAnchorNodeTextList().size() == 1, WAIT_MS));
        AnchorNodeModel text = sandbox.getAnchorNodeTextList().get(0);
        ARSandboxTest.assertAt(new Vector3(0f, 0f, -1f), text.getAnchorNode().getWorldPosition());
        assertEquals("Welcome fans", ((TextView) ((ViewRenderable) text.getRotatingNode().getRenderable()).getView()).getText().toString());
        assertFalse(dialog.isShowing());

        // the scene holds the box, the cylinder and the text
        assertEquals(3, view.getScene().getChildren().size());
        assertNotNull(ARSandboxTest.anchorAt(view, placed[0]));
        assertNotNull(ARSandboxTest.anchorAt(view, placed[2]));
    }
}
