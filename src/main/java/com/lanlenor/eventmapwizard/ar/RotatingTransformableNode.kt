/*
 * Gives a TransformableNode the same endless spinning as RotatingNode, with the spin axis chosen
 * once in the constructor. startAnimation creates one ObjectAnimator that writes localRotation
 * through four quaternion keyframes, over a duration derived from degreesPerSecond. Pause, resume
 * and stop work on that stored animator, and stopping discards it so a later start rebuilds it
 * from the first keyframe. onUpdate rescales the running animator only when the speed multiplier
 * changes.
 */
package com.lanlenor.eventmapwizard.ar

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.QuaternionEvaluator
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.ux.TransformableNode
import com.google.ar.sceneform.ux.TransformationSystem

/**
 * isImageNode picks the keyframe set in createAnimator and cannot change after construction.
 */
class RotatingTransformableNode(transformationSystem: TransformationSystem, private val isImageNode: Boolean) :
    TransformableNode(transformationSystem) {
    private var rotationAnimation: ObjectAnimator? = null
    private var degreesPerSecond = 90.0f

    private var lastSpeedMultiplier = 1.0f

    private fun createAnimator(): ObjectAnimator {
        val animation: ObjectAnimator
        val linearInterpolator: LinearInterpolator?
        if (isImageNode) {
            val orientation1 = Quaternion.eulerAngles(Vector3(-90.0f, 0.0f, 0f))
            val orientation2 = Quaternion.eulerAngles(Vector3(-90.0f, 0f, 120f))
            val orientation3 = Quaternion.eulerAngles(Vector3(-90.0f, 0f, 240f))
            val orientation4 = Quaternion.eulerAngles(Vector3(-90.0f, 0f, 360f))

            animation = ObjectAnimator()
            animation.setObjectValues(
                orientation1, orientation2, orientation3, orientation4
            )
            animation.setPropertyName("localRotation")

            animation.setEvaluator(QuaternionEvaluator())

            linearInterpolator = LinearInterpolator()
        } else {
            val orientation1 = Quaternion.eulerAngles(Vector3(0.0f, 0.0f, 0f))
            val orientation2 = Quaternion.eulerAngles(Vector3(0.0f, 120f, 0f))
            val orientation3 = Quaternion.eulerAngles(Vector3(0.0f, 240f, 0f))
            val orientation4 = Quaternion.eulerAngles(Vector3(0.0f, 360f, 0f))

            animation = ObjectAnimator()
            animation.setObjectValues(
                orientation1, orientation2, orientation3, orientation4
            )

            // Next, give it the localRotation property.
            animation.setPropertyName("localRotation")

            // Use Sceneform's QuaternionEvaluator.
            animation.setEvaluator(QuaternionEvaluator())

            linearInterpolator = LinearInterpolator()
        }

        animation.interpolator = linearInterpolator
        animation.setAutoCancel(true)

        return animation
    }

    /**
     * Returns the full-turn period in ms; 360000 / (90 * 1) gives 4000. A zero rate gives
     * Infinity, which toLong turns into Long.MAX_VALUE.
     */
    private fun getAnimationDuration(): Long {
        return (360000 / (degreesPerSecond * speedMultiplier)).toLong()
    }

    private val speedMultiplier: Float
        get() = 1.0f

    override fun onUpdate(frameTime: FrameTime?) {
        super.onUpdate(frameTime)
        val animator = rotationAnimation ?: return

        // Check if the speed multiplier has changed.
        val newSpeedMultipler = speedMultiplier
        if (lastSpeedMultiplier == newSpeedMultipler) {
            return
        }

        // Check if the animator is paused, or still animating.
        val animationPaused = newSpeedMultipler == 0.0f
        if (animationPaused) {
            animator.pause()
        } else {
            animator.resume()

            // Adjust the animation duration while keeping the current fraction so the
            // rotation continues instead of jumping.
            val fraction = animator.animatedFraction
            animator.duration = getAnimationDuration()
            animator.setCurrentFraction(fraction)
        }

        lastSpeedMultiplier = newSpeedMultipler
    }

    fun pauseAnimation() {
        val animator = rotationAnimation ?: return
        animator.pause()
    }

    /**
     * Starts a fresh animation when none exists, so it also works after stopAnimation or before
     * any start.
     */
    fun resumeAnimation() {
        val animator = rotationAnimation
        if (animator == null) {
            startAnimation()
        } else {
            animator.resume()
        }
    }

    fun setDegreesPerSecond(degreesPerSecond: Float) {
        this.degreesPerSecond = degreesPerSecond
    }

    fun startAnimation() {
        if (rotationAnimation == null) {
            rotationAnimation = createAnimator()
            rotationAnimation?.setTarget(this)
            rotationAnimation?.duration = getAnimationDuration()
            rotationAnimation?.repeatCount = ObjectAnimator.INFINITE
            rotationAnimation?.repeatMode = ObjectAnimator.RESTART
            rotationAnimation?.start()
        }
    }

    /**
     * Clearing the field lets startAnimation build a new animator; otherwise the null check there
     * would block a restart.
     */
    fun stopAnimation() {
        val animator = rotationAnimation ?: return
        animator.cancel()
        rotationAnimation = null
    }

}
