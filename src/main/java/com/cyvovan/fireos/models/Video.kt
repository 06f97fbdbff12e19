/*
 * Holds one video record parsed by Gson from the API; every field, even duration and date, stays a
 * String.
 */
package com.cyvovan.fireos.models

data class Video(
    var videoId : String,
    var title : String,
    var category : String,
    var source : String,
    var sourceId : String,
    var duration : String,
    var image : String,
    var hls : String,
    var audio1 : String,
    var audio2: String,
    var date: String,
    var screenshot: String

)
