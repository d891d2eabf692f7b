/*
 * Wraps a nullable local image path in a data class with value equality.
 */
package com.velmedex.cyp.lockpaper.domain

data class LocalImage(var path: String?)
