/*
 * Wraps live stream entries with an error flag, a message and an id, and is serializable together
 * with its entries.
 */
package com.cyvovan.fireos.models

import java.io.Serializable

data class LiveStream(
    var error: Boolean,
    var msg: String,
    var id: Int,
    var data: List<LiveStreamData>
) : Serializable
