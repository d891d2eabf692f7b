/*
 * Path of one picture file found on shared storage, listed in the image grid.
 */
package com.velmedex.cyp.lockpaper.utils.image

data class FileInfo(val filePath: String)
