/*
 * Wraps one API reply: error flag, message, id and a list of Video.
 */
package com.cyvovan.fireos.models

data class VideoResponse(
    var error: Boolean,
    var msg: String,
    var id: Int,
    var data: List<Video>
)
