/*
 * Stand-in for Sceneform UX's ArFragment (com.google.ar.sceneform.ux, not served): the AR view
 * (ArSceneView) with its hint, its transformation system and plane discovery. On resume it asks
 * for the camera permission if the app lacks it, else starts its ARCore session (see the ARCore
 * stand-in) and the view's frames; on each frame (onUpdate, which it registers on the scene) it
 * hides the hint once the camera tracks.
 */
package com.google.ar.sceneform.ux;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.ar.core.Session;
import com.google.ar.core.TrackingState;
import com.google.ar.sceneform.ArSceneView;
import com.google.ar.sceneform.FrameTime;
import com.google.ar.sceneform.Scene;

public class ArFragment extends Fragment implements Scene.OnUpdateListener {
    private static final int CAMERA_REQUEST = 1010;

    private ArSceneView arSceneView;
    private TransformationSystem transformationSystem;
    private PlaneDiscoveryController planeDiscoveryController;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        arSceneView = new ArSceneView(inflater.getContext());
        frame.addView(arSceneView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView hint = new TextView(inflater.getContext());
        hint.setText("Move your phone to find a surface");
        frame.addView(hint, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        transformationSystem = new TransformationSystem(getResources().getDisplayMetrics());
        planeDiscoveryController = new PlaneDiscoveryController(hint);
        arSceneView.getScene().addOnUpdateListener(this);
        return frame;
    }

    public ArSceneView getArSceneView() {
        return arSceneView;
    }

    public TransformationSystem getTransformationSystem() {
        return transformationSystem;
    }

    public PlaneDiscoveryController getPlaneDiscoveryController() {
        return planeDiscoveryController;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[] {Manifest.permission.CAMERA}, CAMERA_REQUEST);
            return;
        }
        if (arSceneView.getSession() == null) {
            arSceneView.setupSession(new Session(requireContext()));
        }
        try {
            arSceneView.resume();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        arSceneView.pause();
    }

    @Override
    public void onUpdate(FrameTime frameTime) {
        if (arSceneView.getArFrame() != null && arSceneView.getArFrame().getCamera().getTrackingState() == TrackingState.TRACKING) {
            planeDiscoveryController.hide();
        }
    }
}
