/*
 * Holds one category's four strings; data class equality compares all four fields.
 */
package com.cyvovan.fireos.models

data class Category (
    var value : String,
    var name : String,
    var subTitle : String,
    var image : String
)
