/*
 * Holds one stream's owner fields, its HLS title and URL, and its image strings.
 */
package com.cyvovan.fireos.models

import java.io.Serializable

/**
 * Java serialization works here because every field is a String.
 */
data class LiveStreamData (
    var userId: String,
    var appName: String,
    var email: String,
    var hlsTitle: String,
    var hlsUrl: String,
    var hlsImage: String,
    var hlsOfflineImage: String,
    var hlsOnlineImage: String,
    var hlsReplayImage: String,
    var fireImage: String
) : Serializable
