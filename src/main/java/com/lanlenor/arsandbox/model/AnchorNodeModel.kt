/*
 * Groups the mutable state for one anchor in the AR scene: the Sceneform AnchorNode, an optional
 * rotating node, a counter, and two flags that start as transforming and not animated.
 */
package com.lanlenor.arsandbox.model

import com.lanlenor.eventmapwizard.ar.RotatingTransformableNode
import com.google.ar.sceneform.AnchorNode

data class AnchorNodeModel(

    var isTranforming: Boolean = true,

    var isAnimated: Boolean = false,

    var counter: Int = 0,

    var anchorNode: AnchorNode? = null,

    var rotatingNode: RotatingTransformableNode? = null
)
