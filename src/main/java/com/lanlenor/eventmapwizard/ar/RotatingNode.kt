/*
 * Spins the node endlessly around its local Y axis by driving its localRotation with an
 * ObjectAnimator through four quaternion keyframes. startAnimation builds and starts the animator
 * once, and pauseAnimation, resumeAnimation and stopAnimation act on that single stored instance.
 * stopAnimation drops the instance, so the next start rebuilds it. onUpdate runs every frame and
 * only touches the animator when the speed multiplier differs from the last value seen.
 */
package com.lanlenor.eventmapwizard.ar

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import com.google.ar.sceneform.FrameTime
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Quaternion
import com.google.ar.sceneform.math.QuaternionEvaluator
import com.google.ar.sceneform.math.Vector3

/** A node that rotates around the Y axis and is capable of pausing and resuming the animation.  */
class RotatingNode : Node() {
    private var rotationAnimation: ObjectAnimator? = null
    private var degreesPerSecond = 90.0f

    private var lastSpeedMultiplier = 1.0f

    /**
     * Keyframes sit at 0, 120, 240 and 360 degrees. A two-key 0-to-360 pair would give the same
     * orientation at both ends, and quaternion interpolation would not turn at all. Steps under
     * 180 degrees force a full turn, and the matching end lets RESTART loop without a jump.
     */
    private fun createAnimator(): ObjectAnimator {
        val orientation1 = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 0f)
        val orientation2 = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 120f)
        val orientation3 = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 240f)
        val orientation4 = Quaternion.axisAngle(Vector3(0.0f, 1.0f, 0.0f), 360f)

        val animation = ObjectAnimator()
        animation.setObjectValues(
                orientation1, orientation2, orientation3, orientation4)

        // Next, give it the localRotation property.
        animation.setPropertyName("localRotation")

        // Use Sceneform's QuaternionEvaluator.
        animation.setEvaluator(QuaternionEvaluator())

        animation.setInterpolator(LinearInterpolator())
        // Auto-cancel stops any other animator on the same target and property when this one
        // starts.
        animation.setAutoCancel(true)

        return animation
    }

    /**
     * Returns milliseconds for one full turn, 360 degrees times 1000 divided by the rate; for
     * example, 360000 / (90 * 1) = 4000 ms.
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

    fun resumeAnimation() {
        val animator = rotationAnimation
        if (animator == null) {
            startAnimation()
        } else {
            animator.resume()
        }
    }

    /**
     * The value is only stored; it takes effect when startAnimation builds the animator or
     * onUpdate recomputes the duration.
     */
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

    fun stopAnimation() {
        val animator = rotationAnimation ?: return
        animator.cancel()
        rotationAnimation = null
    }
}
