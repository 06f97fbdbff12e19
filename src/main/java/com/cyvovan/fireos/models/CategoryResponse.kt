/*
 * Wraps a list of categories with an error flag, a message and a numeric id.
 */
package com.cyvovan.fireos.models

data class CategoryResponse(
    var error: Boolean,
    var msg : String,
    var id : Int,
    var data: List<Category>
)
