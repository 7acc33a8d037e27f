/*
 * Stand-in for Sceneform's QuaternionEvaluator (com.google.ar.sceneform:core, not served): lets an
 * ObjectAnimator turn a node, interpolating rotations spherically.
 */
package com.google.ar.sceneform.math;

import android.animation.TypeEvaluator;

public class QuaternionEvaluator implements TypeEvaluator<Quaternion> {
    @Override
    public Quaternion evaluate(float fraction, Quaternion start, Quaternion end) {
        return Quaternion.slerp(start, end, fraction);
    }
}
