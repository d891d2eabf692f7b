/*
 * Wraps a list of VerticalData items under a single vertical property.
 */
package com.velmedex.cyp.lockpaper.domain

data class Vertical(var vertical:List<VerticalData>)
