package com.lanlenor.eventmapwizard.ar

import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.animation.LinearInterpolator

import com.lanlenor.eventmapwizard.utilities.RotationGestureDetector
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.HitTestResult
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.QuaternionEvaluator
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.ux.TransformableNode
import com.google.ar.sceneform.ux.TransformationSystem

/**
 * Spins around the Y axis with an ObjectAnimator while passing touches to a rotation gesture
 * detector.
 */
class RotatingJTTransformableNode(transformationSystem: TransformationSystem) : TransformableNode(transformationSystem),
    RotationGestureDetector.OnRotationGestureListener {

    private var mRotationDetector: RotationGestureDetector? = null
    private var rotationAnimation: ObjectAnimator? = null
    private var degreesPerSecond = 90.0f
    private var lastSpeedMultiplier = 1.0f

    init {
        mRotationDetector = RotationGestureDetector(this)
    }

    private fun createAnimator(): ObjectAnimator {
        // 0 and 360 degrees are the same orientation, so the 120 and 240 degree keyframes force a
        // full turn. Each step stays under 180 so slerp takes the intended direction.
        val q1 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 0f)
        val q2 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 120f)
        val q3 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 240f)
        val q4 = Quaternion.axisAngle(Vector3(0f, 1f, 0f), 360f)

        val rotationAnimation = ObjectAnimator()
        rotationAnimation.setObjectValues(q1, q2, q3, q4)

        // Next, set the rotation property of the node.
        rotationAnimation.setPropertyName("localRotation")

        // Use sphericalLinearInterpolator to prevent issues when interpolating
        // between quaternions.
        rotationAnimation.setEvaluator(QuaternionEvaluator())

        // Allow rotationAnimation to interpolate between 4 animation frames.
        rotationAnimation.interpolator = LinearInterpolator()
        // Starting another ObjectAnimator on the same target and property cancels this one.
        rotationAnimation.setAutoCancel(true)

        return rotationAnimation
    }

    private val animationDuration: Long
        get() {
            val rotationAmount: Float = 360.0f
            val rotationSpeed = degreesPerSecond * speedMultiplier
            // 360 degrees at 90 per second gives 4000 ms. A zero speed gives Infinity, which
            // becomes Long.MAX_VALUE. A negative speed gives a negative duration, which
            // ObjectAnimator rejects.
            return (1000 * rotationAmount / rotationSpeed).toLong()
        }

    private val speedMultiplier: Float
        get() {
            return 1.0f
        }


    override fun OnRotation(rotationDetector: RotationGestureDetector?) {
        rotationDetector!!.angle
    }

    override fun onTouchEvent(hitTestResult: HitTestResult?, motionEvent: MotionEvent?): Boolean {
        // The detector sees every event first; the base class still handles it and decides the
        // return value.
        mRotationDetector!!.onTouchEvent(motionEvent)
        return super.onTouchEvent(hitTestResult, motionEvent)
    }


    /**
     * Starts or resumes animation.
     */
    fun resumeAnimation() {
        if (rotationAnimation == null) {
            startAnimation()
        } else {
            rotationAnimation!!.resume()
        }
    }

    /**
     * Pauses the animation if currently animating.
     */
    fun pauseAnimation() {
        if (rotationAnimation != null) {
            rotationAnimation!!.pause()
        }
    }

    /**
     * Takes effect only when the animator is next created; a running animation keeps its duration.
     */
    fun setDegreesPerSecond(degreesPerSecond: Float) {
        this.degreesPerSecond = degreesPerSecond
    }

    /**
     * Starts the rotation animation.
     */
    fun startAnimation() {
        // Prevents a second animator fighting over localRotation.
        if (rotationAnimation != null) {
            return
        }
        rotationAnimation = createAnimator()
        // The target must be set before start so "localRotation" resolves against this node.
        rotationAnimation!!.target = this
        rotationAnimation!!.duration = animationDuration
        rotationAnimation!!.repeatCount = ObjectAnimator.INFINITE
        rotationAnimation!!.repeatMode = ObjectAnimator.RESTART
        rotationAnimation!!.start()
    }

    /**
     * Stops the rotation animation.
     */
    fun stopAnimation() {
        if (rotationAnimation == null) {
            return
        }

        rotationAnimation!!.cancel()
        // Cleared so the next start or resume builds a fresh animator.
        rotationAnimation = null
    }

    override fun onUpdate(frameTime: FrameTime?) {
        super.onUpdate(frameTime)

        // If we're not animating yet, don't care.
        if (rotationAnimation == null) {
            return
        }

        // The poses that will be interpolated between are fixed, so only the
        // duration of the animation is adjusted when the speed changes.
        val speedMultiplier = speedMultiplier
        if (lastSpeedMultiplier == speedMultiplier) {
            return
        }
        // Pausing avoids computing an endless duration for zero speed.
        if (speedMultiplier == 0f) {
            rotationAnimation!!.pause()
        } else {
            rotationAnimation!!.resume()

            // Save the current fraction (0 to 1) and restore it after changing the duration,
            // so it stays the same animation, just at another speed.
            val animatedFraction = rotationAnimation!!.animatedFraction
            rotationAnimation!!.duration = animationDuration
            rotationAnimation!!.setCurrentFraction(animatedFraction)
        }

        lastSpeedMultiplier = speedMultiplier
    }
}
