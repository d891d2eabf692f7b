/*
 * Holds one entry's nullable fields; RecycleAdapter reads only thumb from it.
 */
package com.velmedex.cyp.lockpaper.domain

data class VerticalData(
    var wp: String?,//未知数,用处不详
    var id: String?,
    var desc: String?,
    var thumb: String?,//预览图
    var img: String?,
    var preview: String?,
    var tag: List<String>?,
    var cid: List<String>?
)
